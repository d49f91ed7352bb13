/*
 * Drives a paged onboarding screen. setArgs supplies the arguments, and start passes their items
 * to the view and logs a step. Page changes record the current page; reaching the last page shows
 * the continue button after a short delay. Back moves one page at a time until page zero, where it
 * closes the screen, and continue marks the onboarding as shown before finishing. The pending
 * delay lives in one disposable that onPageChanged and detach share.
 */
package com.zennomex.presentation.onboarding.presenter

import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.onboarding.OnboardingArgs
import com.zennomex.presentation.onboarding.OnboardingManager
import com.zennomex.presentation.onboarding.OnboardingType
import com.zennomex.presentation.onboarding.view.OnboardingView
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class OnboardingPresenterImpl(
    private val onboardingManager: OnboardingManager,
    private val analytics: AppLogger
) : BasePresenter<OnboardingView>(), OnboardingPresenter {

    /**
     * Set by setArgs, which must run before start, onContinueClicked or onPageChanged, or the
     * lateinit access throws.
     */
    private lateinit var args: OnboardingArgs
    /**
     * Only onPageChanged writes this, so onBackClicked depends on the view reporting every page
     * selection.
     */
    private var currentPage = 0
    /**
     * Starts out already disposed, so detach and the non-last-page branch can dispose it before
     * any timer exists.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun detach(view: OnboardingView) {
        disposable.dispose()
        super.detach(view)
    }

    override fun onContinueClicked() {
        // With no onboarding type, nothing is marked or logged, but the view still finishes.
        args.onboardingType?.run {
            onboardingManager.markShown(this, true)
            analytics.logOnboardingFinished(this, false)
            if (this == OnboardingType.CARPOOL) {
                analytics.logFavoritesOpened()
            }
        }
        view?.finish()
    }

    override fun onBackClicked() {
        if (currentPage == 0) {
            view?.close()
        } else {
            // Moving the pager makes the view report the new page through onPageChanged, which
            // updates currentPage.
            view?.setCurrentPage(currentPage - 1)
        }
    }

    override fun setArgs(args: OnboardingArgs) {
        this.args = args
    }

    override fun start() {
        view?.showItems(args.items)
        args.onboardingType?.let { analytics.logOnboardingStep(it) }
    }

    override fun onPageChanged(page: Int) {
        currentPage = page
        if (page == args.items.lastIndex) {
            // Waits 800 ms on a computation thread, then shows the button on the main thread;
            // leaving the last page before then cancels it.
            disposable = Completable.timer(800L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ view?.showContinueButton() }, Timber::e)
        } else {
            disposable.dispose()
        }
    }
}

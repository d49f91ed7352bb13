/*
 * Requests a card-binding form link from the payments interactor, loads it into the view and waits
 * for the binding to finish. bindCard fetches the link on the IO scheduler, then on the main
 * thread either shows an error or hands the link to the view and stores the link, the bind hash
 * and the start time. The view's WebView callbacks then call back in. Each page start begins a
 * five-tick status poll with the stored hash, page finish and load errors update visibility and
 * analytics, and a successful poll closes the view. The @State fields let start() skip a new
 * request after recreation.
 */
package com.zennomex.presentation.addcard.presenter

import com.zennomex.api.entities.BindCardByFormData
import com.zennomex.api.entities.ResultIntData
import com.zennomex.di.paymenttype.PaymentsInteractor
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.addcard.view.AddCardView
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.disposeIfActive

import com.evernote.android.state.State

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import pro.taxi777.Taxi777.R

class AddCardPresenterImpl(
    private val paymentsInteractor: PaymentsInteractor,
    private val analytics: AppLogger,
    private val appUtils: DeviceHelper,
    private val resourceUtils: ResourceProvider,
    private val errorLogger: ErrorLogger
) : BasePresenter<AddCardView>(),
    AddCardPresenter {

    /**
     * Wall-clock milliseconds at which the current form link or page began loading. Load and error
     * analytics report the current time minus this value, and onSaveClicked resets it to 0.
     */
    @State var startLoadingTime = 0L
    @State var addCardFormUrl: String? = null
    @State var addCardIdHash: String? = null

    private var loadDisposable: Disposable? = null
    private var pollDisposable: Disposable? = null

    /**
     * Loads the add-card form.
     */
    private fun bindCard() {
        // Cancels any earlier form request, so at most one response can reach the view and
        // overwrite the stored link and hash.
        disposeIfActive(loadDisposable)
        loadDisposable = paymentsInteractor.bindCardByForm(true).
            subscribeOn(io.reactivex.schedulers.Schedulers.io()).
            observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
            doOnSubscribe(Consumer<Disposable> {
                // Hands the subscription to addDisposable and resets the screen to a bare progress
                // state, with the form and both error displays hidden.
                addDisposable(it)
                with(view) {
                    this?.setWebViewVisible(false)
                    this?.setProgressVisible(true)
                    this?.hideRequestError()
                    this?.setErrorVisible(false)
                }
            }).
            subscribe(Consumer<BindCardByFormData> {
                // For a server-side failure, a non-empty server message is shown under a generic
                // title, and a null or empty one falls back to showNetworkError. The whole
                // response is logged in both cases.
                if (it.hasErrors()) {
                    view?.let { view ->
                        view.setWebViewVisible(false)
                        view.setProgressVisible(false)
                        if (it.message.isNullOrEmpty()) {
                            showNetworkError()
                        } else {
                            view.showError(resourceUtils.getString(R.string.error), it.message!!)
                        }
                    }
                    errorLogger.logMessage(it.toString())
                } else {
                    view?.let { view ->
                        view.setProgressVisible(false)
                        // The WebView stays hidden here; onExpiryChanged reveals it once the page
                        // finishes loading.
                        view.setWebViewVisible(false)
                        view.loadUrl(it.link)
                    }
                    // The timer starts when the link arrives, and the hash stored here is what
                    // onHolderNameChanged polls with.
                    startLoadingTime = System.currentTimeMillis()
                    addCardIdHash = it.bindIdHash
                    addCardFormUrl = it.link
                    analytics.logAddCardFormReceived(it.link)
                }
            }, Consumer<Throwable> {
                // On a transport failure, progress and form both stay hidden and the
                // connectivity-dependent message is shown.
                view?.let { view ->
                    view.setProgressVisible(false)
                    view.setWebViewVisible(false)
                    showNetworkError()
                }
                timber.log.Timber.e(it)
            })
    }

    private fun showNetworkError() {
        // Chooses between a generic request-failure message and a no-connection message based on
        // appUtils.isStorageWritable().
        if (appUtils.isStorageWritable()) { // If there is the Internet in network
            view?.showError(resourceUtils.getString(R.string.fail), resourceUtils.getString(R.string.request_error))
        } else {
            view?.showError(resourceUtils.getString(R.string.no_internet_connection), resourceUtils.getString(R.string.check_internet_connection))
        }
    }

    /**
     * Receives the origin-screen argument from AddCardFragment.onCreate but does nothing with it.
     */
    override fun onCardNumberChanged(addCardFormUrl: String?) = Unit

    /**
     * Wired to the fragment's update and retry buttons, so it requests a fresh form link rather
     * than reloading the current page.
     */
    override fun onBackClicked() {
        bindCard()
    }

    /**
     * Invoked for WebView load errors. It keeps the form visible with the inline error and its
     * buttons shown, then logs the message and the time since loading began.
     */
    override fun onCardDataEntered(errorMessage: String, url: String?) {
        view?.let { view ->
            view.setWebViewVisible(true)
            view.setProgressVisible(false)
            view.hideRequestError()
            view.setErrorVisible(true)
        }
        timber.log.Timber.e(errorMessage)
        errorLogger.logMessage(errorMessage)
        analytics.logAddCardFormError(System.currentTimeMillis() - startLoadingTime, errorMessage, url)
    }

    /**
     * Invoked when a page finishes loading: reveals the form, hides both error displays and logs
     * the load time. For example, a page started at 10000 ms and finished at 12500 ms logs 2500.
     */
    override fun onExpiryChanged(url: String?) {
        view?.let { view ->
            view.setWebViewVisible(true)
            view.setProgressVisible(false)
            view.hideRequestError()
            view.setErrorVisible(false)
        }
        analytics.logAddCardFormLoaded(System.currentTimeMillis() - startLoadingTime, url)
    }

    /**
     * Called from the fragment's close(). Clearing the hash and URL makes the next start() request
     * a new form.
     */
    override fun onSaveClicked() {
        startLoadingTime = 0L
        addCardFormUrl = null
        addCardIdHash = null
    }

    /**
     * Called right after attach. When a URL and hash are saved, the WebView has restored its own
     * page in onCreateView, so only visibility is reset; otherwise a new form is requested.
     */
    override fun start() {
        if (addCardFormUrl == null || addCardIdHash == null) {
            bindCard()
        } else {
            view?.let { view ->
                view.setWebViewVisible(true)
                view.setProgressVisible(false)
                view.hideRequestError()
            }
        }
    }

    /**
     * Invoked on every page start. A non-null URL becomes the saved form URL and restarts the
     * timer, then any earlier polling is cancelled and a new round begins, so each navigation
     * restarts the count.
     */
    override fun onHolderNameChanged(addCardFormUrl: String?) {
        if (addCardFormUrl != null) {
            this.addCardFormUrl = addCardFormUrl
            startLoadingTime = System.currentTimeMillis()
        }
        view?.setProgressVisible(true)
        disposeIfActive(pollDisposable)

        // Polls the binding status a few times while the form page loads.
        addCardIdHash?.let {
            // interval(1000 ms) with take(5) checks at about 1, 2, 3, 4 and 5 s after the page
            // starts. With no hash nothing is polled, and the progress bar stays shown until
            // onExpiryChanged or onCardDataEntered hides it.
            pollDisposable = Observable.interval(1000L, TimeUnit.MILLISECONDS).
                take(5L).
                flatMapSingle(BindStatusRequest(it, this)).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                doOnSubscribe {
                    addDisposable(it)
                }.subscribe(
                    BindStatusConsumer(it, this),
                    ErrorLogFunction::invoke
                )
        }
    }

    /**
     * Maps each tick to a binding-status request for the hash; the tick value itself is ignored.
     */
    private class BindStatusRequest(
        private val addCardIdHash: String,
        private val presenter: AddCardPresenterImpl
    ) : Function<Long, Single<ResultIntData>> {

        override fun apply(it: Long): Single<ResultIntData> {
            return presenter.paymentsInteractor.checkCardBinding(addCardIdHash)
        }
    }

    private class BindStatusConsumer(
        private val addCardIdHash: String,
        private val presenter: AddCardPresenterImpl
    ) : Consumer<ResultIntData> {

        /**
         * A successful result logs the bound card and closes the view, which through the fragment
         * clears the saved form state and finishes the activity. An unsuccessful result only logs
         * and waits for the next tick.
         */
        override fun accept(it: ResultIntData) {
            if (it.isSuccessful) {
                timber.log.Timber.d("Card for $addCardIdHash has bound success")
                presenter.analytics.logCardBound()
                presenter.view?.close()
            } else {
                timber.log.Timber.d("Card for $addCardIdHash has not bound yet")
            }
        }
    }

    /**
     * Error handler for the polling stream. An error ends polling for this page, leaving only a
     * log entry.
     */
    private object ErrorLogFunction : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            timber.log.Timber.e(error)
        }
    }
}

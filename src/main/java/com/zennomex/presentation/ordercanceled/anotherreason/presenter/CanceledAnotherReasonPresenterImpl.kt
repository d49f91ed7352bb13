/*
 * Holds the typed cancel reason and sends it as order feedback. The submit button is enabled only
 * for non-empty text and only while no request is in flight. The fragment calls setArgs first,
 * then attach and start, then forwards text and click events. The disposable field doubles as a
 * busy flag: while it is disposed, no request is running.
 */
package com.zennomex.presentation.ordercanceled.anotherreason.presenter

import com.zennomex.di.settings2.OrderFeedbackInteractor
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.ordercanceled.OrderCanceledArgs
import com.zennomex.presentation.ordercanceled.anotherreason.view.CanceledAnotherReasonView
import com.zennomex.util.ResourceProvider
import com.zennomex.navigation.CallbackRegistry
import com.evernote.android.state.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import pro.taxi777.Taxi777.R

class CanceledAnotherReasonPresenterImpl(
    private val router: CallbackRegistry,
    private val orderFeedbackInteractor: OrderFeedbackInteractor,
    private val analytics: AppLogger,
    private val resourceUtils: ResourceProvider
) : BasePresenter<CanceledAnotherReasonView>(), CanceledAnotherReasonPresenter {

    /**
     * Set in the fragment's onCreate; submitting before setArgs throws because the lateinit is
     * uninitialized.
     */
    private lateinit var args: OrderCanceledArgs
    private var disposable = Disposables.disposed()
    /**
     * Saved and restored through the StateSaver, so typed text comes back after recreation.
     */
    @State
    var anotherReasonText: String? = null

    private fun submitAnotherReason(anotherReason: String) {
        disposable =
            orderFeedbackInteractor.sendFeedback(args.orderId, anotherReason, null)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                       // An empty, non-disposed disposable stops later submits and text changes
                       // from touching the button while the screen closes.
                       disposable = Disposables.empty()
                       with(view) {
                           this?.hideKeyboard()
                           this?.closeScreen()
                       }
                   }, {
                       Timber.e(it)
                       with(view) {
                           this?.showMessage(resourceUtils.getString(R.string.fail_operation))
                           // Re-enables the button from the current text, which may have changed
                           // while the request ran.
                           this?.setActionEnabled(!anotherReasonText.isNullOrEmpty())
                       }
                   })
    }

    override fun onAnotherReasonChanged(anotherReason: String) {
        anotherReasonText = anotherReason
        if (disposable.isDisposed) {
            view?.setActionEnabled(!anotherReasonText.isNullOrEmpty())
        }
    }

    override fun onBackClicked() {
        view?.hideKeyboard()
        router.start()
    }

    override fun onSubmitClicked() {
        if (disposable.isDisposed) {
            view?.setActionEnabled(false)
            // With null text nothing is sent and the button stays disabled.
            anotherReasonText?.let {
                analytics.logCancelReasonWithComment(
                    args.orderStatus.name,
                    args.isOrderHurry
                )

                submitAnotherReason(it)
            }
        }
    }

    override fun setArgs(args: OrderCanceledArgs) {
        this.args = args
    }

    override fun start() {
        with(view) {
            this?.showKeyboard()
            // Puts the cursor after the restored text; null text gives position 0.
            this?.setReasonText(anotherReasonText, anotherReasonText?.length ?: 0)
            this?.setActionEnabled(!anotherReasonText.isNullOrEmpty())
        }
    }

}

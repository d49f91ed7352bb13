/*
 * Keeps the payment selection sheet in step with the cached payment methods and the active order,
 * and applies a user's pick to that order. After attach, the payments stream fills paymentsMapper
 * and the order stream sets currentOrder. Each emission from either stream redraws the list from
 * both values, so arrival order does not matter. Selecting an item logs analytics, highlights the
 * row and requests the change from OrderService. A successful change also saves the payment as the
 * client's default and closes the view.
 */
package com.zennomex.presentation.main.payment.selection

import android.annotation.SuppressLint
import android.os.Bundle
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.di.paymenttype.PaymentsInteractor
import com.zennomex.di.session.ClientInteractor
import com.zennomex.domain.order.OrderService
import com.zennomex.entity.OrderPaymentState
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.common.bs.BottomSheetManager
import com.zennomex.presentation.entity.ChangeOrderResultData
import com.zennomex.presentation.main.mainfragment.presenter.PaymentsStore
import com.zennomex.presentation.main.payments.sheet.PaymentsState
import com.zennomex.presentation.main.payments.sheet.PaymentsView
import com.zennomex.rx.subscribeSafe
import com.zennomex.util.PaymentHelper
import com.zennomex.util.ResourceProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pro.taxi777.Taxi777.R
import timber.log.Timber

class PaymentListPresenterImpl(
    private val bottomSheetController: BottomSheetManager,
    private val paymentsInteractor: PaymentsInteractor,
    private val orderInteractor: OrderService,
    private val clientInteractor: ClientInteractor,
    private val analytics: AppLogger,
    private val resourceUtils: ResourceProvider,
    private val errorLogger: ErrorLogger
) : BasePresenter<PaymentsView>(), PaymentListPresenter {
    /**
     * Holds the latest payments emission; the shown list is always derived from it together with
     * currentOrder.
     */
    private val paymentsMapper = PaymentsStore()

    /**
     * Stays null until the order stream emits, and again whenever that emission carries no active
     * order.
     */
    private var currentOrder: OrderPaymentState? = null

    @SuppressLint("CheckResult")
    private fun changePayment(info: PaymentInfo) {
        // The result arrives on the main thread, so view calls and state reads inside the
        // callbacks need no extra synchronisation.
        orderInteractor.payForOrder(info, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onChangePaymentResult(it, info)
            }, {
                view?.showError(resourceUtils.getString(R.string.fail_change_payment))
                Timber.e(it)
            })
    }

    private fun getPaymentList(): List<PaymentInfo> {
        return paymentsMapper.filterPayments(currentOrder)
    }

    // Falls back to the default payment when the order's payment is not in the list
    private fun getSelectedPaymentIndex(): Int {
        // The list is rebuilt from the same state showPaymentList used, so the index points into
        // the list it just displayed.
        val index = PaymentHelper.indexOfMatchingPayment(currentOrder?.payment, getPaymentList())

        return if (index == -1) {
            PaymentHelper.indexOfDefaultPayment(getPaymentList())
        } else
            index
    }

    private fun onChangePaymentResult(result: ChangeOrderResultData, info: PaymentInfo) {
        if (result.isSuccess) {
            // On success the message appears only when the server returned order update data; the
            // sheet closes either way.
            if (result.hasUpdateOrderData) {
                view?.showError(resourceUtils.getString(R.string.success_change_payment))
            }
            saveDefaultPayment(info)
            view?.close()
        } else {
            // A missing or blank server message falls back to the generic failure text, so the
            // user always sees a reason.
            val message = result.updateOrderData?.message ?: ""

            if (message.isNotBlank()) {
                view?.showError(message)
            } else {
                view?.showError(resourceUtils.getString(R.string.fail_change_payment))
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun saveDefaultPayment(info: PaymentInfo) {
        // Runs without waiting for a result; a failure is logged but does not undo the order
        // change already applied.
        clientInteractor.setPaymentInfo(info)
            .ignoreElement()
            .subscribeOn(Schedulers.io())
            .subscribe({
            }, {
                Timber.e(it)
                errorLogger.logMessageWithThrowable("Fail to save client default payment", it)
            })
    }

    private fun showPaymentList() {
        view?.apply {
            val list = getPaymentList()
            // With an empty list no selection index is computed and showPayments is not called.
            if (list.isEmpty()) {
                render(PaymentsState.PAYMENTS_LIST_EMPTY)
            } else {
                render(PaymentsState.PAYMENTS_LIST_NOT_EMPTY)
                showPayments(list, getSelectedPaymentIndex())
            }
        }
    }

    override fun onItemSelect(position: Int) {
        val list = getPaymentList()
        // Position indexes the filtered list, so an out-of-range position throws here before
        // anything is logged or sent.
        val info = list[position]
        val defaultInfo = PaymentHelper.findDefaultPayment(getPaymentList())

        view?.apply {
            // An open tariff details sheet takes priority: with details open and an active order,
            // the screen is still "details".
            val screen = when {
                bottomSheetController.hasTariffDetailsOpen() -> "details"
                currentOrder?.status != null -> "order_info"
                else -> "carousel"
            }
            analytics.logPaymentChanged(
                currentOrder?.status, defaultInfo,
                info, screen
            )

            // The row is highlighted before the server confirms, and changePayment still runs when
            // no view is attached.
            showPayments(list, position)
        }

        changePayment(info)
    }

    override fun onItemRemove(position: Int) {

    }

    override fun attach(view: PaymentsView, bundle: Bundle?) {
        super.attach(view, bundle)

        // The loading state shows until one of the streams below emits and redraws the list.
        view.render(PaymentsState.PAYMENTS_LIST_LOADING)

        paymentsInteractor.preloadPayments()
            .doOnSubscribe { addDisposable(it) }
            .subscribeOn(Schedulers.io())
            .subscribe({
            }, {
                Timber.e(it)
            })

        paymentsInteractor.observePayments()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribeSafe({
                // The store is updated before the redraw, so showPaymentList reads the new
                // payments.
                paymentsMapper.setPayments(it)
                showPaymentList()
            }, {
                Timber.e(it)
            })

        orderInteractor.observeOrderChanges()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribeSafe({

                // Replacing the order may change both the filtered list and the preselected index.
                currentOrder = it.activeOrder
                showPaymentList()
            }, {
                Timber.e(it)
            })

    }

    override fun onAddPaymentClicked() {
        view?.openAddCard()
    }
}

/*
 * Drives the canceled-order reasons screen. start reshows a list kept in saved state, or loads the
 * order's feedback items on an IO thread and shows them as predefined reasons plus one trailing
 * free-text entry. A predefined click logs and sends that reason and returns to the main screen on
 * success. The free-text entry opens another screen with the same args. setOrderCanceledArgs must
 * run before start or any click.
 */
package com.zennomex.presentation.ordercanceled.reasons.presenter

import com.zennomex.domain.entity.FeedbackItem
import com.zennomex.di.settings2.OrderFeedbackInteractor
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.presentation.ordercanceled.OrderCanceledArgs
import com.zennomex.presentation.ordercanceled.reasons.view.CanceledReasonsItem
import com.zennomex.presentation.ordercanceled.reasons.view.CanceledReasonsView
import com.zennomex.navigation2.CanceledAnotherReasonScreen
import com.zennomex.util.ResourceProvider
import com.evernote.android.state.State
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import pro.taxi777.Taxi777.R

class CanceledReasonsPresenterImpl(
    private val router: CallbackRegistry,
    private val orderFeedbackInteractor: OrderFeedbackInteractor,
    private val analytics: AppLogger,
    private val resourceUtils: ResourceProvider
) : BasePresenter<CanceledReasonsView>(), CanceledReasonsPresenter {

    /**
     * Reading this before setOrderCanceledArgs throws, because it is lateinit.
     */
    private lateinit var args: OrderCanceledArgs
    /**
     * Kept in saved instance state so start can reshow the reasons without another request; null
     * means nothing has loaded yet.
     */
    @State
    var canceledReasonsList: ArrayList<CanceledReasonsItem>? = null
    private var wasShown = false
    /**
     * Starts disposed so the first reason click is accepted; while a send is running it is not
     * disposed, so further clicks are ignored.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun onCloseClicked() {
        if (!wasShown) {
            wasShown = true
            view?.navigateToMainScreen()
        }
    }

    override fun onReasonClicked(item: CanceledReasonsItem) {
        if (disposable.isDisposed) {
            when (item.type) {
                CanceledReasonsItem.ReasonType.PREDEFINED -> {
                    analytics.logPromoCode(item.text, args.orderStatus.name, args.isOrderHurry)
                    sendFeedback(item)
                }
                CanceledReasonsItem.ReasonType.ANOTHER_REASON -> {
                    router.navigateTo(CanceledAnotherReasonScreen(args))
                }
            }
        }
    }

    override fun start() {
        // If the view is null, the let block yields null, so the elvis also triggers a load.
        canceledReasonsList?.let {
            view?.run {
                setProgressBarVisibility(false)
                showReasons(it)
            }
        } ?: loadFeedbackItems()
    }

    override fun setOrderCanceledArgs(args: OrderCanceledArgs) {
        this.args = args
    }

    private fun loadFeedbackItems() {
        // retry(3) resubscribes up to three times after an error, so up to four requests are made
        // before the error branch shows the failure message.
        orderFeedbackInteractor
            .getFeedbackItems(args.orderId)
            .retry(3)
            .map(this::mapFeedbackItems)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribe({
                // Storing the list lets later starts skip the request.
                canceledReasonsList = ArrayList(it)
                view?.run {
                    setProgressBarVisibility(false)
                    showReasons(it)
                }
            }, {
                timber.log.Timber.e(it)
                view?.showMessage(resourceUtils.getString(R.string.fail_operation))
            })
    }

    /**
     * Example: two feedback items give three entries: both as predefined, with their label and id
     * in order, then the another-problem entry built without an id.
     */
    private fun mapFeedbackItems(list: List<FeedbackItem>): List<CanceledReasonsItem> {
        val list = ArrayList<CanceledReasonsItem>().apply {
            addAll(list.map { CanceledReasonsItem(CanceledReasonsItem.ReasonType.PREDEFINED, it.label, it.id) })
            add(CanceledReasonsItem(CanceledReasonsItem.ReasonType.ANOTHER_REASON, resourceUtils.getString(R.string.another_problem)))
        }

        return list
    }

    private fun sendFeedback(item: CanceledReasonsItem) {
        // Storing this subscription is what makes onReasonClicked ignore clicks until the send
        // finishes.
        disposable = orderFeedbackInteractor
            .sendFeedback(args.orderId, item.text, item.id)
            .retry(3)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // A non-disposed placeholder keeps further reason clicks ignored once feedback is sent
                disposable = Disposables.empty()
                view?.navigateToMainScreen()
            }, {
                timber.log.Timber.e(it)
                view?.showMessage(resourceUtils.getString(R.string.fail_operation))
            })
    }
}

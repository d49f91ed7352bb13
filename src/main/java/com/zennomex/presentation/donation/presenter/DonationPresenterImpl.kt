/*
 * Drives the donation screen. It loads donation details, shows them on the view, and turns percent
 * and subscription choices into subscribe or unsubscribe calls on the interactor. Details come
 * from saved state first, then from the screen args, then from a load. A choice either changes the
 * shared donationDetails at once or waits in the requested fields until submit. setScreenArgs has
 * to run before attach, start, onRetry or onBackPressed, because each of them reads the lateinit
 * args.
 */
package com.zennomex.presentation.donation.presenter

import android.os.Bundle
import com.zennomex.api.entities.ApiException
import com.zennomex.domain.entity.DonationDetails
import com.zennomex.domain.entity.DonationSubscriptionState
import com.zennomex.domain.entity.DonationValue
import com.zennomex.domain.entity.FoundationEntity
import com.zennomex.domain.entity.LegalInfoLinkEntity
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.presentation.donation.DonationChain
import com.zennomex.presentation.donation.fragment.di.DonationView
import com.zennomex.presentation.entity.DonationScreenArgs
import com.zennomex.presentation.entity.DonationScreenResult
import com.zennomex.di.settings.DonationInteractor
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.isNullOrDisposed
import com.zennomex.rx.BehaviorRelay
import com.evernote.android.state.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pro.taxi777.Taxi777.R
import timber.log.Timber
import java.util.concurrent.TimeUnit

class DonationPresenterImpl(
    private val donationInteractor: DonationInteractor,
    private val resourceUtils: ResourceProvider,
    private val appUtils: DeviceHelper,
    private val router: CallbackRegistry,
    private val errorLogger: ErrorLogger
) : BasePresenter<DonationView>(), DonationPresenter {

    /**
     * Tracks the running details load, so fetchDetails can skip starting a second one while it is
     * active.
     */
    private var disposable: Disposable? = null

    private lateinit var donationScreenArgs: DonationScreenArgs

    @State
    var requestedDonationValue: DonationValue? = null

    @State
    var requestedSubscription: Boolean? = null

    @State
    var donationDetails: DonationDetails? = null

    /**
     * Holds the latest applied percent and subscription flag, which the stream built in
     * subscribeToSubscriptionChanges reads.
     */
    private val subscriptionState: BehaviorRelay<DonationSubscriptionState> = BehaviorRelay.create()

    init {
        subscribeToSubscriptionChanges()
    }

    override fun start() {
        // Details that are already known are shown without loading anything; a fetch starts only
        // when there are none.
        donationDetails?.let { details ->
            view?.run {
                setLoading(false)
                hideLoading()
                showDetails(details)
            }
        } ?: fetchDetails(donationScreenArgs.orderId)
    }

    override fun setScreenArgs(donationScreenArgs: DonationScreenArgs) {
        this.donationScreenArgs = donationScreenArgs
    }

    override fun submit() {
        // A requested percent is applied only if one was picked. isSubscription is overwritten
        // only when a subscription was requested, so the current flag is kept otherwise.
        donationDetails?.let { details ->
            requestedDonationValue?.let {
                details.setDonationPercentSelection(it.percent)
            }
            requestedSubscription?.let { details.isSubscription = it }
        }
        // The result is shown even when no details are loaded, with null passed to the view; the
        // applied state is then pushed for syncing.
        showResult(donationDetails)
        updateSubscriptionState()
    }

    override fun clearRequested() {
        requestedDonationValue = null
        requestedSubscription = null
    }

    override fun onRetry() {
        fetchDetails(donationScreenArgs.orderId)
    }

    override fun attach(view: DonationView, savedState: Bundle?) {
        super.attach(view, savedState)
        // Restored state wins and the args' details are only a fallback, so a recreated screen
        // keeps details loaded earlier.
        donationDetails = donationDetails ?: donationScreenArgs.donationDetails
    }

    override fun onBackPressed() {
        // The main chain just closes the view, while the order-finished chain hands the details
        // back through the router.
        when (donationScreenArgs.navigationChain) {
            DonationChain.MAIN_CHAIN -> view?.close()
            DonationChain.ORDER_FINISHED_CHAIN -> router.deliverResult(
                2,
                DonationScreenResult(donationDetails)
            )
        }
    }

    override fun onSubscriptionToggled(subscribed: Boolean) {
        // The submit button follows the toggle, and the flag goes straight into details instead of
        // waiting for submit.
        view?.setSubmitEnabled(subscribed)
        donationDetails?.let { details -> details.isSubscription = subscribed }
        updateSubscriptionState()
    }

    override fun onValueSelected(item: DonationValue, selected: Boolean, subscriptionOnly: Boolean) {
        val details = donationDetails ?: return
        // A subscription-only item on an active subscription is applied at once, but only when
        // selected is false. Any other case only records the choice, marking a subscription as
        // requested, for submit to apply.
        if (details.isSubscription == true && subscriptionOnly) {
            if (!selected) {
                details.setDonationPercentSelection(item.percent)
                showResult(details)
                updateSubscriptionState()
            }
        } else {
            requestedSubscription = true
            requestedDonationValue = item
            view?.showSelectedAmount(item.percent)
        }
    }

    override fun onLegalInfoSelected(item: LegalInfoLinkEntity) {
        view?.showErrorDialog(item.link, item.title)
    }

    override fun onFoundationSelected(item: FoundationEntity) {
        view?.showFoundationDetails(item)
    }

    private fun updateSubscriptionState() {
        val details = donationDetails
        if (details != null) {
            val donation = details.selectedDonation
            val isSubscription = details.isSubscription
            // Nothing is sent until both a selected donation and a subscription flag are known.
            if (donation != null && isSubscription != null) {
                subscriptionState.accept(DonationSubscriptionState(donation.percent, isSubscription))
            }
        }
    }

    private fun fetchDetails(orderId: String?) {
        if (!isNullOrDisposed(disposable)) return

        view?.run {
            setLoading(true)
            hideLoading()
            showDetails(null)
        }

        // doOnSubscribe also registers the load with the base presenter's disposables.
        disposable = donationInteractor.getDonationDetails(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .subscribe({ details ->
                donationDetails = details
                view.let {
                    it?.setLoading(false)
                    it?.hideLoading()
                    showDetails(details)
                }
            }) { error ->
                Timber.e(error)
                view?.run {
                    setLoading(false)
                    showDetails(null)
                }
                when {
                    // A non-blank server message from an ApiException is shown as it is; a blank
                    // one falls back to the generic load-failure text.
                    error is ApiException -> {
                        val msg = if (!error.apiErrorResponse.message.isBlank()) {
                            error.apiErrorResponse.message
                        } else {
                            resourceUtils.getString(R.string.fail_donation_load_details)
                        }
                        view?.showInfoDialog(
                            resourceUtils.getString(R.string.fail),
                            msg
                        )
                    }
                    // Other errors show the generic failure when storage is writable and the
                    // no-internet dialog otherwise.
                    appUtils.isStorageWritable() -> view?.showInfoDialog(
                        resourceUtils.getString(R.string.fail),
                        resourceUtils.getString(R.string.fail_donation_load_details)
                    )
                    else -> view?.showInfoDialog(
                        resourceUtils.getString(R.string.no_internet_connection),
                        resourceUtils.getString(R.string.check_internet_connection)
                    )
                }
            }
    }

    private fun showDetails(details: DonationDetails?) {
        // The flag tells the view whether the screen was opened for an order; it is true when
        // orderId is non-null.
        view?.showDonationDetails(details, donationScreenArgs.orderId != null)
    }

    private fun showResult(details: DonationDetails?) {
        view?.showDonationResult(details, donationScreenArgs.orderId != null)
    }

    // Resubscribes after an error or completion so later state changes are still sent
    private fun subscribeToSubscriptionChanges() {
        // Debounce keeps only the last state after 1000 ms with no new one. Toggling on at 0 ms,
        // off at 400 ms and on at 800 ms sends just the final on state at about 1800 ms, and
        // distinctUntilChanged drops it if it equals the last state sent.
        subscriptionState.observe()
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .flatMapMaybe { state ->
                (if (state.isSubscription) {
                    // Errors from either call are logged and turned into an empty completion, so
                    // one failed request does not end the stream.
                    donationInteractor.subscribeDonation(state.donationPercent).toMaybe()
                } else {
                    donationInteractor.unsubscribeDonation().toMaybe()
                }).doOnError { error ->
                    Timber.e(error)
                    errorLogger.logMessage("Fail to change donation subscription state")
                }.onErrorComplete()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                Timber.d("Changing donation subscription state result: $result")
                // A false result is only logged and the state is not sent again.
                if (!result) {
                    errorLogger.logMessage("Fail to change donation subscription state: result false")
                }
            }, { error ->
                Timber.e(error)
                errorLogger.logMessage("Fail to change donation subscription state")
                subscribeToSubscriptionChanges()
            }, {
                Timber.d("Skip donation card switch click")
                subscribeToSubscriptionChanges()
            })
    }
}

/*
 * Presents the referral screen. It loads the referral data through PromoInteractor and fills the
 * view with it, keeping the share link and invitation code so the share and copy clicks can use
 * them. The two @State flags and args are written and read back by the generated StateSaver class,
 * so they survive recreation. The link and code are not saved and are loaded again when start
 * runs. args must be set before attach, because attach reads args.from for the deep-link log.
 */
package com.zennomex.presentation.referral.presenter

import android.os.Bundle
import com.zennomex.api.entities.ApiInfoException
import com.zennomex.di.pricing.PromoInteractor
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.entity.ReferralArgs
import com.zennomex.presentation.referral.view.ReferralView
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.evernote.android.state.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import pro.taxi777.Taxi777.R

class ReferralPresenterImpl(
    private val promoInteractor: PromoInteractor,
    private val analytics: AppLogger,
    private val appUtils: DeviceHelper,
    private val resourceUtils: ResourceProvider
) : BasePresenter<ReferralView>(), ReferralPresenter {

    @State
    override lateinit var args: ReferralArgs

    @State
    var descriptionExpanded: Boolean = false

    @State
    var shareDialogFromReferralShown: Boolean = false

    private var referralLink: String? = null

    private var referralCode: String? = null

    override fun attach(view: ReferralView, savedInstanceState: Bundle?) {
        super.attach(view, savedInstanceState)

        // The screen-open event is logged only on first creation, not when the presenter is
        // rebuilt from saved state.
        if (savedInstanceState == null) {
            logScreenOpened()
        }
    }

    override fun onClose() {
        // Only records an analytics event; the view is left as it is.
        analytics.logOrderScreenOpened()
    }

    override fun start() {
        Timber.d("Start with description expanded: $descriptionExpanded")
        // Only the expanded case is pushed to the view, which restores the user's earlier toggle
        // after recreation.
        if (descriptionExpanded) {
            view?.setDescriptionExpanded(true)
        }

        loadReferral()
    }

    override fun onShareClicked() {
        // The event is logged on every click, but sharing happens only after a successful load has
        // set referralLink.
        analytics.logScreenShown()
        val referralLink = referralLink
        if (referralLink != null) {
            view?.shareReferralCode(referralLink)
        }
    }

    override fun onCopyCodeClicked() {
        val referralCode = referralCode
        // The confirmation message appears only when a code has loaded and copyToClipboard returns
        // true.
        if (referralCode != null && appUtils.copyToClipboard(referralCode)) {
            view?.showMessage(resourceUtils.getString(R.string.referral_code_copied))
        }
    }

    override fun onDescriptionToggleClicked() {
        Timber.i("Description expanded: $descriptionExpanded")
        // The view receives the opposite of the current flag, and the flag is flipped afterwards.
        // For example, false sends setDescriptionExpanded(true) and leaves the flag true.
        if (descriptionExpanded) {
            view?.setDescriptionExpanded(false)
        } else {
            view?.setDescriptionExpanded(true)
        }

        descriptionExpanded = !descriptionExpanded
    }

    override fun onRetry() {
        loadReferral()
    }

    private fun loadReferral() {
        // The content is hidden, progress is shown and any old error is cleared before each
        // request, so a retry starts from the loading state.
        view?.run {
            setScrollViewVisible(false)
            setProgressVisible(true)
            hideError()
        }
        // The work runs on the io scheduler and results arrive on the main thread. doOnSubscribe
        // hands the subscription to addDisposable.
        promoInteractor.getPromoEstimate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::addDisposable)
            .subscribe(
                { referralInfo ->
                    view?.run {
                        setScrollViewVisible(true)
                        setProgressVisible(false)
                        hideError()
                        showReferralCode(referralInfo.invitationCode)
                        setScreenTitle(referralInfo.title)
                        showDescriptions(referralInfo.shortDescription, referralInfo.fullDescription)

                        // Because shareDialogFromReferralShown is saved state, the automatic share
                        // dialog opens once per screen, even if the data is loaded again.
                        if (args.needOpenShareDialog && !shareDialogFromReferralShown) {
                            shareReferralCode(referralInfo.invitationCode)
                            shareDialogFromReferralShown = true
                        }
                    }
                    // These are stored even when no view is attached. The shared text comes from
                    // shareDescription, not from the code.
                    referralLink = referralInfo.shareDescription
                    referralCode = referralInfo.invitationCode
                },
                {
                    Timber.e(it)
                    view?.run {
                        setProgressVisible(false)
                        setScrollViewVisible(false)
                        // An ApiInfoException shows its own message. Any other failure falls back
                        // to the generic dialog.
                        if (it is ApiInfoException) {
                            showError(resourceUtils.getString(R.string.error), it.msg)
                        } else {
                            showErrorDialog()
                        }
                    }
                }
            )
    }

    private fun logScreenOpened() {
        analytics.logDeepLink(args.from)
    }

    private fun showErrorDialog() {
        // Both texts are chosen by appUtils.isStorageWritable(). True gives the error and
        // request_error strings, false gives no_internet_connection and fail_network.
        val message = when {
            appUtils.isStorageWritable() -> resourceUtils.getString(R.string.request_error)
            else -> resourceUtils.getString(R.string.fail_network)
        }
        val title = when {
            appUtils.isStorageWritable() -> resourceUtils.getString(R.string.error)
            else -> resourceUtils.getString(R.string.no_internet_connection)
        }
        view?.showError(title, message)
    }
}

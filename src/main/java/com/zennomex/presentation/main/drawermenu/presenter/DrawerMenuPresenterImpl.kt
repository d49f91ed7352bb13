/*
 * Drives the main screen's side menu. On attach it shows a signed-out default and the app version.
 * It then subscribes to the client-info and default-payment streams and pushes what they emit into
 * the view on the main thread. Button handlers turn taps into view navigation and analytics
 * events, and some of them depend on A/B feature flags. The promo item's visibility combines a
 * feature flag with a saved preference that keeps the item hidden once it is set. Each Rx
 * subscription hands its disposable to the base presenter through doOnSubscribe, and handlers
 * outside attach reach the view through a null check.
 */
package com.zennomex.presentation.main.drawermenu.presenter

import android.os.Bundle
import com.zennomex.abtesting.ABTest
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.preferences.AppPrefs
import com.zennomex.di.paymenttype.PaymentsInteractor
import com.zennomex.di.session.ClientInteractor
import com.zennomex.domain.order.OrderService
import com.zennomex.entity.CmFullClientInfo
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.featureflags.isFaqFeatureEnabled
import com.zennomex.featureflags.isShowComboEnabled
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.main.drawermenu.view.DrawerMenuView
import com.zennomex.util.ResourceProvider
import com.zennomex.util.disposeIfActive
import com.zennomex.rx.subscribeSafe
import com.zennomex.util2.PhoneNumberUtils
import com.zennomex.util2.VersionUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pro.taxi777.Taxi777.R

/** Presenter for controlling lateral menu in main activity. */
class DrawerMenuPresenterImpl
constructor(
    /** For retrieving information about client. */
    private val clientInteractor: ClientInteractor,
    /** For getting the order ID. */
    private val orderInteractor: OrderService,
    /** For retrieving info about current payment type. */
    private val paymentsInteractor: PaymentsInteractor,
    /** For displaying formatted resource strings. */
    private val resourceUtils: ResourceProvider,
    /** For tracking events. */
    private val analytics: AppLogger,
    /** For logging errors. */
    private val errorLogger: ErrorLogger,
    /** For checking feature flags. */
    private val abTest: ABTest,
    /** For reading and modifying application preferences. */
    private val appPrefs: AppPrefs
) : BasePresenter<DrawerMenuView>(), DrawerMenuPresenter {

    /** Subscription of the client info refresh started from the menu. */
    private var clientInfoDisposable: Disposable? = null

    // Runs once, at the end of attach. After that, flag or preference changes reach the view only
    // through onSignOutClicked, which hides the item directly.
    private fun updatePromoVisibility() {
        val view = view ?: return
        val promoEnabled = isPromoEnabled()
        view.setPromoVisible(promoEnabled)
    }

    /** Returns true if [isShowComboEnabled] and the promo codes menu item has not been clicked yet. */
    private fun isPromoEnabled() = abTest.isShowComboEnabled && !appPrefs.isPromoCodesMenuItemClicked

    // Runs for each client-info emission. A client with credentials fills the header, the referral
    // switch, the bonus count and the balance. Any other client switches the view to signed-out
    // and turns referral off.
    private fun onClientInfoChanged(clientInfo: CmFullClientInfo) {
        val view = view ?: return

        if (clientInfo.hasAuthCredentials()) {
            view.setAuthorized(true)
            view.showClientName(clientInfo.photoLink)
            view.showClientNameAndPhone(
                clientInfo.name, PhoneNumberUtils.normalizePhoneNumber(clientInfo.phoneNumber)
            )
            view.setReferralEnabled(clientInfo.isNeedShowDonation)
            view.setBonusCount(clientInfo.unreadMessagesCount)
            showBonusBalance(clientInfo)
        } else {
            view.setAuthorized(false)
            view.setReferralEnabled(false)
        }
    }

    private fun onDefaultPaymentMethodChanged(paymentInfo: PaymentInfo) {
        view?.showDefaultPayment(paymentInfo)
    }

    // Disposes an earlier refresh if one is still active, so repeated authorization checks do not
    // stack subscriptions. Errors are only logged, and the view is asked to refresh only when the
    // loaded client has credentials.
    private fun subscribeToClientInfo() {
        disposeIfActive(clientInfoDisposable)
        clientInfoDisposable = clientInteractor.loadClientInfo2(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable)
            .subscribe({ clientInfo ->
                if (clientInfo.hasAuthCredentials()) {
                    view?.refreshOnLogin()
                }
            }, timber.log.Timber::e)
    }

/**
 * Show the user's bonus count.
 *
 * @param clientInfo [CmFullClientInfo] object for client.
 */
private fun showBonusBalance(clientInfo: CmFullClientInfo) {
    // Bonus arrives as a string, and toIntOrNull turns null or non-numeric text into null.
    // Example: "150" with canUseBonus true shows rubles_amount formatted with 150 and enables the
    // balance. "0", "abc", or canUseBonus false disable it instead. Combo status is passed in both
    // branches.
    val bonusCount = clientInfo.bonus?.toIntOrNull()
    if (bonusCount != null && bonusCount > 0 && clientInfo.canUseBonus) {
        val message = resourceUtils
            .getStringFormatted(R.string.rubles_amount, bonusCount)
        view?.showBalanceText(message)
        view?.setBalanceState(true, clientInfo.isComboClient)
    } else {
        view?.setBalanceState(false, clientInfo.isComboClient)
    }
}

// Reached only from onAuthorizationChecked when the client is not authorized. The tap is recorded
// both as an error and as a "menu_profile" button tap before the view shows the error.
private fun handleUnreachableSignIn() {
    errorLogger.logMessage("Sign In button clicked but it has to be unreachable")
    analytics.logButtonTap("menu_profile")
    view?.showSignInError()
}

/** @see DrawerMenuPresenter.onCloseClicked */
override fun onCloseClicked() {
    view?.onMenuClosed()
}

/** @see DrawerMenuPresenter.onSignOutClicked */
override fun onSignOutClicked() {
    analytics.logOrderCancelled()
    view?.apply {
        // The preference is written only while the promo would be visible. Once it is set,
        // isPromoEnabled stays false, so later attaches keep the item hidden.
        if (isPromoEnabled()) {
            appPrefs.isPromoCodesMenuItemClicked = true
        }
        setPromoVisible(false)
        showSignedOut()
    }
}

/** @see DrawerMenuPresenter.onLogoutConfirmed */
override fun onLogoutConfirmed() {
    view?.apply {
        showLogoutDialog()
        analytics.logProfileOpened()
    }
}

/** @see DrawerMenuPresenter.onHelpClicked */
override fun onHelpClicked() {
    view?.openHelp()
}

/** @see DrawerMenuPresenter.onRideHistoryClicked */
override fun onRideHistoryClicked() {
    view?.apply {
        // Inside apply, onSignInRequired resolves to this presenter's own method, which asks the
        // view to show the login-required prompt.
        if (abTest.isFaqFeatureEnabled) {
            openPromoScreen()
            analytics.logChatClosed()
        } else {
            onSignInRequired()
        }
    }
}

override fun onSupportClicked() {
    view?.openSupport()
}

/** @see DrawerMenuPresenter.loadBalance */
override fun loadBalance() {
    // Each emitted order id sets profile loading to false, and completion of the stream sets it to
    // true. Errors are only logged through Timber.
    orderInteractor.observeOrderId()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::addDisposable)
        .subscribe(
            { view?.setProfileLoading(false) },
            timber.log.Timber::e,
            { view?.setProfileLoading(true) }
        )
}

override fun attach(view: DrawerMenuView, state: Bundle?) {
    super.attach(view, state)

    // The menu starts signed-out. onClientInfoChanged marks it authorized once the client stream
    // emits a client with credentials.
    view.setAuthorized(false)

    // The version name is inserted into the app_version_short format string before it is shown.
    val ver = VersionUtils.getVersionName(true)
    view.showAppVersion(
        resourceUtils.getStringFormatted(R.string.app_version_short, ver)
    )

    // Подписываемся на изменение данных о клиенте.
    clientInteractor.observeClientInfo()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable).subscribeSafe(
        this::onClientInfoChanged,
        timber.log.Timber::e)

    // Подписываемся на изменение способа оплаты по умолчанию.
    paymentsInteractor.observeSelectedPayment()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable).subscribeSafe(
        this::onDefaultPaymentMethodChanged,
        timber.log.Timber::e)

    updatePromoVisibility()
}

/** @see DrawerMenuPresenter.onOrdersClicked */
override fun onOrdersClicked() {
    view?.hideBonusPanel()
}

/** @see DrawerMenuPresenter.onAuthorizationChecked */
override fun onAuthorizationChecked() {
    // An authorized client gets a fresh client-info load. The observeClientInfo subscription from
    // attach then handles the updated data if the stream re-emits it.
    if (clientInteractor.isAuthorized()) subscribeToClientInfo() else
        handleUnreachableSignIn()
}

/** @see DrawerMenuPresenter.onSignInRequired */
override fun onSignInRequired(

) {
    view?.showLoginRequired()
}
}

/*
 * Presents the notification settings. On attach it reads the client info, keeps it as the saved
 * settings plus a pending copy, and binds the four toggles and their email and phone labels to the
 * view. Each toggle setter replaces the pending settings and pushes them into a relay; start()
 * subscribes to that relay with a one-second debounce, so a burst of toggles becomes one save. A
 * save sends only the fields that differ from the saved settings and, on success, makes those
 * pending settings the new saved ones.
 */
package com.zennomex.presentation.profile.notifications.presenter

import android.os.Bundle
import com.zennomex.di.session.ClientInteractor
import com.zennomex.entity.CmFullClientInfo
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.profile.injection.NotificationsSettingsView
import com.zennomex.rx.BehaviorRelay
import com.zennomex.util.ResourceProvider
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.rx.subscribeSafe
import com.zennomex.util2.PhoneNumberUtils
import io.reactivex.disposables.Disposables
import pro.taxi777.Taxi777.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ProfileSettingsPresenterImpl @Inject constructor(
    private val clientInteractor: ClientInteractor,
    private val router: CallbackRegistry,
    private val resourceUtils: ResourceProvider
) : BasePresenter<NotificationsSettingsView>(), ProfileSettingsPresenter {

    /**
     * Immutable, so every change is made with copy() and compared by value.
     */
    private data class NotificationsSettings(
        val isEmailInvoiceEnabled: Boolean,
        val isMarketingOffersByEmailEnabled: Boolean,
        val isMarketingOffersBySmsEnabled: Boolean,
        val isMarketingOffersByPushEnabled: Boolean
    )

    /**
     * Starts disposed, so disposing it before the first subscription does nothing.
     */
    private var clientInfoDisposable = Disposables.disposed()
    /**
     * The last state known to be stored on the server; a save compares against it.
     */
    private var savedSettings: NotificationsSettings? = null
    /**
     * The state shown to the user, including edits not yet saved; null until client info arrives.
     */
    private var pendingSettings: NotificationsSettings? = null
    private val settingsRelay: BehaviorRelay<NotificationsSettings> = BehaviorRelay.create()

    /**
     * The subscription is also registered through addDisposable, so it ends with the presenter
     * even if no client info ever arrives.
     */
    override fun attach(view: NotificationsSettingsView, savedInstanceState: Bundle?) {
        super.attach(view, savedInstanceState)
        clientInfoDisposable = clientInteractor.observeClientInfo()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable)
            .subscribeSafe(this::processClientInfo, Timber::e)
    }

    override fun goBack() {
        router.exit()
    }

    override fun setMarketingPushEnabled(enabled: Boolean) {
        // Does nothing before the first client info, because pendingSettings is still null.
        pendingSettings?.let { pendingSettings ->
            val newSettings = pendingSettings.copy(isMarketingOffersByPushEnabled = enabled)
            updateCurrentSettings(newSettings)
        }
    }

    override fun setMarketingSmsEnabled(enabled: Boolean) {
        pendingSettings?.let { pendingSettings ->
            val newSettings = pendingSettings.copy(isMarketingOffersBySmsEnabled = enabled)
            updateCurrentSettings(newSettings)
        }
    }

    override fun setEmailInvoiceEnabled(enabled: Boolean) {
        pendingSettings?.let { pendingSettings ->
            val newSettings = pendingSettings.copy(isEmailInvoiceEnabled = enabled)
            updateCurrentSettings(newSettings)
        }
    }

    override fun setMarketingEmailEnabled(enabled: Boolean) {
        pendingSettings?.let { pendingSettings ->
            val newSettings = pendingSettings.copy(isMarketingOffersByEmailEnabled = enabled)
            updateCurrentSettings(newSettings)
        }
    }

    /**
     * Without this call toggles still change pendingSettings and the relay, but nothing is sent.
     * An emission is dropped only when it equals the previous one and also the saved settings; for
     * example, toggling push on and off again within a second leaves the saved state, which is
     * then skipped.
     */
    override fun start() {
        // Changes are sent to the server only after the user stops toggling for a second
        settingsRelay
            .observe()
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged { previous, current -> previous == current && current == savedSettings }
            .doOnNext { saveChangedSettings() }
            .subscribeOn(Schedulers.computation())
            .doOnSubscribe(this::addDisposable)
            .subscribe({ Timber.d("Successful profile update") }, Timber::e)
    }

    private fun processClientInfo(clientInfo: CmFullClientInfo) {
        // Only the first client info is bound; later emissions would otherwise overwrite toggles
        // the user is still editing.
        clientInfoDisposable.dispose()
        val newSettings = NotificationsSettings(
            isEmailInvoiceEnabled = clientInfo.defaultOptions?.isSendEmailInvoice ?: false,
            isMarketingOffersByEmailEnabled = clientInfo.isMarketingByEmailEnabled,
            isMarketingOffersBySmsEnabled = clientInfo.isMarketingBySmsEnabled,
            isMarketingOffersByPushEnabled = clientInfo.isMarketingByPushEnabled
        )
        savedSettings = newSettings
        // Starts equal to the saved settings, so saveChangedSettings sends nothing until a toggle
        // changes.
        pendingSettings = newSettings.copy()
        bindEmailInvoice(clientInfo.email, newSettings.isEmailInvoiceEnabled)
        bindMarketingEmail(clientInfo.email, newSettings.isMarketingOffersByEmailEnabled)
        bindPhone(clientInfo.phoneNumber, newSettings.isMarketingOffersBySmsEnabled)
        bindMarketingPush(newSettings.isMarketingOffersByPushEnabled)
    }

    private fun bindEmailInvoice(email: String?, checked: Boolean) {
        // A null or blank email clears and disables the toggle, but its checked state is still set
        // below.
        if (email.isNullOrBlank()) {
            view?.let {
                it.resetEmailInvoice()
                it.setEmailInvoiceEnabled(false)
            }
        } else {
            view?.let {
                it.showEmailInvoiceAddress(email)
                it.setEmailInvoiceEnabled(true)
            }
        }
        view?.setEmailInvoiceChecked(checked)
    }

    private fun bindMarketingEmail(email: String?, checked: Boolean) {
        if (email.isNullOrBlank()) {
            view?.let {
                it.resetMarketingEmail()
                it.setMarketingEmailEnabled(false)
            }
        } else {
            view?.let {
                it.showMarketingEmailAddress(email)
                it.setMarketingEmailEnabled(true)
            }
        }
        view?.setMarketingEmailChecked(checked)
    }

    private fun bindMarketingPush(checked: Boolean) {
        view?.setMarketingPushChecked(checked)
    }

    private fun bindPhone(phone: String?, checked: Boolean) {
        if (phone.isNullOrBlank()) {
            view?.let {
                it.resetMarketingSms()
                it.setMarketingSmsEnabled(false)
            }
        } else {
            view?.let {
                // The phone is normalized before display; the raw value is not kept.
                val formattedPhone = PhoneNumberUtils.normalizePhoneNumber(phone)
                it.showMarketingSmsPhone(formattedPhone)
                it.setMarketingSmsEnabled(true)
            }
        }
        view?.setMarketingSmsChecked(checked)
    }

    private fun updateCurrentSettings(settings: NotificationsSettings) {
        pendingSettings = settings
        // The relay emission feeds the debounced pipeline from start().
        settingsRelay.accept(settings)
    }

    /**
     * Both states must exist and differ. Example: saved (invoice true, email false, sms false,
     * push true) and pending (true, true, false, true) send marketingEmailEnabled = true and null
     * for the other three.
     */
    private fun saveChangedSettings() {
        val notificationSettings = savedSettings
            ?: return
        val newNotificationSettings = pendingSettings
            ?: return
        if (notificationSettings == newNotificationSettings) {
            return
        }

        // Only the values that differ from the saved ones are sent, the rest stay null
        val emailInvoicesEnabled = newNotificationSettings.isEmailInvoiceEnabled
            .takeIf { it != notificationSettings.isEmailInvoiceEnabled }
        val marketingEmailEnabled = newNotificationSettings.isMarketingOffersByEmailEnabled
            .takeIf { it != notificationSettings.isMarketingOffersByEmailEnabled }
        val marketingSmsEnabled = newNotificationSettings.isMarketingOffersBySmsEnabled
            .takeIf { it != notificationSettings.isMarketingOffersBySmsEnabled }
        val marketingPushEnabled = newNotificationSettings.isMarketingOffersByPushEnabled
            .takeIf { it != notificationSettings.isMarketingOffersByPushEnabled }

        clientInteractor.updateNotificationSettings(
            emailInvoicesEnabled = emailInvoicesEnabled,
            marketingEmailEnabled = marketingEmailEnabled,
            marketingSmsEnabled = marketingSmsEnabled,
            marketingPushEnabled = marketingPushEnabled
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .ignoreElement()
            .subscribe(
                {
                    Timber.d("Successful profile update")
                    // Only a successful response advances the saved state, so after an error the
                    // next save again compares against the old values.
                    savedSettings = newNotificationSettings
                },
                Timber::e
            )
    }

    override fun openPublicOffer() {
        // Without an attached view nothing is opened.
        view?.let {
            val link = "https://cabs.example/oferta"
            val title = resourceUtils.getString(R.string.public_offer)
            it.openUrl(link, title)
        }
    }
}

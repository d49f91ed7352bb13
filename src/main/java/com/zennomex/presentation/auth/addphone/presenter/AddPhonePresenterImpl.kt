/*
 * Drives the screen where a user who signed in through a social provider adds a phone number and
 * moves on to code entry. The view reports edits, hint results and taps; the presenter keeps the
 * number in currentAuthData, updates the view, and calls registerDevice with the number and the
 * social temp token, opening AuthCodeScreen on success. setSocialAuthData has to be called before
 * start or any send, because socialAuthData is lateinit. The phone hint is asked for once per
 * saved state, tracked by phoneHintProcessed, and each new send cancels a pending hint and any
 * earlier send.
 */
package com.zennomex.presentation.auth.addphone.presenter

import android.app.PendingIntent
import com.zennomex.credentials.CredentialHintSource
import com.zennomex.di.presenter.AppNotificationFactory
import com.zennomex.di.presenter.AuthDataHolder
import com.zennomex.domain.auth.AuthInteractor
import com.zennomex.domain.auth.AuthUserData
import com.zennomex.domain.auth.TempAuthData
import com.zennomex.logger.AppLogger
import com.zennomex.notifications2.AppNotificationInteractor
import com.zennomex.util2.PhoneNumberUtils
import com.zennomex.presentation.auth.AuthPresenterBase
import com.zennomex.presentation.auth.CurrentAuthData
import com.zennomex.presentation.auth.authcode.AuthCodeScreen
import com.zennomex.presentation.auth.addphone.injection.AddPhoneView
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.navigation.CallbackRegistry
import com.evernote.android.state.State
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import pro.taxi777.Taxi777.R
import timber.log.Timber

class AddPhonePresenterImpl(
        private val credentialsManager: CredentialHintSource,
        private val authInteractor: AuthInteractor,
        private val resourceUtils: ResourceProvider,
        private val router: CallbackRegistry,
        private val analytics: AppLogger,
        socialAuthDataHolder: AuthDataHolder,
        appNotificationInteractor: AppNotificationInteractor,
        appNotificationBuilder: AppNotificationFactory,
        appUtils: DeviceHelper,
        smsRetrieverClient: SmsRetrieverClient
) : AuthPresenterBase<AddPhoneView>(
        socialAuthDataHolder, appNotificationInteractor, appNotificationBuilder, appUtils, resourceUtils
), AddPhonePresenter {

    /**
     * Saved and restored by the StateSaver; holds the phone that every send uses and that is
     * passed to AuthCodeScreen.
     */
    @State
    var currentAuthData = CurrentAuthData("7")
    /**
     * Becomes true as soon as the hint request is subscribed, not when it returns, so a restored
     * screen does not ask again and only hides the keyboard.
     */
    @State
    var phoneHintProcessed = false

    /**
     * Both start as already-disposed handles, so the first dispose call in requestPhoneHint or
     * sendPhoneNumber has nothing to cancel.
     */
    private var phoneHintDisposable: Disposable = Disposables.disposed()
    private var sendPhoneDisposable: Disposable = Disposables.disposed()

    private lateinit var socialAuthData: TempAuthData

    /**
     * Starts the SMS Retriever while the presenter is built; both listeners only log the outcome,
     * and nothing here waits for it.
     */
    init {
        val task = smsRetrieverClient.startSmsRetriever()
        task.addOnSuccessListener(SmsRetrieverSuccessListener)
        task.addOnFailureListener(SmsRetrieverFailureListener)
    }

    /**
     * Fills the view from the kept number, enables Next only for a valid length, shows the social
     * greeting and avatar, then asks for a hint at most once.
     */
    override fun start() {
        view?.run {
            setPhone(
                    PhoneNumberUtils.normalizePhoneNumber(currentAuthData.phone),
                    true
            )
            setNextButtonEnabled(PhoneNumberUtils.isPhoneLengthValid(currentAuthData.phone))
        }
        bindSocialAuthData(socialAuthData)
        if (!phoneHintProcessed) {
            requestPhoneHint()
        } else {
            view?.hideKeyboard()
        }
    }

    /**
     * A number that already has a valid length on entry is sent at once, with fromHint false,
     * without waiting for Continue.
     */
    override fun onEnterScreen() {
        analytics.logPhoneVerification(currentAuthData.phone, "enter")
        if (PhoneNumberUtils.isPhoneLengthValid(currentAuthData.phone)) {
            sendPhoneNumber(currentAuthData.phone, false)
        }
    }

    override fun goBack() {
        router.exit()
    }

    override fun openPublicOffer() {
        view?.openWebPage("https://rideshare.example/oferta", resourceUtils.getString(R.string.public_offer))
    }

    override fun onCredentialRetrieved(credential: Credential?) {
        // No credential or an empty id: the user skipped the hint
        val phone = credential?.id
        if (phone.isNullOrBlank()) {
            view?.hideKeyboard()
            return
        }
        // Formatting is stripped before the number is stored, shown and sent; fromHint true marks
        // this send in analytics.
        currentAuthData.phone = PhoneNumberUtils.stripPhoneFormatting(phone)
        view?.setPhone(currentAuthData.phone, true)
        analytics.logPhoneVerification(currentAuthData.phone, "phone_hint")
        sendPhoneNumber(currentAuthData.phone, true)
    }

    override fun onPhoneChanged(phoneText: String) {
        currentAuthData.phone = phoneText

        view?.run {
            setPhoneErrorState(false)
            // A number isRussianMobile accepts is capped at its normalized length; any other
            // number gets a cap of 21 characters.
            if (PhoneNumberUtils.isRussianMobile(phoneText)) {
                setPhoneMaxLength(PhoneNumberUtils.normalizePhoneNumber(phoneText).length)
            } else {
                setPhoneMaxLength(21)
            }
            setNextButtonEnabled(PhoneNumberUtils.isPhoneLengthValid(currentAuthData.phone))
        }
    }

    override fun onContinueClicked() {
        analytics.logPhoneVerification(currentAuthData.phone, "continue")
        sendPhoneNumber(currentAuthData.phone, false)
    }

    /**
     * Passes release to the hint source only.
     */
    override fun release() {
        credentialsManager.release()
    }

    override fun setSocialAuthData(socialAuthData: TempAuthData) {
        this.socialAuthData = socialAuthData
    }

    /**
     * Uses hello_username when the name has non-blank text; a null name or one of only spaces
     * falls back to plain hello.
     */
    private fun buildGreeting(authData: AuthUserData): String {
        val name = authData.name
        return when {
            !name.isNullOrBlank() -> resourceUtils.getStringFormatted(R.string.hello_username, authData.name)
            else -> resourceUtils.getString(R.string.hello)
        }
    }

    private fun requestPhoneHint() {
        // Drops any earlier hint request so two hint intents are never pending from this
        // presenter.
        phoneHintDisposable.dispose()
        // Runs on the io scheduler and handles the PendingIntent on the main thread; subscribing
        // hands the subscription to addDisposable and marks the hint processed, and errors are
        // only logged.
        phoneHintDisposable = credentialsManager.requestPhoneHint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Disposable> { addDisposable(it); phoneHintProcessed = true })
                .subscribe(Consumer<PendingIntent> {
                    Timber.d("Phone hint intent is received")
                    // 100 is the request code the hint result comes back with
                    view?.requestPhoneHint(it, 100)
                }, ThrowableLoggerFunction)
    }

    private fun sendPhoneNumber(phone: String, fromHint: Boolean) {
        // Cancels a pending hint and any earlier registration, so only the latest send can
        // navigate or report a result.
        phoneHintDisposable.dispose()
        sendPhoneDisposable.dispose()

        // Loading is switched on before subscribing and switched off in doFinally, on success and
        // on error alike.
        view?.setLoading(true)
        // Sends the number with the social temp token; if socialAuthData was never set, reading it
        // here throws.
        sendPhoneDisposable = authInteractor.registerDevice(
                phone,
                socialAuthData.tempToken
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(FunctionConsumer<Disposable> { addDisposable(it) })
                .doFinally(Action { view?.setLoading(false) })
                .subscribe(
                        Action {
                            // Next is disabled before AuthCodeScreen opens with the current auth
                            // data and the social data.
                            view?.setNextButtonEnabled(false)
                            router.navigateTo(AuthCodeScreen(currentAuthData, socialAuthData))
                            analytics.logAuthPhoneNumber(true, socialAuthData.authProvider, fromHint)
                        },
                        Consumer<Throwable> { Timber.e(it); analytics.logAuthPhoneNumber(false, socialAuthData.authProvider, fromHint); showNetworkError() })
    }

    private fun bindSocialAuthData(authData: TempAuthData) {
        view?.run {
            setScreenTitle(buildGreeting(authData))
            loadAvatar(authData.imageUrl)
            // The provider badge is read from the socialAuthData field; a null icon hides the
            // provider view instead of setting one.
            val providerIcon = socialAuthData.authProvider.badgeIconResId

            if (providerIcon != null) {
                setAuthProviderIcon(providerIcon)
                setAuthProviderVisible(true)
            } else {
                setAuthProviderVisible(false)
            }
        }
    }
}

/*
 * Runs the phone-entry sign-in screen. It takes a phone number, either typed or from a credential
 * hint, calls registerDevice with it and on success moves to AuthCodeScreen. It also runs two
 * redirect-based logins, SBER_ID (a PKCE config kept across the redirect) and MAIL_ID (an auth
 * code); both report through AuthResultObserver. The @State fields hold what must survive a
 * restore. For SBER_ID, hideProgress must run first to store the config and open the redirect;
 * then showPhone consumes it with the returning deep link, or showCountrySelection clears it on
 * cancel.
 */
package com.zennomex.presentation.auth.phone.presenter

import com.zennomex.abtesting.ABTest
import com.zennomex.di.presenter.AppNotificationFactory
import com.zennomex.di.presenter.AuthDataHolder
import com.zennomex.domain.auth.AuthInteractor
import com.zennomex.domain.auth.AuthProvider
import com.zennomex.domain.auth.IncompleteSocialAuthException
import com.zennomex.domain.auth.SocialAuthData
import com.zennomex.domain.entity.sberbank.SberbankAuthConfigsWithPkce
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.logger.AppLogger
import com.zennomex.notifications2.AppNotificationInteractor
import com.zennomex.util2.PhoneNumberUtils
import com.zennomex.presentation.auth.AuthPresenterBase
import com.zennomex.presentation.auth.CurrentAuthData
import com.zennomex.presentation.auth.addphone.AddPhoneScreen
import com.zennomex.presentation.auth.authcode.AuthCodeScreen
import com.zennomex.presentation.auth.phone.injection.PhoneView
import com.zennomex.credentials.CredentialHintSource
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.SberbankAuthHelper
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.navigation.SchedulerProvider
import com.zennomex.util.withMinExecutionTime
import com.evernote.android.state.State
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import pro.taxi777.Taxi777.R
import ru.pelraro.auth.sdk.MailIdAuthError
import ru.pelraro.auth.sdk.MailIdAuthResult
import timber.log.Timber

class PhonePresenterImpl(
    private val credentialsManager: CredentialHintSource,
    private val authInteractor: AuthInteractor,
    private val resourceUtils: ResourceProvider,
    private val appScheduler: SchedulerProvider,
    private val router: CallbackRegistry,
    private val picasso: Picasso,
    private val errorLogger: ErrorLogger,
    private val analytics: AppLogger,
    private val sberbankUtils: SberbankAuthHelper,
    abTest: ABTest,
    socialAuthDataHolder: AuthDataHolder,
    appNotificationInteractor: AppNotificationInteractor,
    appNotificationBuilder: AppNotificationFactory,
    appUtils: DeviceHelper,
    smsRetrieverClient: SmsRetrieverClient
) : AuthPresenterBase<PhoneView>(
    socialAuthDataHolder,
    appNotificationInteractor,
    appNotificationBuilder,
    appUtils,
    resourceUtils
), PhoneAuthView {

    /**
     * Phone being edited; on success the same object is handed to AuthCodeScreen.
     */
    @State
    var currentAuthData: CurrentAuthData = CurrentAuthData("7")

    /**
     * Set as soon as a hint request is subscribed, not when it succeeds, so start() asks for a
     * hint at most once, even after a restore.
     */
    @State
    var phoneHintProcessed = false

    /**
     * Held only between opening the SBER_ID redirect and handling its result; it is cleared on use
     * or on cancel, so a deep link with no pending redirect is treated as a failure.
     */
    @State
    var sberbankAuthConfigsWithPkce: SberbankAuthConfigsWithPkce? = null

    /**
     * Both disposables start already disposed, so the dispose() calls before the first request do
     * nothing.
     */
    private var hintDisposable: Disposable = Disposables.disposed()

    private var phoneDisposable: Disposable = Disposables.disposed()

    // False while a social authorization is running, so the next start() keeps the auth buttons as they are
    private var showLoading = true

    init {
        // Started once per presenter; its outcome is only logged.
        smsRetrieverClient.startSmsRetriever()
            .addOnSuccessListener { Timber.d("SMS RETRIEVER: init success") }
            .addOnFailureListener { e ->
                Timber.d("SMS RETRIEVER: init fail")
                Timber.e(e)
            }
    }

    /**
     * Drops any earlier hint request before starting another; the view launches the returned
     * intent with request code 100.
     */
    private fun requestPhoneHint() {
        hintDisposable.dispose()
        hintDisposable = credentialsManager.requestPhoneHint()
            .subscribeOn(appScheduler.io())
            .observeOn(appScheduler.mainThread())
            .doOnSubscribe {
                addDisposable(it)
                phoneHintProcessed = true
            }
            .subscribe({ hintIntent ->
                Timber.d("Phone hint intent is received")
                view?.startHintIntent(hintIntent, 100)
            }, { e -> Timber.e(e) })
    }

    /**
     * Cancels a pending hint and any earlier registration, so only one registration is in flight;
     * doFinally clears the loading state on success and on error.
     */
    private fun sendPhone(phone: String, fromHint: Boolean) {
        hintDisposable.dispose()
        phoneDisposable.dispose()
        view?.setNextButtonLoading(true)
        phoneDisposable = authInteractor.registerDevice(phone, null)
            .subscribeOn(appScheduler.io())
            .observeOn(appScheduler.mainThread())
            .doOnSubscribe { addDisposable(it) }
            .doFinally { view?.setNextButtonLoading(false) }
            .subscribe({
                // Keeps the button off after navigating away; setPhoneNumber or start() turns it
                // on again.
                view?.setNextButtonEnabled(false)
                router.navigateTo(AuthCodeScreen(currentAuthData))
                analytics.logAuthPhoneNumber(true, AuthProvider.MAIN, fromHint)
            }, { e: Throwable ->
                Timber.e(e)
                analytics.logAuthPhoneNumber(false, AuthProvider.MAIN, fromHint)
                showNetworkError()
            })
    }

    /**
     * Handles the SBER_ID deep link. The stored config is taken and cleared before any check, so
     * it is used at most once whatever the outcome.
     */
    override fun showPhone(deepLink: String?) {
        Timber.d("Receive sberbank authorization deeplink")
        val pkce = sberbankAuthConfigsWithPkce
        sberbankAuthConfigsWithPkce = null
        // A missing config, a blank link or an unparseable result each log a failure, show an
        // error and re-enable the buttons.
        if (pkce == null || deepLink.isNullOrBlank()) {
            analytics.logAuthPhoneNumber(false, AuthProvider.SBER_ID, null)
            showNetworkError()
            view?.setAuthButtonsEnabled(true)
            return
        }
        val authResult = sberbankUtils.parseAuthResult(deepLink)
        if (authResult == null) {
            analytics.logAuthPhoneNumber(false, AuthProvider.SBER_ID, null)
            showNetworkError()
            view?.setAuthButtonsEnabled(true)
            return
        }
        // Makes the next start() leave the buttons disabled and the progress shown while this
        // login runs.
        showLoading = false
        view?.setAuthButtonsEnabled(false)
        view?.showAuthProgress(true)
        authInteractor.authWithSberbank(authResult, pkce).withMinExecutionTime(1000L)
            .doOnSubscribe { e -> addDisposable(e) }
            .subscribeOn(appScheduler.io())
            .observeOn(appScheduler.mainThread())
            .subscribe(AuthResultObserver(AuthProvider.SBER_ID))
    }

    /**
     * Starts SBER_ID. It fetches the config and builds the URI off the main thread, then stores
     * the config before opening the redirect, so showPhone can find it when the link comes back.
     */
    override fun hideProgress() {
        view?.setAuthButtonsEnabled(false)
        authInteractor.sberbankConfigsWithPkce
            .map { pkce ->
                val uri = sberbankUtils.buildAuthUri(pkce)
                return@map Pair(pkce, uri)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { e -> addDisposable(e) }
            .subscribe({ pair ->
                sberbankAuthConfigsWithPkce = pair.first
                view?.openSberbankRedirect(pair.second)
            }, { e ->
                Timber.e(e)
                analytics.logAuthPhoneNumber(false, AuthProvider.SBER_ID, null)
                // The error is shown only if a view is still attached.
                if (view != null) {
                    showNetworkError()
                    view?.setAuthButtonsEnabled(true)
                }
            })
    }

    /**
     * Exchanges the MAIL_ID auth code, following the same pattern as the SBER_ID deep link.
     */
    override fun showSmsCodeRequest(result: MailIdAuthResult) {
        showLoading = false
        view?.setAuthButtonsEnabled(false)
        view?.showAuthProgress(true)
        val authCode = result.authCode
        authInteractor.authWithCode(authCode).withMinExecutionTime(1000L)
            .doOnSubscribe { e -> addDisposable(e) }
            .subscribeOn(appScheduler.io())
            .observeOn(appScheduler.mainThread())
            .subscribe(AuthResultObserver(AuthProvider.MAIL_ID))
    }

    /**
     * Logs "enter", then sends the phone only if its length is valid; otherwise nothing else
     * happens.
     */
    override fun requestHint() {
        analytics.logPhoneVerification(currentAuthData.phone, "enter")
        if (PhoneNumberUtils.isPhoneLengthValid(currentAuthData.phone)) {
            sendPhone(currentAuthData.phone, false)
        }
    }

    override fun showVerificationError(error: MailIdAuthError) {
        view?.setAuthButtonsEnabled(true)
        // A user cancel or access denial just re-enables the buttons; any other error is logged
        // with its description and shown.
        when (error) {
            MailIdAuthError.USER_CANCELLED, MailIdAuthError.ACCESS_DENIED -> {
                return
            }
            else -> {
                analytics.logAuthPhoneNumber(false, AuthProvider.MAIL_ID, null)
                errorLogger.logMessage("Failed to login with mail id: reason: ${error.description}")
                showNetworkError()
            }
        }
    }

    override fun showSmsCodeScreen() {
        router.exit()
    }

    override fun showNextScreen() {
        // Opens the public offer page, titled with the localized string.
        view?.openUrl("https://taxi.example/oferta", resourceUtils.getString(R.string.public_offer))
    }

    /**
     * Formatting is stripped from the credential id before it is shown and sent, flagged as coming
     * from a hint; a null credential or blank id falls back to the keyboard.
     */
    override fun onCredentialRetrieved(credential: Credential?) {
        if (credential != null && credential.id.isNotBlank()) {
            currentAuthData.phone = PhoneNumberUtils.stripPhoneFormatting(credential.id)
            view?.setPhoneText(currentAuthData.phone, true)
            analytics.logPhoneVerification(currentAuthData.phone, "phone_hint")
            sendPhone(currentAuthData.phone, true)
        } else {
            view?.showPhoneKeyboard()
        }
    }

    override fun setPhoneNumber(phoneText: String) {
        currentAuthData.phone = phoneText
        view?.setPhoneErrorState(false)
        // A Russian mobile number is limited to the length of its normalized form; any other
        // number is limited to 21.
        if (PhoneNumberUtils.isRussianMobile(phoneText))
            view?.setPhoneMaxLength(PhoneNumberUtils.normalizePhoneNumber(phoneText).length)
        else
            view?.setPhoneMaxLength(21)
        view?.setNextButtonEnabled(PhoneNumberUtils.isPhoneLengthValid(currentAuthData.phone))
    }

    /**
     * Logs "continue" and sends the stored phone with no length check.
     */
    override fun showPhoneEditor() {
        analytics.logPhoneVerification(currentAuthData.phone, "continue")
        sendPhone(currentAuthData.phone, false)
    }

    /**
     * SBER_ID was cancelled, so the pending config is dropped and a late deep link will fail in
     * showPhone.
     */
    override fun showCountrySelection() {
        Timber.d("SberbankId authorization was canceled")
        sberbankAuthConfigsWithPkce = null
        view?.setAuthButtonsEnabled(true)
    }

    override fun release() {
        credentialsManager.release()
    }

    /**
     * Disables the buttons, hides the keyboard and asks the view to log out of mail auth.
     */
    override fun hideRetrySms() {
        view?.setAuthButtonsEnabled(false)
        view?.hideKeyboard()
        view?.logoutMailAuth()
    }

    /**
     * Reapplies the whole view state on each start: social buttons hidden, the phone shown
     * normalized, the next button set by length validity.
     */
    override fun start() {
        if (showLoading) {
            view?.setAuthButtonsEnabled(true)
            view?.showAuthProgress(false)
        }
        // Resets the flag so only one start() is skipped.
        showLoading = true
        view?.setAuthWithTextVisible(false)
        view?.setMailIdButtonVisible(false)
        view?.setSberIdButtonVisible(false)
        view?.setMailIdButtonText(resourceUtils.getString(R.string.mail_id))
        view?.setPhoneText(PhoneNumberUtils.normalizePhoneNumber(currentAuthData.phone), true)
        view?.setNextButtonEnabled(PhoneNumberUtils.isPhoneLengthValid(currentAuthData.phone))
        // The first start asks for a hint; later starts open the keyboard instead.
        if (!phoneHintProcessed) requestPhoneHint()
        else view?.showPhoneKeyboard()
    }

    /**
     * The constructor's provider is used only when logging errors; on success the provider comes
     * from the result itself.
     */
    private inner class AuthResultObserver(private val authProvider: AuthProvider) : DisposableSingleObserver<SocialAuthData>() {

        override fun onSuccess(socialAuthData: SocialAuthData) {
            analytics.logAuthPhoneNumber(true, socialAuthData.authProvider, null)
            view?.openAuthProvider(socialAuthData.authProvider)
            // Fetches the avatar into Picasso's cache without showing it.
            picasso.load(socialAuthData.imageUrl).fetch()
            saveSocialAuthData(socialAuthData)
            view?.showAuthProgress(false)
        }

        override fun onError(e: Throwable) {
            when (e) {
                is IncompleteSocialAuthException -> {
                    val authData = e.authData
                    picasso.load(authData.imageUrl).fetch()
                    router.navigateTo(AddPhoneScreen(authData))
                }
                else -> {
                    analytics.logAuthPhoneNumber(false, authProvider, null)
                    showNetworkError()
                }
            }
            // Both error branches re-enable the buttons and hide the progress.
            view?.setAuthButtonsEnabled(true)
            view?.showAuthProgress(false)
        }
    }
}

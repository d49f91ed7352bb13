/*
 * Drives the SMS code screen: it shows the target phone, fills the code from incoming SMS, counts
 * down before a new code may be requested, and verifies a four-character code. initialize must run
 * before onViewReady, which attaches the SMS listener and then resumes or clears the countdown.
 * Verification chains the phone check, the client info load and the payment preload, then records
 * success in phoneVerified. The @State fields keep the countdown and the result across view
 * recreation. Each of the three Disposable fields guards one operation, so a new resend or verify
 * cancels the one still pending.
 */
package com.zennomex.presentation.auth.code.presenter

import com.zennomex.domain.auth.AuthFailedException
import com.zennomex.domain.auth.AuthInteractor
import com.zennomex.domain.auth.TempAuthData
import com.zennomex.presentation.auth.AuthPresenterBase
import com.zennomex.presentation.auth.CurrentAuthData
import com.zennomex.presentation.auth.SmsCodeProvider
import com.zennomex.presentation.auth.code.injection.CodeView
import com.zennomex.di.paymenttype.PaymentsInteractor
import com.zennomex.di.presenter.AppNotificationFactory
import com.zennomex.di.presenter.AuthDataHolder
import com.zennomex.di.session.ClientInteractor
import com.zennomex.logger.AppLogger
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.notifications2.AppNotificationInteractor
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.disposeIfActive
import com.zennomex.util2.PhoneNumberUtils
import com.evernote.android.state.State
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import pro.taxi777.Taxi777.R
import java.util.concurrent.TimeUnit

class CodePresenterImpl(
        private val authInteractor: AuthInteractor,
        private val clientInteractor: ClientInteractor,
        private val paymentsInteractor: PaymentsInteractor,
        private val resourceUtils: ResourceProvider,
        private val appUtils: DeviceHelper,
        private val router: CallbackRegistry,
        private val analytics: AppLogger,
        socialAuthDataHolder: AuthDataHolder,
        appNotificationInteractor: AppNotificationInteractor,
        appNotificationBuilder: AppNotificationFactory
): AuthPresenterBase<CodeView>(
        socialAuthDataHolder,
        appNotificationInteractor,
        appNotificationBuilder,
        appUtils,
        resourceUtils
),
        CodePresenter {

    companion object {
        /**
         * Used both as the first countdown length and as the restart length after each resend
         * request.
         */
        private const val SEND_SMS_CODE_DELAY = 15L // seconds

        /**
         * Magic number, service code length
         */
        private const val CODE_LENGTH = 4
    }

    @State
    var currentAuthData: CurrentAuthData? = null

    private var authResult: TempAuthData? = null

    @State
    var phoneVerified: Boolean = false

    @State
    var resendCodeExpireTimestamp: Long = 0L
    @State
    var resendCodeStarted: Boolean = false

    /**
     * All three Disposables start out already disposed, so dispose and disposeIfActive do nothing
     * before the first request or timer.
     */
    private var verifyDisposable: Disposable = Disposables.disposed()

    private var resendDisposable: Disposable = Disposables.disposed()

    private var timerDisposable: Disposable = Disposables.disposed()

    /**
     * Blocks going back while the code is being verified
     */
    private var backEnabled: Boolean = true

    /**
     * Whole seconds left before resend is allowed; 0 means the button is enabled, which is the
     * only test updateResendButton makes.
     */
    @State
    var secondsToResendCode = SEND_SMS_CODE_DELAY

    override fun initialize(currentAuthData: CurrentAuthData, authResult: TempAuthData?) {
        this.authResult = authResult
        this.currentAuthData = currentAuthData

        // reset state
        resendCodeStarted = false
        // Resets the countdown to the full delay without starting it, so the button shows a
        // disabled 15-second text until onViewReady starts the timer.
        secondsToResendCode = SEND_SMS_CODE_DELAY
        resendCodeExpireTimestamp = 0L

        updateResendButton()
    }

    override fun onViewReady(smsCodeProvider: SmsCodeProvider?) {
        view?.setDescription(resourceUtils.getStringFormatted(
                R.string.code_screen_description,
                PhoneNumberUtils.normalizePhoneNumber(currentAuthData?.phone)
        ))

        // Registered with the view's disposables: CodeFragment detaches at onStop and calls this
        // again at onStart, so one SMS subscription lives at a time.
        smsCodeProvider?.getSmsCodes()
                ?.subscribeOn(Schedulers.computation())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        {
                            val code = extractCodeDigits(it)
                            Timber.d("SMS RETRIEVER: Parsed code digits from sms: ${code != null}")
                            if (code != null) {
                                view?.clearCode()
                                view?.setCode(code)
                            }
                        },
                        { Timber.e(it) }
                )
                ?.let(::addDisposable)

        Timber.d("Start: resendCodeStarted=$resendCodeStarted, secondsForResendCode=$secondsToResendCode, resendCodeExpireTimestamp=$resendCodeExpireTimestamp")
        // A countdown that was running when the view went away, but whose end time has passed, is
        // cleared at once and the button is enabled. Otherwise the timer resumes from the last
        // saved count: with 9 seconds left at detach, a 9-tick timer starts. A stopped timer has 0
        // seconds, so the button stays enabled.
        if (resendCodeStarted && System.currentTimeMillis() >= resendCodeExpireTimestamp) {
            // we have lost timer
            stopResendTimer()
        } else {
            startResendTimer(secondsToResendCode)
        }

        if (phoneVerified) {
            // Repeats the view call made on successful verification, so a view recreated after
            // success shows the same outcome.
            view?.showAuthError(authResult?.authProvider)
        }
    }

    override fun onResendClick() {
        requestNewCode()
        analytics.logPaymentScreenOpened()
    }

    override fun onCodeEntered(code: String) {
        // Input of any other length is ignored; verification fires only when exactly CODE_LENGTH
        // characters are present.
        if (code.length == CODE_LENGTH) {
            Timber.d("Code has correct length. Send code.")
            val phone = currentAuthData?.phone
            if (phone.isNullOrBlank()) {
                showNetworkError() // unexpected
            } else {
                verifyPhoneCode(phone, code)
            }
        }
    }

    override fun onBackPressed() {
        if (backEnabled) {
            router.start()
        }
    }

    /**
     * @return null if message does not contain code
     */
    private fun extractCodeDigits(message: String): Array<String>? {
        // Example: "Code 1234\nthanks" splits into Code, 1234 and thanks. 1234 is the first
        // four-character token that parses as an Int, so the result is ["1","2","3","4"]. When no
        // token matches, the result is null.
        return message.split(' ', '\n')
                .firstOrNull { it.length == 4 && it.toIntOrNull() != null }
                ?.let { code -> Array(CODE_LENGTH) { code[it].toString() } }
    }

    private fun requestNewCode() {
        Timber.d("Resend code")
        // Disposing verifyDisposable also runs the doOnDispose of that chain, which re-enables
        // input if a verification was still pending.
        resendDisposable.dispose()
        verifyDisposable.dispose()
        val phone = currentAuthData?.phone.orEmpty()
        if (phone.isBlank()) {
            showNetworkError() // unexpected
            return
        }
        // Restarting the full countdown before the request disables the button for 15 seconds,
        // however long the request takes.
        startResendTimer(SEND_SMS_CODE_DELAY)

        // doOnSubscribe hands the request's disposable to addDisposable, the same call used for
        // the SMS listener and the timer.
        resendDisposable = authInteractor
                .registerDevice(phone, authResult?.tempToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { addDisposable(it) }
                .subscribe(
                        {},
                        { error ->
                            Timber.e(error)
                            showNetworkError()
                            // The countdown is cleared, re-enabling resend at once, only when
                            // isStorageWritable returns false; otherwise it keeps running after
                            // the failure.
                            if (!appUtils.isStorageWritable()) {
                                stopResendTimer()
                            }
                        }
                )
    }

    private fun verifyPhoneCode(phone: String, code: String) {
        Timber.d("Verify phone number: phone=$phone")
        resendDisposable.dispose()
        verifyDisposable.dispose()
        view?.showError(null)
        // Input and back navigation stay locked until the chain ends or is disposed; doFinally and
        // doOnDispose below undo the lock.
        view?.setInputEnabled(false)
        backEnabled = false
        // Unlike the resend request and the timer, this subscription is not passed to
        // addDisposable; only a later resend or verify cancels it.
        verifyDisposable = authInteractor
                .verifyPhone(
                    phoneNumber = phone,
                    code = code,
                    phoneNumberToken = authResult?.tempToken
                )
                .subscribeOn(Schedulers.io())
                .andThen(clientInteractor.loadClientInfo2(true)
                        .flatMapCompletable {
                            // Runs only after verifyPhone completes and client info loads; a
                            // failure in any of the three steps reaches the error handler below.
                            paymentsInteractor.preloadPayments()
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    backEnabled = true
                }
                .doOnDispose {
                    view?.showError(null)
                    view?.setInputEnabled(true)
                }
                .subscribe(
                        {
                            phoneVerified = true
                            // Stops the ticks but leaves resendCodeStarted and secondsToResendCode
                            // as they were.
                            timerDisposable.dispose()
                            analytics.logLogout()
                            analytics.logPushToggle(true)
                            // Social auth data is saved only when a TempAuthData was passed to
                            // initialize.
                            authResult?.let(::saveSocialAuthData)
                            view?.showAuthError(authResult?.authProvider)
                        },
                        { error ->
                            Timber.e(error)
                            analytics.logPushToggle(false)
                            view?.setInputEnabled(true)
                            view?.clearCode()
                            view?.showError(null)
                            handleVerifyError(error)
                        }
                )
        analytics.logTariffsOpened()
    }

    private fun handleVerifyError(error: Throwable) {
        // An AuthFailedException with a non-blank message shows that message on the field, and a
        // blank or null message falls back to invalid_code. Any other error clears the field error
        // and shows the generic network error instead.
        if (error is AuthFailedException) {
            val message = error.message
                    .takeIf { !it.isNullOrBlank() }
                    ?: resourceUtils.getString(R.string.invalid_code)
            view?.showError(message)
        } else {
            view?.showError(null)
            showNetworkError()
        }
    }

    private fun startResendTimer(initDelay: Long) {
        Timber.d("Start resend code timer with initDelay=$initDelay")
        // Disposes any running countdown first, so only one timer ticks and updates the button.
        disposeIfActive(timerDisposable)
        secondsToResendCode = initDelay
        Observable
                .interval(1000, TimeUnit.MILLISECONDS)
                .take(secondsToResendCode)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        secondsToResendCode = initDelay
                        // The absolute end time lets onViewReady detect a countdown that ran out
                        // while no view was attached.
                        resendCodeExpireTimestamp = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(initDelay)
                        timerDisposable = d
                        addDisposable(timerDisposable)
                        updateResendButton()
                        resendCodeStarted = true
                    }

                    override fun onNext(value: Long) {
                        // Tick values start at 0. With initDelay 15 the first tick gives 14 and
                        // tick 14 gives 0, which enables the button before onComplete resets the
                        // state.
                        secondsToResendCode = initDelay - value - 1
                        updateResendButton()
                    }

                    override fun onError(error: Throwable) {
                        Timber.e(error)
                        stopResendTimer()
                        updateResendButton()
                    }

                    override fun onComplete() {
                        stopResendTimer()
                        updateResendButton()
                    }
                })
    }

    private fun stopResendTimer() {
        Timber.d("Stop resend code timer")
        disposeIfActive(timerDisposable)
        // Zeroing these fields makes the next onViewReady start a zero-length timer, which leaves
        // the button enabled.
        resendCodeStarted = false
        secondsToResendCode = 0
        resendCodeExpireTimestamp = 0
        updateResendButton()
    }

    private fun updateResendButton() {
        // Example: with 7 seconds left, the button is disabled and shows resend_code_timer filled
        // with the seconds_plurals text for 7. At 0 it shows the plain resend_code text and is
        // enabled.
        val enabled = secondsToResendCode == 0L
        val text = if (enabled) {
            resourceUtils.getString(R.string.resend_code)
        } else {
            resourceUtils.getStringFormatted(
                    R.string.resend_code_timer,
                    resourceUtils.getQuantityString(R.plurals.seconds_plurals, secondsToResendCode.toInt())
            )
        }
        view?.setResendButton(text, enabled)
    }
}

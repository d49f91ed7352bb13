/*
 * Hosts the phone sign-in flow in one content frame, with Cicerone commands from the injected
 * router turned into fragment transactions by the local navigator. The root phone screen is set
 * only on first creation. The navigator is attached from onResumeFragments to onPause. An SMS
 * broadcast receiver is registered from onStart to onStop and pushes each retrieved message into a
 * relay that fragments read through getSmsCodes. completeAuth ends the flow by either launching a
 * target intent or returning RESULT_OK to the caller.
 */
package com.zennomex.presentation.auth

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.zennomex.navigation2.AuthPhoneScreen
import com.zennomex.di.ComponentProvider
import com.zennomex.domain.auth.AuthProvider
import com.zennomex.util2.KeyboardUtils
import com.zennomex.logger.AppLogger
import com.zennomex.presentation.auth.addphone.injection.AddPhoneFragment
import com.zennomex.presentation.auth.code.injection.CodeFragment
import com.zennomex.presentation.auth.phone.injection.PhoneFragment
import com.zennomex.presentation.main.MainActivity
import com.zennomex.rx.EventRelay
import com.zennomex.ui.BaseActivity
import com.zennomex.util.applyHorizontalSlideTransition
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.navigation.VoidCallback
import com.google.android.gms.common.api.Status
import io.reactivex.Observable
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class AuthActivity : BaseActivity(), SmsCodeProvider {

    @Inject lateinit var router: CallbackRegistry

    @Inject lateinit var navigatorHolder: NavigatorHolder

    @Inject lateinit var analytics: AppLogger

    private val smsReceiver = SmsReceiver()

    /**
     * Carries the whole SMS message text, not an extracted code, so subscribers must parse the
     * code themselves.
     */
    private val smsCodeSubject = EventRelay.create<String>()

    override fun getSmsCodes(): Observable<String> {
        return smsCodeSubject.observe()
    }

    /**
     * providerId may be null; it is only passed on to analytics, and only when the target intent
     * opens MainActivity.
     */
    fun completeAuth(providerId: AuthProvider?) {
        KeyboardUtils.hideKeyboard(this)

        // When the launcher supplied no target intent, the caller gets RESULT_OK instead, so the
        // activity can be started either way.
        val targetIntent = intent.getParcelableExtra<Intent?>("extra_target_intent")
        if (targetIntent != null) {
            if (targetIntent.component?.className == MainActivity::class.java.name) {
                analytics.logRidePickupAppear(providerId)
            }
            startActivity(targetIntent)
        } else {
            setResult(Activity.RESULT_OK)
        }
        // Runs in both branches, so the auth screen never stays on the back stack after success.
        finish()
    }

    /**
     * A fragment that implements VoidCallback handles back itself; the activity's default back
     * behavior runs only for other fragments.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (currentFragment is VoidCallback) {
            currentFragment.run()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any use of the lateinit fields below, which would throw if not yet
        // injected.
        ComponentProvider.getAuthComponent().injectAuth(this)
        setContentView(R.layout.activity_common)

        // On recreation the fragment manager restores the existing screens, so setting a new root
        // would stack a second phone screen.
        if (savedInstanceState == null) {
            navigatorHolder.setNavigator(navigator)

            // A missing extra counts as true.
            val needBackAction = intent.getBooleanExtra("extra_need_back_arrow", true)
            router.newRootScreen(AuthPhoneScreen(needBackAction))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the auth component and its dependency, so the next onCreate asks ComponentProvider
        // for them again.
        ComponentProvider.clearAuthComponent()
        ComponentProvider.clearAuthDependency()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Runs on every resume and is paired with navigatorHolder.removeNavigator() in onPause.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        // Detached before super.onPause, so router commands issued while paused are held until
        // onResumeFragments sets the navigator again.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // The receiver is exported so another process can deliver the broadcast, but only senders
        // holding the SEND permission named here can reach it.
        ContextCompat.registerReceiver(this, smsReceiver, IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), "com.google.android.gms.auth.api.phone.permission.SEND", null, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onStop() {
        super.onStop()
        // Matches the registration in onStart; messages that arrive while the activity is stopped
        // are not delivered to the relay.
        unregisterReceiver(smsReceiver)
    }
    /**
     * Only forward moves (command is Forward) from PhoneFragment to CodeFragment or AddPhoneFragment,
     * and from AddPhoneFragment to CodeFragment, slide horizontally. Every other change keeps the
     * default transition.
     */
    private val navigator = object : SupportAppNavigator(this, R.id.content_frame) {
        // A null previousFragment, such as the first screen, fails every type check, so that
        // screen gets the default transition.
        override fun setupFragmentTransaction(command: Command?, previousFragment: Fragment?, newFragment: Fragment?, fragmentTransaction: FragmentTransaction?) {
            val isForward = command is Forward
            if (isForward && previousFragment is PhoneFragment && newFragment is CodeFragment && fragmentTransaction != null) {
                fragmentTransaction.applyHorizontalSlideTransition()
            }
            if (isForward && previousFragment is PhoneFragment && newFragment is AddPhoneFragment && fragmentTransaction != null) {
                fragmentTransaction.applyHorizontalSlideTransition()
            }
            if (isForward && previousFragment is AddPhoneFragment && newFragment is CodeFragment && fragmentTransaction != null) {
                fragmentTransaction.applyHorizontalSlideTransition()
            }
        }

        // Called when the router exits past the root screen; logs the event and then closes the
        // activity.
        override fun activityBack() {
            analytics.logAppOpen()
            finish()
        }
    }

    /**
     * Inner class so onReceive can push into the activity's smsCodeSubject.
     */
    private inner class SmsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent.action) {
                val extras = intent.extras
                // If extras or the status is missing or of another type, statusCode is null, no
                // branch matches, and the broadcast is ignored.
                val smsRetrieverStatus = extras?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as? Status?
                val statusCode = smsRetrieverStatus?.statusCode

                when (statusCode) {
                    // success
                    0 -> {
                        val message = extras!!.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") as String
                        timber.log.Timber.d("SMS RETRIEVER: message received")
                        // Every status other than the two handled here is dropped without any
                        // effect.
                        smsCodeSubject.accept(message)
                    }
                    // timeout
                    15 -> {
                        timber.log.Timber.d("SMS RETRIEVER: Waiting for sms timed out (5 minutes)")
                    }
                }
            }
        }
    }
}

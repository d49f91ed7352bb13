/*
 * Hosts the profile screens in one content_frame container and drives them through Cicerone.
 * onCreate injects from the profile component and, on a fresh start only, sets the root screen
 * chosen by an intent extra. The navigator is attached to NavigatorHolder while fragments are
 * resumed and removed on pause. Back presses go to the visible fragment when it is a VoidCallback.
 * The profile component is cleared when the activity is destroyed.
 */
package com.zennomex.presentation.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.zennomex.di.ComponentProvider
import com.zennomex.navigation2.ProfileScreen2
import com.zennomex.navigation2.ProfileScreen
import com.zennomex.presentation.profile.view.ProfileCView
import com.zennomex.presentation.profile.injection.NotificationsSettingsFragment
import com.zennomex.ui.BaseActivity
import com.zennomex.util.applyHorizontalSlideTransition
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.navigation.VoidCallback
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class ProfileActivity : BaseActivity() {

    /**
     * Used as the router: onCreate sets the root screen through it.
     */
    @Inject
    lateinit var router: CallbackRegistry

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    /**
     * Only a Forward command going from ProfileCView to NotificationsSettingsFragment gets the
     * horizontal slide; every other transaction in content_frame keeps its default animation.
     */
    private val navigator = object : SupportAppNavigator(this, R.id.content_frame) {
        override fun setupFragmentTransaction(
            command: Command?,
            currentFragment: Fragment?,
            nextFragment: Fragment?,
            fragmentTransaction: FragmentTransaction
        ) {
            if (command is Forward) {
                if (currentFragment is ProfileCView && nextFragment is NotificationsSettingsFragment) {
                    fragmentTransaction.applyHorizontalSlideTransition()
                }
            }
        }
    }

    /**
     * A fragment in content_frame that implements VoidCallback takes over back handling
     * completely, so the default back behaviour runs only for other fragments.
     */
    override fun onBackPressed() {
        when (val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)) {
            is VoidCallback -> fragment.run()
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the router is used below, since both injected fields are
        // lateinit.
        ComponentProvider.getProfileComponent().injectProfile(this)
        setContentView(R.layout.activity_common)

        // After recreation the fragment manager restores the existing fragments, so the root
        // screen is set only on a fresh start.
        if (savedInstanceState == null) {
            // With the extra absent the default false applies and ProfileScreen becomes root.
            if (intent.getBooleanExtra(EXTRA_SHOW_NOTIFICATION_SETTINGS, false)) {
                router.newRootScreen(ProfileScreen2())
            } else {
                router.newRootScreen(ProfileScreen())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ComponentProvider.clearProfileComponent()
    }

    /**
     * While paused no navigator is set, so the holder keeps router commands until
     * onResumeFragments attaches the navigator again.
     */
    override fun onPause() {
        super.onPause()
        navigatorHolder.removeNavigator()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    companion object {
        private const val EXTRA_SHOW_NOTIFICATION_SETTINGS = "extra_show_notification_settings"
        /**
         * Always puts the extra as true, so an activity started from this intent opens on
         * ProfileScreen2.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileActivity::class.java)
                .apply { putExtra(EXTRA_SHOW_NOTIFICATION_SETTINGS, true) }
        }
    }
}

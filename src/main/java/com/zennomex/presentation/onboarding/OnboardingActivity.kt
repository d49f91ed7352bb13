/*
 * Hosts onboarding screens for the OnboardingArgs passed in the launch Intent. On first creation
 * it checks the extras and puts a single-page or multi-page fragment into content_frame, chosen by
 * item count. On recreation it restores args through StateSaver and adds nothing, leaving the
 * existing fragment in place. Back presses go to the shown fragment when it is a VoidCallback.
 */
package com.zennomex.presentation.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennomex.navigation.VoidCallback
import com.zennomex.presentation.onboarding.view.OnboardingFragment
import com.zennomex.presentation.onboarding.view2.SinglePageOnboardingFragment
import com.zennomex.ui.BaseActivity
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import pro.taxi777.Taxi777.R

class OnboardingActivity : BaseActivity() {

    companion object {
        /**
         * Bundle key shared by createIntent and onCreate; the args are found only if both use it.
         */
        private const val KEY_ARGS = "key_onboarding_activity_args"

        @JvmStatic
        fun createIntent(context: Context, args: OnboardingArgs): Intent {
            // Args travel as a Parcelable, so they are written by OnboardingArgs.writeToParcel and
            // read back by its CREATOR.
            return Intent(context, OnboardingActivity::class.java).putExtras(Bundle().apply {
                putParcelable(KEY_ARGS, args)
            })
        }
    }

    /**
     * StateSaver saves and restores this through the annotation; being lateinit, it throws if read
     * before onCreate assigns or restores it.
     */
    @State
    lateinit var args: OnboardingArgs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        // The fragment is added only on first creation, so recreation does not stack a second one
        // into content_frame.
        if (savedInstanceState == null) {
            val extras = intent?.extras
            // Missing extras or a missing key fail fast with an exception instead of opening an
            // empty screen.
            if (extras == null || !extras.containsKey(KEY_ARGS)) {
                throw IllegalArgumentException(
                    "You must pass ${OnboardingArgs::class.java.name} " +
                        "arguments with key $KEY_ARGS"
                )
            }
            // A null value stored under the key is rejected too.
            val args = extras.getParcelable<OnboardingArgs>(KEY_ARGS)
                ?: throw IllegalArgumentException(
                    "You must pass ${OnboardingArgs::class.java.name} " +
                        "arguments with correct items count"
                )
            this.args = args
            // Exactly one item picks SinglePageOnboardingFragment, and two or more pick
            // OnboardingFragment; each is added with its class name as the tag.
            when {
                args.hasSingleItem() -> {
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.content_frame,
                            SinglePageOnboardingFragment.newInstance(this.args),
                            SinglePageOnboardingFragment::class.java.name
                        )
                        .commit()
                }
                args.hasMultipleItems() -> {
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.content_frame,
                            OnboardingFragment.newInstance(this.args),
                            OnboardingFragment::class.java.name
                        )
                        .commit()
                }
                else -> {
                    // Reached only for an empty items list.
                    throw IllegalArgumentException(
                        "You must pass ${OnboardingArgs::class.java.name} " +
                            "arguments with correct items count"
                    )
                }
            }
        } else {
            // Restores args from the bundle that onSaveInstanceState filled through the matching
            // StateSaver call.
            StateSaver.restoreInstanceState(this, savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateSaver.saveInstanceState(this, outState)
    }

    override fun onBackPressed() {
        val contentFragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        // Lets the shown fragment handle back itself; otherwise default back handling applies.
        if (contentFragment is VoidCallback) {
            contentFragment.run()
        } else {
            super.onBackPressed()
        }
    }
}

/*
 * Activity that shows fiscal receipts through Cicerone navigation inside a common content frame.
 * On a fresh start, a required boolean extra decides the root screen: a list built from receipt
 * URLs, or a single receipt built from parcelable args. The navigator is attached in onCreate and
 * onResumeFragments and removed in onPause, so screen commands only reach a resumed activity. A
 * custom transaction hook adds a horizontal slide when moving forward from the list to one
 * receipt. onDestroy clears the cached DI component.
 */
package com.zennomex.presentation.fiscalreceipt

import android.os.Bundle
import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptUrl

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.zennomex.di.ComponentProvider
import com.zennomex.presentation.entity.FiscalReceiptArgs
import com.zennomex.presentation.fiscalreceipt.di.FiscalReceiptFragment
import com.zennomex.presentation.fiscalreceipt.injection.FiscalReceiptListFragment
import com.zennomex.navigation2.FiscalReceiptListScreen
import com.zennomex.navigation2.FiscalReceiptScreen
import com.zennomex.ui.BaseActivity
import com.zennomex.util.applyHorizontalSlideTransition
import com.zennomex.navigation.CallbackRegistry

import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward

import pro.taxi777.Taxi777.R

class FiscalReceiptActivity : BaseActivity() {
    /**
     * These are not assigned in this class; injectFiscalReceipt in onCreate runs before they are
     * used.
     */
    lateinit var router: CallbackRegistry
    lateinit var navigatorHolder: NavigatorHolder

    /**
     * Screens are placed as fragments into content_frame of this activity.
     */
    private val navigator = object : SupportAppNavigator(this, R.id.content_frame) {
        // Slide animation when a receipt is opened from the list
        override fun setupFragmentTransaction(
            command: Command?,
            currentFragment: Fragment?,
            nextFragment: Fragment?,
            fragmentTransaction: FragmentTransaction?
        ) {
            // Only Forward from the list to a single receipt slides; a receipt opened as the root
            // screen, or any other command, gets the default transaction.
            if (command is Forward && currentFragment is FiscalReceiptListFragment &&
                nextFragment is FiscalReceiptFragment && fragmentTransaction != null
            ) {
                fragmentTransaction.applyHorizontalSlideTransition()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getFiscalReceiptComponent().injectFiscalReceipt(this)
        setContentView(R.layout.activity_common)

        // This check is needed because getBooleanExtra falls back to false, so a missing key would
        // otherwise be read silently as single-receipt mode.
        if (!intent.hasExtra("key_open_list")) {
            throw IllegalArgumentException("${FiscalReceiptActivity::class.java} requires open list parameter")
        }

        val openList = intent.getBooleanExtra("key_open_list", false)

        // The navigator is set before the newRootScreen calls below so that their commands are
        // applied to this activity.
        navigatorHolder.setNavigator(navigator)

        // After recreation the fragment manager restores the screens itself, and issuing
        // newRootScreen again would replace the restored stack.
        if (savedInstanceState == null) {
            if (openList) {
                // A missing list throws, but an empty list is accepted.
                val urls = intent.getParcelableArrayListExtra<FiscalReceiptUrl>("key_fiscal_receipts")
                    ?: throw IllegalArgumentException(
                        "${FiscalReceiptActivity::class.java} requires list of fiscal " +
                            "receipt urls if param open list is true"
                    )

                router.newRootScreen(FiscalReceiptListScreen(urls))
            } else {
                val args = intent.getParcelableExtra<FiscalReceiptArgs>("key_args")
                    ?: throw IllegalArgumentException(
                        "${FiscalReceiptActivity::class.java} requires " +
                            "${FiscalReceiptArgs::class.java} arguments if param open list is false"
                    )

                router.newRootScreen(FiscalReceiptScreen(args))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ComponentProvider.clearCachedFiscalReceiptComponent()
    }

    override fun onPause() {
        // While paused, no navigator is set, so router commands are not applied to this activity.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // The navigator is reattached here, after fragments resume, rather than in onResume, so
        // the restored fragment state exists before commands run.
        navigatorHolder.setNavigator(navigator)
    }
}

package com.zennomex.presentation.fiscalreceipt

import android.os.Bundle
import android.os.Parcelable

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
import com.zennomex.util.navigation.AppRouter

import j.b.a.e_2
import j.b.a.h.a.a_2
import j.b.a.i.c_2
import j.b.a.i.d_2

import pro.taxi777.Taxi777.R

/**
 * Shows either the receipt list or a single receipt, chosen by the required "key_open_list" extra.
 */
class FiscalReceiptActivity : BaseActivity() {
    lateinit var router: AppRouter
    lateinit var navigatorHolder: e_2

    private val navigator = object : a_2(this, R.id.content_frame) {
        // Slide animation when a receipt is opened from the list
        override fun q(
            command: c_2?,
            currentFragment: Fragment?,
            nextFragment: Fragment?,
            fragmentTransaction: FragmentTransaction?
        ) {
            // Only this exact list-to-receipt case gets the slide, and every other transition
            // keeps the default.
            if (command is d_2 && currentFragment is FiscalReceiptListFragment &&
                nextFragment is FiscalReceiptFragment && fragmentTransaction != null
            ) {
                fragmentTransaction.applyHorizontalSlideTransition()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getCachedFiscalReceiptComponent().inject(this)
        setContentView(R.layout.activity_common)

        // hasExtra is checked because getBooleanExtra falls back to false, which would quietly
        // take the single-receipt branch.
        if (!intent.hasExtra("key_open_list")) {
            throw IllegalArgumentException("${FiscalReceiptActivity::class.java} requires open list parameter")
        }

        val openList = intent.getBooleanExtra("key_open_list", false)

        // The same call is made here, before the first routing below, and again in
        // onResumeFragments.
        navigatorHolder.a(navigator)

        // Only the first creation routes to a screen, because after re-creation the fragment
        // manager restores the existing fragments.
        if (savedInstanceState == null) {
            if (openList) {
                val urls = intent.getParcelableArrayListExtra<Parcelable>("key_fiscal_receipts")
                    ?: throw IllegalArgumentException(
                        "${FiscalReceiptActivity::class.java} requires list of fiscal " +
                            "receipt urls if param open list is true"
                    )

                router.g(FiscalReceiptListScreen(urls))
            } else {
                val args = intent.getParcelableExtra<FiscalReceiptArgs>("key_args")
                    ?: throw IllegalArgumentException(
                        "${FiscalReceiptActivity::class.java} requires " +
                            "${FiscalReceiptArgs::class.java} arguments if param open list is false"
                    )

                router.g(FiscalReceiptScreen(args))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cached component goes away with the activity, so a new activity gets a new one.
        ComponentProvider.clearCachedFiscalReceiptComponent()
    }

    override fun onPause() {
        // This runs before super.onPause, and its counterpart runs in onResumeFragments after the
        // fragments resume.
        navigatorHolder.b()
        super.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.a(navigator)
    }
}

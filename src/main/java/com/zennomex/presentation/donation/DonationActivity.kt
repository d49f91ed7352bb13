/*
 * Hosts the donation screen in one container: a fresh start creates the main-chain donation
 * fragment under its class-name tag, and recreation finds that restored fragment by the same tag.
 */
package com.zennomex.presentation.donation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zennomex.navigation.VoidCallback
import com.zennomex.presentation.donation.fragment.di.DonationFragment
import com.zennomex.presentation.entity.DonationScreenArgs
import com.zennomex.ui.BaseActivity
import pro.taxi777.Taxi777.R

/**
 * Экран для отображения [DonationFragment]
 * */
class DonationActivity : BaseActivity() {

    private lateinit var fragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        fragment =
            if (savedInstanceState == null) {
                // Only a fresh start adds the fragment, because on recreation the fragment manager
                // restores it itself.
                val args = DonationScreenArgs(DonationChain.MAIN_CHAIN)
                DonationFragment.newInstance(args)
                    .also {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.content_frame, it, DonationFragment::class.java.name)
                            .commit()
                    }
            } else {
                supportFragmentManager
                    .findFragmentByTag(DonationFragment::class.java.name) as DonationFragment
            }
        window.setBackgroundDrawable(null)
    }

    /**
     * Back goes to the container's fragment when it implements VoidCallback, and the elvis falls
     * back to default handling when the cast or the call yields null.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        (currentFragment as? VoidCallback)?.run()
            ?: super.onBackPressed()
    }
}

/*
 * Hosts the payments screen by placing a PaymentsFragment, built from the PaymentsScreenArgs in
 * the launching intent, into the shared content frame.
 */
package com.zennomex.presentation.payment.view

import android.os.Bundle
import com.zennomex.di.ComponentProvider
import com.zennomex.presentation.payment.PaymentsScreenArgs
import com.zennomex.ui.BaseActivity
import pro.taxi777.Taxi777.R

class PaymentsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and replacing it would discard its restored state.
        if (savedInstanceState == null) {
            val args: PaymentsScreenArgs? = intent.getParcelableExtra("extra_payments_args")
            if (args != null) {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(
                        R.id.content_frame,
                        PaymentsFragment.newInstance(args),
                        PaymentsFragment::class.java.name
                )
                fragmentTransaction.commit()
            } else {
                // Launching without the extra fails immediately, because the fragment cannot be
                // built without arguments.
                throw IllegalArgumentException("${PaymentsActivity::class.java} requires ${PaymentsScreenArgs::class.java} arguments")
            }
        }
        window.setBackgroundDrawable(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        ComponentProvider.clearPaymentsComponent()
    }

}

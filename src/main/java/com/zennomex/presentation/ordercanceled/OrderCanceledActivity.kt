/*
 * Hosts the order-cancel flow in a single container. On first creation it reads OrderCanceledArgs
 * from the intent and sets CanceledReasonsScreen as the root. The Cicerone navigator is bound only
 * while the activity is resumed. Back presses go to the current fragment when that fragment
 * implements VoidCallback.
 */
package com.zennomex.presentation.ordercanceled

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennomex.di.ComponentProvider
import com.zennomex.navigation2.CanceledReasonsScreen
import com.zennomex.ui.BaseActivity
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.navigation.VoidCallback
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import pro.taxi777.Taxi777.R

/**
 * Экран отмены заказа.
 */
class OrderCanceledActivity : BaseActivity() {

    private val navigator = SupportAppNavigator(this, R.id.content_frame)
    lateinit var router: CallbackRegistry
    lateinit var navigatorHolder: NavigatorHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first so that router and navigatorHolder are set before they are used
        // below.
        ComponentProvider.getOrderCanceledComponent().injectOrderCanceled(this)
        setContentView(R.layout.activity_common)

        // This runs only on first creation: after recreation the fragment manager restores the
        // screen, and setting a root again would replace it.
        if (savedInstanceState == null) {
            val intent = this.intent
                ?: throw NullPointerException(
                    "Get argument with key key_order_canceled_activity_args of type " +
                        OrderCanceledArgs::class.java.name + " from null intent"
                )
            val args = intent.extras?.getParcelable<OrderCanceledArgs>("key_order_canceled_activity_args")
                ?: throw IllegalArgumentException(
                    "${intent.javaClass.name} requires argument with key key_order_canceled_activity_args of type " +
                        OrderCanceledArgs::class.java.name
                )
            router.newRootScreen(CanceledReasonsScreen(args))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ComponentProvider.clearOrderCanceledComponent()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Bound here and removed in onPause, so navigation commands are applied only while
        // fragments are resumed.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        super.onPause()
        navigatorHolder.removeNavigator()
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        // A fragment implementing VoidCallback takes over back handling entirely; otherwise the
        // default back behaviour runs.
        if (currentFragment != null && currentFragment is VoidCallback) {
            currentFragment.run()
        } else {
            super.onBackPressed()
        }
    }

    companion object OrderCanceledIntentFactory {

        @JvmStatic
        fun createIntent(context: Context, args: OrderCanceledArgs): Intent {
            // Writes args under the key that onCreate reads.
            return Intent(context, OrderCanceledActivity::class.java).putExtras(Bundle().apply {
                putParcelable("key_order_canceled_activity_args", args)
            })
        }
    }
}

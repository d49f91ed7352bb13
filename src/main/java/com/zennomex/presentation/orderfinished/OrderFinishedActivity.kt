/*
 * Hosts the order-finished flow in a single content frame, driven by Cicerone navigation. The
 * injected registry opens the first screen from the intent's data. A navigator, attached to the
 * holder only while the activity is resumed, turns navigation commands into fragment transactions.
 * Back presses and some activity results are routed to the current fragments instead of being
 * handled here, and the dependency component is cleared when the activity is destroyed.
 */
package com.zennomex.presentation.orderfinished

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.zennomex.di.ComponentProvider
import com.zennomex.navigation2.OrderFinishedMainScreen
import com.zennomex.presentation.comment.view.CommentFragment
import com.zennomex.presentation.entity.OrderFinishedData
import com.zennomex.presentation.orderfinished.feedback.OrderFinishedFragment
import com.zennomex.ui.BaseActivity
import com.zennomex.util.applyBottomSlideTransition
import com.zennomex.navigation.CallbackRegistry
import com.zennomex.navigation.VoidCallback
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class OrderFinishedActivity : BaseActivity() {

    @Inject
    internal lateinit var navigatorHolder: NavigatorHolder

    @Inject
    internal lateinit var router: CallbackRegistry

    /**
     * Places screens in R.id.content_frame. The override only adds an animation to the transaction
     * it is given.
     */
    private val navigator = object : SupportAppNavigator(
            this,
            R.id.content_frame
    ) {

        override fun setupFragmentTransaction(
                command: Command?,
                currentFragment: Fragment?,
                nextFragment: Fragment?,
                fragmentTransaction: FragmentTransaction?
        ) {
            // Only this one case, OrderFinishedFragment to CommentFragment under Forward, gets the
            // bottom slide. All others keep the default.
            if (command is Forward && currentFragment is OrderFinishedFragment && nextFragment is CommentFragment) {
                fragmentTransaction.applyBottomSlideTransition()
            }
        }

    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        // A fragment implementing VoidCallback takes over the back press entirely, so the default
        // pop or finish never happens while it is current.
        if (currentFragment is VoidCallback) {
            currentFragment.run()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Stays false if no OrderFinishedFragment is present, and the result then falls through to
        // the default handling below.
        var isReturned = false
        // These results are forwarded to the order finished fragment
        if (requestCode == 20 || requestCode == 21) {
            supportFragmentManager.fragments
                    .filterIsInstance<OrderFinishedFragment>()
                    .firstOrNull()
                    ?.let { fragment ->
                        fragment.onActivityResult(requestCode, resultCode, data)
                        isReturned = true
                    }
        }
        if (!isReturned) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getOrderFinishedComponent().injectOrderFinished(this)
        setContentView(R.layout.activity_common)
        // On recreation the fragment manager restores the existing screens, so the root screen is
        // set only on a fresh start. Setting it again would replace the restored screen.
        if (savedInstanceState == null) {
            navigatorHolder.setNavigator(navigator)
            // The intent must carry OrderFinishedData under this extra, or creation throws.
            val orderFinishedData: OrderFinishedData = intent.getParcelableExtra("extra_order_finished_data")
                    ?: throw IllegalArgumentException(OrderFinishedActivity::class.java.toString() + " requires " +
                            OrderFinishedData::class.java.toString() + " arguments")
            router.newRootScreen(OrderFinishedMainScreen(orderFinishedData))
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Set again on every resume, matched by removeNavigator() in onPause.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        // Cicerone holds commands sent while no navigator is set and applies them after the next
        // setNavigator in onResumeFragments.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including recreation after a configuration change, after which
        // onCreate requests the component again for injection.
        ComponentProvider.clearOrderFinishedComponent()
    }

}

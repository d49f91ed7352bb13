package com.zennomex.presentation.orderfinished

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.l_2
import com.zennomex.di.ComponentProvider
import com.zennomex.navigation.OrderFinishedScreen
import com.zennomex.presentation.comment.view.CommentFragment
import com.zennomex.presentation.entity.OrderFinishedData
import com.zennomex.presentation.orderfinished.feedback.OrderFinishedFragment
import com.zennomex.ui.BaseActivity
import com.zennomex.util.applyBottomSlideTransition
import com.zennomex.util.navigation.AppRouter
import com.zennomex.navigation.VoidCallback
import j.b.a.e_2
import j.b.a.h.a.a_2
import j.b.a.i.c_2
import j.b.a.i.d_2
import javax.inject.Inject
import pro.taxi777.Taxi777.R

class OrderFinishedActivity : BaseActivity() {

    @Inject
    internal lateinit var navigatorHolder: e_2

    @Inject
    internal lateinit var router: AppRouter

    private val navigator = object : a_2(
            this,
            R.id.content_frame
    ) {

        override fun q(
                command: c_2?,
                currentFragment: Fragment?,
                nextFragment: Fragment?,
                fragmentTransaction: l_2?
        ) {
            // Only this one case, OrderFinishedFragment to CommentFragment under d_2, gets the
            // bottom slide. All others keep the default.
            if (command is d_2 && currentFragment is OrderFinishedFragment && nextFragment is CommentFragment) {
                fragmentTransaction.applyBottomSlideTransition()
            }
        }

    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        // A VoidCallback fragment takes over back press fully. super is skipped, so it must close
        // or navigate itself.
        if (currentFragment is VoidCallback) {
            currentFragment.run2()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var isReturned = false
        // These results are forwarded to the order finished fragment
        if (requestCode == 20 || requestCode == 21) {
            // Only the first OrderFinishedFragment gets them. If none is present, super handles
            // the result.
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
        ComponentProvider.getOrderFinishedComponent().inject(this)
        setContentView(R.layout.activity_common)
        // After recreation the fragment manager restores the fragments, so the first screen is set
        // up only on a fresh start.
        if (savedInstanceState == null) {
            navigatorHolder.a(navigator)
            // A missing extra is a caller error and fails here.
            val orderFinishedData: OrderFinishedData = intent.getParcelableExtra("extra_order_finished_data")
                    ?: throw IllegalArgumentException(OrderFinishedActivity::class.java.toString() + " requires " +
                            OrderFinishedData::class.java.toString() + " arguments")
            router.g(OrderFinishedScreen(orderFinishedData))
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Set again on every resume, matched by b() in onPause.
        navigatorHolder.a(navigator)
    }

    override fun onPause() {
        navigatorHolder.b()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared on every destroy, including recreation. onCreate then injects again from
        // ComponentProvider.
        ComponentProvider.clearOrderFinishedComponent()
    }

}

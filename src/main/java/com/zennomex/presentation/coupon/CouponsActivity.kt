/*
 * Hosts the coupon flow in one activity. onCreate picks a root screen from the launch intent, and
 * a Cicerone navigator bound to content_frame carries out router commands. The navigator adds a
 * bottom-slide animation for four specific screen transitions, and a back press goes to the
 * current fragment when it implements VoidCallback. The coupon DI component is injected in
 * onCreate and cleared in onDestroy.
 */
package com.zennomex.presentation.coupon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.zennomex.di.ComponentProvider
import com.zennomex.presentation.coupon.addcoupon.di.AddCouponFragment
import com.zennomex.presentation.coupon.couponinfo.view.CouponInfoFragment
import com.zennomex.presentation.coupon.couponslist.view.CouponsListFragment
import com.zennomex.presentation.coupon.replace.ReplaceCouponFragment
import com.zennomex.presentation.entity.AddCouponArgs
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

/**
 * Действие для работы с акциями, скидками и бонусами.
 */
class CouponsActivity : BaseActivity() {

    @Inject
    lateinit var router: CallbackRegistry

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    /**
     * Each matching case applies the animation and returns; any other command and fragment pair
     * gets no custom animation from this override.
     */
    private val navigator: SupportAppNavigator = object : SupportAppNavigator(this, R.id.content_frame) {
        override fun setupFragmentTransaction(
                command: Command,
                currentFragment: Fragment?,
                nextFragment: Fragment?,
                fragmentTransaction: FragmentTransaction) {
            if (command is Forward
                && currentFragment is CouponsListFragment
                && nextFragment is CouponInfoFragment) {
                fragmentTransaction.applyBottomSlideTransition()
                return
            }
            if (command is Forward
                && currentFragment is CouponsListFragment
                && nextFragment is AddCouponFragment) {
                fragmentTransaction.applyBottomSlideTransition()
                return
            }
            if (command is Forward
                && currentFragment is CouponInfoFragment
                && nextFragment is ReplaceCouponFragment) {
                fragmentTransaction.applyBottomSlideTransition()
                return
            }
            // Fully qualified to name the Replace command next to the Forward import.
            if (command is ru.terrakok.cicerone.commands.Replace
                && currentFragment is AddCouponFragment
                && nextFragment is CouponsListFragment) {
                fragmentTransaction.applyBottomSlideTransition()
                return
            }
        }
    }

    override fun onBackPressed() {
        // A VoidCallback fragment handles back entirely by itself; the default back handling runs
        // only for other fragments or an empty container.
        val curFragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (curFragment is VoidCallback) {
            curFragment.run()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any use of router or navigatorHolder, which are lateinit and
        // throw if read first.
        ComponentProvider.getCouponComponent().injectCoupons(this)
        setContentView(R.layout.activity_common)
        // The root screen is chosen only on first creation; after recreation the fragment manager
        // restores the existing stack.
        if (savedInstanceState == null) {
            // The navigator is set here as well, so one is already attached when the root screen
            // command below is issued.
            navigatorHolder.setNavigator(navigator)

            val promoCode = intent.getStringExtra(EXTRA_PROMO_CODE)
            // A promo-code extra wins over the bonus flag. createPromoCodeIntent opens
            // AddCouponScreen on the deeplink chain, createBonusIntent opens CouponDetailsScreen,
            // and a plain createIntent opens the coupons list.
            if (promoCode != null) {
                val args = AddCouponArgs(CouponChain.PROMO_CODE_DEEPLINK_CHAIN, promoCode)
                router.newRootScreen(AddCouponScreen(args))
            } else if (intent.getBooleanExtra(EXTRA_SHOW_BONUS, false)) {
                router.newRootScreen(CouponDetailsScreen)
            } else {
                router.newRootScreen(CouponsListScreen)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including recreation for a configuration change.
        ComponentProvider.clearCouponsComponent()
    }

    override fun onPause() {
        // The navigator is removed on pause and set again in onResumeFragments, so it stays
        // attached only between those two callbacks.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, CouponsActivity::class.java)
        }

        @JvmStatic
        fun createBonusIntent(context: Context): Intent {
            val intent = createIntent(context)
            intent.putExtra(EXTRA_SHOW_BONUS, true)
            return intent
        }

        @JvmStatic
        fun createPromoCodeIntent(context: Context, promoCode: String): Intent {
            val intent = createIntent(context)
            intent.putExtra(EXTRA_PROMO_CODE, promoCode)
            return intent
        }

        /**
         * Intent extra keys read back in onCreate; EXTRA_SHOW_BONUS defaults to false when absent.
         */
        private const val EXTRA_SHOW_BONUS = "extra_show_bonus"

        private const val EXTRA_PROMO_CODE = "extra_promo_code"
    }
}

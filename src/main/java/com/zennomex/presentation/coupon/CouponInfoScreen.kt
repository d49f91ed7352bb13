/*
 * Cicerone screen key that builds a CouponInfoFragment from its CouponInfoArgs. Equals and
 * hashCode depend only on those args, so two keys holding equal args are treated as one screen.
 */
package com.zennomex.presentation.coupon

import com.zennomex.presentation.coupon.couponinfo.view.CouponInfoFragment
import com.zennomex.presentation.entity.CouponInfoArgs
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Экран с информацией об акции.
 */
class CouponInfoScreen(private val args: CouponInfoArgs) : SupportAppScreen() {

    override fun getFragment(): CouponInfoFragment {
        return CouponInfoFragment.newInstance(args)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CouponInfoScreen) return false
        return args == o.args
    }

    override fun hashCode(): Int {
        return args.hashCode()
    }

    override fun toString(): String {
        return "CouponInfoScreen(args=$args)"
    }
}

/*
 * Cicerone screen key that builds an AddCouponFragment from its AddCouponArgs. Equals and hashCode
 * go only by those args, so two keys with equal args count as the same screen.
 */
package com.zennomex.presentation.coupon

import com.zennomex.presentation.coupon.addcoupon.di.AddCouponFragment
import com.zennomex.presentation.entity.AddCouponArgs
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Экран добавления акции.
 */
class AddCouponScreen(private val args: AddCouponArgs) : SupportAppScreen() {

    override fun getFragment(): AddCouponFragment {
        return AddCouponFragment.newInstance(args)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is AddCouponScreen) return false
        return args == o.args
    }

    override fun hashCode(): Int {
        return args.hashCode()
    }

    override fun toString(): String {
        return "AddCouponScreen(args=$args)"
    }
}

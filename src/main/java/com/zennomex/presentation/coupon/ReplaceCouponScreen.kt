/*
 * Cicerone screen that opens ReplaceCouponFragment with its ReplaceCouponArgs; as a data class,
 * screens with equal args are equal.
 */
package com.zennomex.presentation.coupon

import com.zennomex.presentation.coupon.replace.ReplaceCouponFragment
import com.zennomex.presentation.entity.ReplaceCouponArgs
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class ReplaceCouponScreen(private val args: ReplaceCouponArgs) : SupportAppScreen() {
    override fun getFragment() = ReplaceCouponFragment.newInstance(args)
}

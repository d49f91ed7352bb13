package com.zennomex.presentation.coupon

import com.zennomex.presentation.coupon.replace.ReplaceCouponFragment
import com.zennomex.presentation.entity.ReplaceCouponArgs
import j.b.a.h.a.b_2

/**
 * As a data class, two screens with equal args compare equal and share a hash code.
 */
data class ReplaceCouponScreen(private val args: ReplaceCouponArgs) : b_2() {
    override fun c() = ReplaceCouponFragment.newInstance(args)
}

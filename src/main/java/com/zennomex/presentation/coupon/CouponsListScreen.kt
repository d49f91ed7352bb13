package com.zennomex.presentation.coupon

import com.zennomex.presentation.coupon.couponslist.view.CouponsListFragment
import j.b.a.h.a.b_2

/**
 * Being an object, one shared instance serves every navigation to this screen.
 */
object CouponsListScreen : b_2() {

    override fun c(): CouponsListFragment = CouponsListFragment.newInstance()
}

/*
 * Cicerone navigation screen for the coupons list, building a new CouponsListFragment each time it
 * is resolved.
 */
package com.zennomex.presentation.coupon

import com.zennomex.presentation.coupon.couponslist.view.CouponsListFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

object CouponsListScreen : SupportAppScreen() {

    override fun getFragment(): CouponsListFragment = CouponsListFragment.newInstance()
}

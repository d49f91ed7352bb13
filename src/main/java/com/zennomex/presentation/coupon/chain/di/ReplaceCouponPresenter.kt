package com.zennomex.presentation.coupon.chain.di

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.coupon.replace.ReplaceCouponView
import com.zennomex.presentation.entity.ReplaceCouponArgs

interface ReplaceCouponPresenter : PresenterContract<ReplaceCouponView> {

    /**
     * Must be called before start, replaceCoupon or keepCoupons, which all read these args.
     */
    fun setReplaceCouponArgs(replaceCouponArgs: ReplaceCouponArgs)
    fun replaceCoupon()
    fun keepCoupons()
    fun close()

    fun start()
}

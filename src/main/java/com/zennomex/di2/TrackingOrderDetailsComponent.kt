/*
 * Covers the tracking order details screens: two fragment classes and
 * TrackingOrderDetailsActivity. Each has its own method that takes the existing instance and
 * returns nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.trackingorderdetails.TrackingOrderDetailsActivity
import com.zennomex.presentation.trackingorderdetails.view.TrackingOrderDetailsFragment
import com.zennomex.presentation.trackingorderdetails.view.TrackingOrderDetailsFragment2

interface TrackingOrderDetailsComponent {
    fun injectTrackingOrderDetailsFragment(view: TrackingOrderDetailsFragment)
    fun injectTrackingOrderDetailsInfo(view: TrackingOrderDetailsFragment2)
    fun injectTrackingOrderDetails(activity: TrackingOrderDetailsActivity)
}

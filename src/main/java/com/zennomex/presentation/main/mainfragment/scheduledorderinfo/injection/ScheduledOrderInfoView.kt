/*
 * Callbacks the scheduled-order presenter uses to fill in the dialog's title, price and route, and
 * to close it.
 */
package com.zennomex.presentation.main.mainfragment.scheduledorderinfo.injection

import com.zennomex.domain.entity.PlaceObject
import com.zennomex.mvp.BaseView
import com.zennomex.util.ResourceProvider

interface ScheduledOrderInfoView : BaseView {
    fun close()

    fun showRoute(
        pickUpAddress: PlaceObject,
        dropOffAddresses: List<PlaceObject>,
        resourceUtils: ResourceProvider
    )

    fun showTitle(text: String)

    fun showPrice(text: String)
}

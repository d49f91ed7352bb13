/*
 * Declares the toggle for the reworked order information screen during a trip, off by default and
 * looked up by its key.
 */
package com.zennomex.tracking

import com.zennomex.featuretoggle.BooleanToggle
import com.zennomex.featuretoggle.FeatureToggle

object TrackingConfig {

    val orderInformationV2Flag = BooleanToggle(
        key = "key_tracking_order_information_2_0",
        description = "#37788 Измененный дизайн и детализация цены в пути на экране информации о поездке",
        enabled = false
    )

    init {
        setOf<FeatureToggle>(orderInformationV2Flag)
    }
}

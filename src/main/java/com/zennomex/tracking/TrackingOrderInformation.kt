/*
 * Lets any FeatureToggleProvider report whether the order information toggle is on.
 */
package com.zennomex.tracking

import com.zennomex.featuretoggle.FeatureToggleProvider

fun FeatureToggleProvider.isTrackingOrderInformationVersion2Enabled(): Boolean {
    return isEnabled(TrackingConfig.orderInformationV2Flag)
}

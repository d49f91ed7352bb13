/*
 * Maps a Location's provider name to a small integer code. GPS and network are matched through
 * LocationManager constants, and fused by its literal name.
 */
package com.zennomex.util2

import android.location.Location
import android.location.LocationManager

object LocationSourceMapper {

    // 1 = gps, 2 = network, 4 = fused, 0 = no provider, 3 = any other provider
    @JvmStatic
    fun getLocationSourceType(location: Location): Int {
        return when (location.provider) {
            LocationManager.GPS_PROVIDER -> 1
            LocationManager.NETWORK_PROVIDER -> 2
            "fused" -> 4
            null -> 0
            else -> 3
        }
    }
}

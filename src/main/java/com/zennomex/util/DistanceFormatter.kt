/*
 * Turns an optional distance in meters into display text from string resources. The value falls
 * into one of five bands: a fixed 500 km cap, whole km, decimal km, meters, or a 10 m floor.
 */
package com.zennomex.util

import pro.taxi777.Taxi777.R
import java.util.Locale

object DistanceFormatter {

    fun formatDistance(resourceUtils: ResourceProvider, distanceMeters: Int?): String {
        if (distanceMeters == null) return ""
        return when {
            distanceMeters >= 500000 -> {
                String.format(Locale.ROOT, resourceUtils.getString(R.string.distance_more_km), 500)
            }
            distanceMeters >= 50000 -> {
                // Integer division truncates, so 73456 m passes 73.
                String.format(Locale.ROOT, resourceUtils.getString(R.string.distance_km), distanceMeters / 1000)
            }
            distanceMeters in 1000..49999 -> {
                // 1234 m is passed as 1.234, and rounding is left to the resource format. Zero and
                // negative values fall through to empty text.
                String.format(Locale.ROOT, resourceUtils.getString(R.string.distance_decimal_km), distanceMeters.toDouble() / 1000)
            }
            distanceMeters in 11..999 -> {
                String.format(Locale.ROOT, resourceUtils.getString(R.string.distance_m), distanceMeters)
            }
            // Distances up to 10 m are shown as 10 m
            distanceMeters in 1..10 -> {
                String.format(Locale.ROOT, resourceUtils.getString(R.string.distance_m), 10)
            }
            else -> ""
        }
    }
}

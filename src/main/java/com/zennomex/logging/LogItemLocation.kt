/*
 * Holds a latitude and longitude fix with its timestamp, and toString prints all three fields in
 * data-class style.
 */
package com.zennomex.logging

data class LogItemLocation(
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long
) {

    override fun toString(): String = "LogItemLocation(" +
            "latitude=$latitude, " +
            "longitude=$longitude, " +
            "timestamp=$timestamp" + ")"
}

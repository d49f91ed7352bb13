/*
 * Room-side location value, with a secondary constructor that copies the logging-layer
 * LogItemLocation field by field.
 */
package com.zennomex.logging.db

data class LogItemLocation(
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long
) {
    constructor(location: com.zennomex.logging.LogItemLocation): this(
        latitude = location.latitude,
        longitude = location.longitude,
        timestamp = location.timestamp
    )
}

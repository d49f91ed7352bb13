package com.zennomex.logging.db

internal data class LogItemLocation(
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long
) {
    /**
     * Copies LogItemLocation2 for storage. MessageMapper builds the reverse copy when messages are
     * read.
     */
    constructor(location: com.zennomex.logging.LogItemLocation2): this(
        latitude = location.latitude,
        longitude = location.longitude,
        timestamp = location.timestamp
    )
}

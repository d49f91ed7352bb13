package com.zennomex.domain.entity

import java.util.concurrent.TimeUnit

/**
 * A price-drop subscription. The times are in seconds: timeStart and timeEnd are epoch times,
 * totalTime is the length of the wait.
 */
data class SubscribePriceDropEntity(
    val id: String?,
    val success: Boolean,
    val timeStart: Long?,
    val timeEnd: Long?,
    val totalTime: Long,
    val isActive: Boolean,
    val title: String,
    val subTitleOn: String,
    val subTitleOff: String
) {
    val totalTimeInMinutes: Long
        get() = TimeUnit.SECONDS.toMinutes(totalTime)
}

/*
 * Fcm payload naming a driver chat; only chatId is publicly readable.
 */
package com.zennomex.entity

data class FcmDriverChatData(val chatId: String, private val orderId: String?) : FcmData()

/*
 * Describes a bare order reference with a nullable id and status, read from the IdOrder and status
 * keys.
 */
package com.zennomex.api.entities

import com.zennomex.entity.OrderStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BaseOrderInfo(
    @Expose @SerializedName("IdOrder") val orderId: String?,
    @Expose @SerializedName("status") val status: OrderStatus?
)

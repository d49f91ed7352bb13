/*
 * Holds an order id, a latitude and longitude with an integer accuracy, and an enable flag for
 * Gson; it extends no WebRequest base.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FollowMeRequest(
    @SerializedName("id_order") @Expose val orderId: String,
    @SerializedName("latitude") @Expose val latitude: Double,
    @SerializedName("longitude") @Expose val longitude: Double,
    @SerializedName("accuracy") @Expose val accuracy: Int,
    @SerializedName("enable") @Expose val enable: Boolean
)

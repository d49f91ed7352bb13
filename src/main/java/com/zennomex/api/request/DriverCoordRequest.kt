/*
 * Builds a getdrivercoordinates request whose only added serialized field is the order id, named
 * IdOrder.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DriverCoordRequest(@SerializedName("IdOrder") @Expose val orderId: String) :
    WebRequest("getdrivercoordinates")

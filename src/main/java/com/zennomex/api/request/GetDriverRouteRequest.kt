/*
 * Builds a getrouteinprogress request whose only added field is the non-null order id, named
 * IdOrder.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetDriverRouteRequest(@SerializedName("IdOrder") @Expose val orderId: String) :
    WebRequest("getrouteinprogress")

/*
 * Builds a getordercancelreasons request whose IdOrder order id, unlike in the sibling order
 * requests, may be null.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetCancelOrderReasonsRequest(@SerializedName("IdOrder") @Expose val orderId: String?) :
    WebRequest("getordercancelreasons")

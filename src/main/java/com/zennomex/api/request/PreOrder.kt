/*
 * Base class for bodies that create orders. Each subclass passes its method name through to
 * BaseOrderRequest and inherits these client and partner fields, which Gson serializes under the
 * keys shown.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class PreOrder(requestMethod: String) : BaseOrderRequest(requestMethod) {

    /**
     * All four fields are mutable and start as null, so callers fill them after construction.
     */
    @Expose
    @SerializedName("os_version")
    var osVersion: String? = null

    @Expose
    @SerializedName("ClientPhone_text")
    var clientPhoneText: String? = null

    @Expose
    @SerializedName("id_partner")
    var partnerId: String? = null

    @Expose
    @SerializedName("partner_order_uid")
    var partnerOrderUid: String? = null
}

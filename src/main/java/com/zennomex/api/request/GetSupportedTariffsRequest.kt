/*
 * Request for "getsupportedtariffs": the main latitude and longitude are required, while the del_
 * coordinates and the corporation id may be null, alongside the destination and payment-type
 * lists.
 */
package com.zennomex.api.request

import com.zennomex.api.entities.Destination
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetSupportedTariffsRequest(
    @SerializedName("latitude")
    @Expose
    val latitude: Double,

    @SerializedName("longitude")
    @Expose
    val longitude: Double,

    @SerializedName("del_latitude")
    @Expose
    val deliveryLatitude: Double?,

    @SerializedName("del_longitude")
    @Expose
    val deliveryLongitude: Double?,

    @SerializedName("destinations")
    @Expose
    val destinations: List<Destination>,

    @SerializedName("payment_type")
    @Expose
    val paymentTypes: List<String>,

    @SerializedName("id_corporation")
    @Expose
    val corporationId: Int?
) : WebRequest(method = "getsupportedtariffs")

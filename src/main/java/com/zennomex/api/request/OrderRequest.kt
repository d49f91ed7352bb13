/*
 * Builds the request body for the "neworder" call, which passes through PreOrder to
 * BaseOrderRequest. Gson writes each field under its snake_case key. All fields are nullable and
 * default to null, and Gson's default writer drops null fields unless serializeNulls is enabled.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderRequest(
    @Expose
    @SerializedName("eta_nearest_driver")
    var nearestDriverEta: Int? = null,

    @Expose
    @SerializedName("coefficient")
    var coefficient: String? = null,

    @Expose
    @SerializedName("id_calculation")
    var calculationId: String? = null,

    @Expose
    @SerializedName("price_prediction")
    var pricePrediction: String? = null,

    @Expose
    @SerializedName("ext_id")
    var extId: String? = null,

    @Expose
    @SerializedName("amplitude_session")
    var amplitudeSession: String? = null,

    @Expose
    @SerializedName("carpool_passengers_count")
    var passengersCount: Int? = null
) : PreOrder("neworder") {

    /**
     * This field is declared in the class body rather than the constructor, so the data class's
     * equals, hashCode, copy and component functions ignore it. Set it after construction.
     */
    @Expose
    @SerializedName("google_payment_data")
    var googlePayPaymentData: String? = null

    /**
     * Prepends the PreOrder chain's toString and lists the constructor fields.
     * googlePayPaymentData is not printed, and a null field appears as 'null'.
     */
    override fun toString() = "OrderRequest{${super.toString()} " +
            "coefficient='$coefficient', " +
            "calculationId='$calculationId', " +
            "pricePrediction='$pricePrediction', " +
            "nearestDriverEta='$nearestDriverEta', " +
            "extId='$extId', " +
            "amplitudeSession='$amplitudeSession', " +
            "passengersCount='$passengersCount'" +
            "}"
}

/*
 * Gson-mapped cancellation confirmation data: title texts, cancellation price, a price object and
 * button labels.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PrepareCancelOrderResultData(
    @Expose @SerializedName("is_paid") val isPaid: Int,
    @Expose @SerializedName("title") val title: String,
    @Expose @SerializedName("subtitle") val subTitle: String,
    @Expose @SerializedName("cancellation_price") val cancellationPrice: String,
    @Expose @SerializedName("price") val price: PriceData,
    @Expose @SerializedName("cancel_btn_text") val cancelButtonText: String,
    @Expose @SerializedName("continue_btn_text") val continueButtonText: String
) : BaseApiResponse() {

    /**
     * Only 1 means a paid cancellation; 0 or any other value gives false.
     */
    val isPaidCancellation: Boolean get() = isPaid == 1
}

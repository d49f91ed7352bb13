/*
 * Sends the code string under the promocode key with the "preparecouponactive" method. The code is
 * required.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PrepareCouponActiveRequest(
    @Expose
    @SerializedName("promocode")
    val promoCode: String
) : WebRequest("preparecouponactive")

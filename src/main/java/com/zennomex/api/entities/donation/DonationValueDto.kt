/*
 * Holds one JSON donation option, a percent and an amount, with the selected key read as
 * isSelected; all nullable.
 */
package com.zennomex.api.entities.donation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DonationValueDto(
    @Expose
    @SerializedName("percent")
    val percent: Int?,
    @Expose
    @SerializedName("amount")
    val amount: Int?,
    @Expose
    @SerializedName("selected")
    val isSelected: Boolean?
)

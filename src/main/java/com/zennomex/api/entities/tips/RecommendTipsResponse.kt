/*
 * Holds a tips recommendation: the JSON list "tips" becomes tipsAmounts, and the enable flag
 * arrives as an Int rather than a Boolean.
 */
package com.zennomex.api.entities.tips

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecommendTipsResponse(
    @SerializedName("tips")
    @Expose
    val tipsAmounts: List<Int>,
    @SerializedName("is_enable_tips")
    @Expose
    val isEnableTips: Int
)

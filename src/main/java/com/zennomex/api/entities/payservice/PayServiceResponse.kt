package com.zennomex.api.entities.payservice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A missing success field leaves the JVM default, false.
 */
data class PayServiceResponse(
    @Expose @SerializedName("success") val isSuccess: Boolean
)

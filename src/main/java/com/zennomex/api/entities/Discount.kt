/*
 * Describes a discount from the API as an integer value plus a kind, either absolute or relative,
 * matched by the listed JSON names.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Discount(
    @SerializedName("type") @Expose val type: Type?,
    @SerializedName("value") @Expose val value: Int
) {

    enum class Type {
        @SerializedName("ABSOLUTE") ABSOLUTE,
        @SerializedName("RELATIVE") RELATIVE
    }
}

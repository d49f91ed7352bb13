/*
 * Reply holding one integer "result" value, on top of the fields inherited from BaseApiResponse.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SetDefaultOptionsResponse(
    @Expose
    @SerializedName("result")
    val result: Int
) : BaseApiResponse() {

    /**
     * Puts this class's field first, then the inherited BaseApiResponse text.
     */
    override fun toString(): String {
        return "SetDefaultOptionsResponse(result=$result) ${super.toString()}"
    }
}

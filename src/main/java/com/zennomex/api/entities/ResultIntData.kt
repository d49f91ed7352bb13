/*
 * Adds an integer result code, read from "result", to the base response fields.
 */
package com.zennomex.api.entities

import com.zennomex.util.DialogUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class ResultIntData : BaseApiResponse() {
    @SerializedName("result")
    @Expose
    var result: Int = 0

    /**
     * DialogUtils decides success from the raw code, which stays 0 when the key is missing.
     */
    val isSuccessful: Boolean
        get() = DialogUtils.isSuccessfulResult(result)

    /**
     * Nests the base class's string and quotes the result, giving text like {"ResultIntData":...,
     * "result":"1"}.
     */
    override fun toString(): String {
        return "{\"ResultIntData\":${super.toString()}, \"result\":\"${result}\"}"
    }


}

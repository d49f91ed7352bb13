/*
 * Carries a client's phone number and device brand, model and OS version, each sent under the JSON
 * key named in its @SerializedName annotation, and passes "addnewclient" to the WebRequest
 * constructor.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddNewClientRequest(
        @Expose @SerializedName("phone") val phone: String,
        @Expose @SerializedName("brand") val brand: String,
        @Expose @SerializedName("model") val model: String,
        @Expose @SerializedName("os_version") val osVersion: String
) : WebRequest("addnewclient")

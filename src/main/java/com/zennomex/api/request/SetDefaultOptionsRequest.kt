/*
 * Wraps a ClientDefaultOptions value in a request labelled "updateclientinfo", the same label
 * UpdateClientInfoRequest passes.
 */
package com.zennomex.api.request

import com.zennomex.api.entities.ClientDefaultOptions
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SetDefaultOptionsRequest(
    @Expose @SerializedName("default_options") val defaultOptions: ClientDefaultOptions
) : WebRequest("updateclientinfo")

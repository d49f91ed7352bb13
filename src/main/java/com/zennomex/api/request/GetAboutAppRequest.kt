/*
 * Builds an about_app request that carries the caller's country and locality as plain strings.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetAboutAppRequest(
    @SerializedName("country") @Expose val country: String,
    @SerializedName("locality") @Expose val locality: String
) : WebRequest("about_app")

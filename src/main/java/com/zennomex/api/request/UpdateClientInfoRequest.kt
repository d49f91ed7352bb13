/*
 * Describes a partial update of the client profile, sent as an "updateclientinfo" request in which
 * every field is nullable and defaults to null. Callers can build it through the two companion
 * factories. Both take the same optional arguments and differ only in the only_filled value they
 * set. That value travels with the payload as 0 or 1, or stays null when the constructor is called
 * directly without it.
 */
package com.zennomex.api.request

import com.zennomex.api.entities.ClientDefaultOptions
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other properties, the three marketing flags are var, so they can be reassigned on an
 * instance after it is built.
 */
data class UpdateClientInfoRequest(
    @Expose @SerializedName("only_filled") val changeOnlyFilled: Int? = null,
    @Expose @SerializedName("name") val name: String? = null,
    @Expose @SerializedName("email") val email: String? = null,
    @Expose @SerializedName("photo") val photo: String? = null,
    @Expose @SerializedName("default_options") val defaultOptions: ClientDefaultOptions? = null,
    @Expose @SerializedName("is_geo_streaming_enabled") val isGeoStreamingEnabled: Boolean? = null,
    @Expose @SerializedName("is_marketing_email_enabled") var isMarketingByEmailEnabled: Boolean? = null,
    @Expose @SerializedName("is_marketing_sms_enabled") var isMarketingBySmsEnabled: Boolean? = null,
    @Expose @SerializedName("is_marketing_push_enabled") var isMarketingByPushEnabled: Boolean? = null
) : WebRequest("updateclientinfo") {
    companion object {
        /**
         * Sets only_filled to 0 and passes every other argument through unchanged, so any argument
         * left out stays null.
         */
        fun newChangeFilledAndEmptyRequest(
            name: String? = null,
            email: String? = null,
            photo: String? = null,
            defaultOptions: ClientDefaultOptions? = null,
            isGeoStreamingEnabled: Boolean? = null,
            isMarketingByEmailEnabled: Boolean? = null,
            isMarketingBySmsEnabled: Boolean? = null,
            isMarketingByPushEnabled: Boolean? = null
        ) = UpdateClientInfoRequest(
            changeOnlyFilled = 0,
            name = name,
            email = email,
            photo = photo,
            defaultOptions = defaultOptions,
            isGeoStreamingEnabled = isGeoStreamingEnabled,
            isMarketingByEmailEnabled = isMarketingByEmailEnabled,
            isMarketingBySmsEnabled = isMarketingBySmsEnabled,
            isMarketingByPushEnabled = isMarketingByPushEnabled
        )

        /**
         * Matches the factory above except that only_filled is 1. For example, passing just name
         * gives name set, only_filled 1 and every other field null.
         */
        fun newChangeOnlyFilledRequest(
            name: String? = null,
            email: String? = null,
            photo: String? = null,
            defaultOptions: ClientDefaultOptions? = null,
            isGeoStreamingEnabled: Boolean? = null,
            isMarketingByEmailEnabled: Boolean? = null,
            isMarketingBySmsEnabled: Boolean? = null,
            isMarketingByPushEnabled: Boolean? = null
        ) = UpdateClientInfoRequest(
            changeOnlyFilled = 1,
            name = name,
            email = email,
            photo = photo,
            defaultOptions = defaultOptions,
            isGeoStreamingEnabled = isGeoStreamingEnabled,
            isMarketingByEmailEnabled = isMarketingByEmailEnabled,
            isMarketingBySmsEnabled = isMarketingBySmsEnabled,
            isMarketingByPushEnabled = isMarketingByPushEnabled
        )
    }
}

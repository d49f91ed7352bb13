/*
 * Describes a card-binding response with a bind hash and a link, plus the shared base response
 * fields.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BindCardByFormData(
    @Expose @SerializedName("bind_idhash") var bindIdHash: String,
    @Expose @SerializedName("link") var link: String
) : BaseApiResponse()

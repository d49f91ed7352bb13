/*
 * Holds one Int flag under the key is_favorite, and its var lets callers change it after
 * construction.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BindCardByFormRequest(
        @Expose @SerializedName("is_favorite") var isFavorite: Int
) : WebRequest("bindcardbyform")

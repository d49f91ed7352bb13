/*
 * Sends one address id, keyed address_id, with the "removefavorite" method. The id must be
 * non-null.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RemoveFavoriteAddressRequest(
    @Expose
    @SerializedName("address_id")
    val addressId: String
) : WebRequest("removefavorite")

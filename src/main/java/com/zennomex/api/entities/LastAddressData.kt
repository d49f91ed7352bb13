package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Ответ запроса с последними использованными пользователем адресами.
 */
data class LastAddressData(
    @Expose @SerializedName("addresses") val addresses: List<AddressDto>
)

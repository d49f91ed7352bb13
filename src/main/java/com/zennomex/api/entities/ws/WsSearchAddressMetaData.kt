/*
 * Plain address metadata with no Gson annotations; query, addressSpec and addressCaption are
 * required, while every other field may be null.
 */
package com.zennomex.api.entities.ws

import com.zennomex.entity.AddressCategory

data class WsSearchAddressMetaData(
    val query: String,
    val formattedAddress: String?,
    val sourcePlaceId: String?,
    val addressSpec: AddressCategory,
    val sourceName: String?,
    val addressCaption: String,
    val addressSubCaption: String?,
    val distance: Int?
)

/*
 * A suggestion row built from a place and its metadata. Its type is fixed to FOUND_SUGGEST and its
 * distance is always null.
 */
package com.zennomex.presentation.entity

import com.zennomex.api.entities.ws.WsSearchAddressMetaData
import com.zennomex.domain.entity.PlaceObject

class FoundSuggestItem(
        val placeObject: PlaceObject,
        val wsSearchAddressMetaData: WsSearchAddressMetaData
) : SearchAddressItem(wsSearchAddressMetaData.addressCaption,
        wsSearchAddressMetaData.addressSubCaption,
        SearchAddressItem.AddressType2.FOUND_SUGGEST, null)

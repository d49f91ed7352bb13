/*
 * A search row for a found place. Caption, subcaption and distance come from the metadata, and the
 * caller supplies the type.
 */
package com.zennomex.presentation.entity

import com.zennomex.api.entities.ws.WsSearchAddressMetaData
import com.zennomex.domain.entity.PlaceObject

class FoundAddressItem(
        val placeObject: PlaceObject,
        val wsSearchAddressMetaData: WsSearchAddressMetaData,
        addressType: AddressType2
): SearchAddressItem(wsSearchAddressMetaData.addressCaption, wsSearchAddressMetaData.addressSubCaption,
        addressType, wsSearchAddressMetaData.distance)

/*
 * A search row that adds an optional place object and index, and passes the other fields to the
 * base item.
 */
package com.zennomex.presentation.entity

import com.zennomex.domain.entity.PlaceObject

class AddressItem(
        caption: String,
        subCaption: String?,
        addressType: AddressType2,
        val placeObject: PlaceObject?,
        val index: Int?,
        distance: Int?
) : SearchAddressItem(caption, subCaption, addressType, distance)

/*
 * Classifies where a chosen place came from, giving each source an integer code and a text label,
 * and derives the source from a PlaceObject's address type.
 */
package com.zennomex.entity

import com.zennomex.domain.entity.AddressType
import com.zennomex.domain.entity.PlaceObject

/**
 * UNKNOWN and LANDMARK share an empty text value, so only sourceIntValue tells them apart.
 */
enum class PlaceSource(val sourceIntValue: Int, val sourceTextValue: String) {
    UNKNOWN(0, ""),
    GPS(1, "gps"),
    MAP(2, "user"),
    FAVORITE_ADDRESS(3, "favorites"),
    SEARCH(4, "search"),
    LANDMARK(5, ""),
    LAST_ADDRESS(6, "lastaddress"),
    PPL(7, "ppl");

    companion object {
        @JvmStatic
        fun fromPlace(place: PlaceObject?): PlaceSource {
            // A null place yields UNKNOWN; the when has no else branch, so the compiler requires a
            // case for each AddressType value.
            return place?.let {
                // Several address types collapse together: airport and rail station become
                // LANDMARK, the three PPL kinds become PPL, and tell-to-driver, deeplink, push and
                // unspecified become UNKNOWN.
                when(it.addressType) {
                    AddressType.TELL_TO_DRIVER ->   UNKNOWN
                    AddressType.FAVORITE_ADDRESS -> FAVORITE_ADDRESS
                    AddressType.LAST_ADDRESS ->     LAST_ADDRESS
                    AddressType.SEARCH ->           SEARCH
                    AddressType.AIRPORT ->          LANDMARK
                    AddressType.RAILSTATION ->      LANDMARK
                    AddressType.PPL ->              PPL
                    AddressType.PPL_GROUP_MAP ->    PPL
                    AddressType.PPL_GROUP_PICKER -> PPL
                    AddressType.DEEPLINK ->         UNKNOWN
                    AddressType.UNSPECIFIED ->      UNKNOWN
                    AddressType.MAP ->              MAP
                    AddressType.CURRENT_GPS_LOCATION -> GPS
                    AddressType.PUSH ->             UNKNOWN
                }
            } ?: UNKNOWN
        }
    }
}

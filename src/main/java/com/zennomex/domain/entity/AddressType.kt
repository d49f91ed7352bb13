package com.zennomex.domain.entity

/**
 * Where a place of the order came from.
 */
enum class AddressType {
    TELL_TO_DRIVER,
    FAVORITE_ADDRESS,
    LAST_ADDRESS,
    SEARCH,
    AIRPORT,
    RAILSTATION,
    PPL,
    PPL_GROUP_MAP,
    PPL_GROUP_PICKER,
    DEEPLINK,
    UNSPECIFIED,
    MAP,
    CURRENT_GPS_LOCATION,
    PUSH
}

package com.zennomex.entity

/**
 * Represents semantic role of address in order.
 */
enum class AddressRole {
    /** Start address of your trip. */
    PICK_UP_ADDRESS,

    /** Final end address in single-stop trip. */
    DROP_OFF_ADDRESS,

    /** Intermediate destination address. */
    DESTINATION_ADDRESS,

    /** Favorite addresses menu */
    FAVORITE_ADDRESS;

    /**
     * Query value for each role. Drop-off sends "to" while intermediate destinations send
     * "waypoint". The when has no else, so a new role will not compile until it is mapped here.
     */
    val queryValue: String
        get() = when (this) {
            AddressRole.PICK_UP_ADDRESS      -> "from"
            AddressRole.DROP_OFF_ADDRESS     -> "to"
            AddressRole.FAVORITE_ADDRESS     -> "favorite"
            AddressRole.DESTINATION_ADDRESS  -> "waypoint"
        }
}

/*
 * Lists the main screen's stages, from INIT through ordering to the trip, with helpers that group
 * them.
 */
package com.zennomex.presentation.main

enum class MainScreenState {
    INIT,
    ORDER_ADDRESSES,
    TARIFFS,
    PROCESSING_ORDER,
    FINDING_DRIVER,
    DRIVER_FOUND,
    DRIVER_WAIT,
    TRIP_ON_WAY;

    fun isDriverAssigned(): Boolean {
        return this == DRIVER_FOUND || this == DRIVER_WAIT
    }

    fun isOrderActive(): Boolean {
        return this == PROCESSING_ORDER || this == FINDING_DRIVER
                || this == DRIVER_FOUND || this == DRIVER_WAIT || this == TRIP_ON_WAY
    }

    /**
     * These three states are the pre-order ones. Every other constant answers true to
     * isOrderActive, so the two checks split all eight states with no overlap.
     */
    fun isPreOrderState(): Boolean {
        return this == INIT || this == ORDER_ADDRESSES || this == TARIFFS
    }

    fun isOrderInProgress(): Boolean {
        return this == PROCESSING_ORDER || this == FINDING_DRIVER
                || this == DRIVER_FOUND || this == DRIVER_WAIT || this == TRIP_ON_WAY
    }
}

/*
 * Lists the service availability states, including long pick-up time and UNKNOWN.
 */
package com.zennomex.driverroute.driver

enum class ServiceStatus {
    SERVICE_UNAVAILABLE,
    SERVICE_AVAILABLE,
    LONG_PICK_UP_TIME,
    UNKNOWN
}

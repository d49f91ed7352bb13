/*
 * Lists the traffic levels a route step can have, plus NONE.
 */
package com.zennomex.driverroute.route

enum class TrafficLevel {
    FREELY,
    SLOWER,
    CONGESTED,
    BLOCKED,
    NONE
}

/*
 * Lists the headlight styles a driver can have, plus UNKNOWN.
 */
package com.zennomex.driverroute.driver

enum class HeadlightStyle {
    HEADLIGHT_LIGHT,
    HEADLIGHT_DARK,
    UNKNOWN
}

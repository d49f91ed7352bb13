package com.zennomex.driver.tracking.route

class DriverRoute {

    val value: Long?
        get() = throw NullPointerException()
}

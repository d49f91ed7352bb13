/*
 * Lists the sort orders, each carrying its lowercase code string.
 */
package com.zennomex.driverroute.driver

enum class SortOrder(val code: String) {
    ASC("asc"),
    DESC("desc"),
    RAND("rand")
}

/*
 * Address types, each with an integer code. Lookup by a string code falls back to CITY and logs a
 * warning.
 */
package com.zennomex.api.entities

import timber.log.Timber

/**
 * Список существующих типов адреса
 */
enum class LocationAddressType(val code: Int) {
    CITY(1),
    RAILSTATION(2),
    AIRPORT(3),
    SUBURB(4);

    companion object {
        @JvmStatic
        fun getTypeByCode(str: String?): LocationAddressType {
            // Null, non-numeric or unknown input gives null or no match. For example, "3" gives
            // AIRPORT, while "x" or "9" gives CITY.
            val code = str?.toIntOrNull()
            return values().find {
                it.code == code
            } ?: CITY.also {
                Timber.w("Unsupported code for address type: $str")
            }
        }
    }
}

/*
 * Wraps the drivers list from a response and reports which expected fields the server left out.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Список водителей
 */
data class DriverInfoListResponse(
    @Expose
    @SerializedName(DRIVERS_FIELD)
    val drivers: List<DriverInfoV2Dto>?
) {

    /**
     * Возвращает список полей, которые не пришли в ответе бэка
     */
    val missingFields: List<String> get() {
        // A null drivers array yields only the name drivers, and no entries are checked.
        val drivers = drivers ?: return listOf(DRIVERS_FIELD)

        val result = mutableListOf<String>()

        // Each entry's getMissingFields receives the field name drivers, and the results are
        // concatenated; an empty list yields an empty result.
        drivers.forEach {
            result.addAll(it.getMissingFields(DRIVERS_FIELD))
        }

        return result
    }

    companion object {
        private const val DRIVERS_FIELD = "drivers"
    }
}

/*
 * Room type converter that stores a ProviderList column as a JSON array string via Gson and
 * rebuilds the list on read.
 */
package com.zennomex.logging.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class StringListConverter {

    private val gson = Gson()

    @TypeConverter
    fun serialize(list: ProviderList): String =
        gson.toJson(list)

    @TypeConverter
    fun deserialize(value: String): ProviderList? {
        val type = object: TypeToken<List<String>>(){}.type
        // Gson can return null, for example for the stored text "null", and then no ProviderList
        // is built.
        return gson.fromJson<List<String>>(value, type)?.let { ProviderList(it) }
    }
}

/*
 * Implements JsonConverter by delegating to an injected Gson, so whatever configuration that Gson
 * carries applies to every call.
 */
package com.zennomex.converter.base

import com.google.gson.Gson
import java.lang.reflect.Type

class GsonJsonConverter(private val gson: Gson) : JsonConverter {
    /**
     * A null value gives null, not the JSON text "null".
     */
    override fun toJson(value: Any?): String? = value?.let(gson::toJson)
    override fun <T : Any> fromJson(json: String, typeOfT: Type): T = gson.fromJson(json, typeOfT)
    override fun <T : Any> fromJson(json: String, classOfT: Class<T>): T = gson.fromJson(json, classOfT)
}

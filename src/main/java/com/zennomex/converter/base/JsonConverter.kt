/*
 * Abstracts conversion to and from JSON text, so callers such as WsOrderResponseParser do not
 * depend on Gson directly.
 */
package com.zennomex.converter.base

import java.lang.reflect.Type

interface JsonConverter {
    fun toJson(value: Any?): String?

    fun <T : Any> fromJson(json: String, typeOfT: Type): T
    fun <T : Any> fromJson(json: String, classOfT: Class<T>): T
}

/*
 * Base class for Gson adapters that store a type as a JSON string. Gson's deserialize goes to the
 * subclass's convert, and serialize goes to convertBack.
 */
package com.zennomex.converter.base

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

abstract class GsonStringConverter<T> : TwoWayConverter<String, T>, JsonDeserializer<T>, JsonSerializer<T> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T {
        // A numeric primitive is read as its text, so the number 5 reaches convert as "5".
        return convert(json.asString)
    }

    override fun serialize(src: T, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // When convertBack returns null, the value is written as JSON null. A subclass that throws
        // instead stops serialization with its own exception.
        return convertBack(src)?.let {
            JsonPrimitive(it)
        } ?: JsonNull.INSTANCE
    }
}

/*
 * Enum classes get a converter that reads each constant's field annotation by reflection. Any
 * other type gets null, and Retrofit then moves on to its next factory.
 */
package com.zennomex.converter.base

import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Converts enum values to strings for Retrofit using the value of their
 * `@SerializedName` annotations.
 */
internal class EnumStringConverterFactory : Converter.Factory() {
    /**
     * Looks up the constant as a public field of its class by name. A field without SerializedName
     * gives null, and so does a missing field, which is also logged.
     */
    private fun <E : Enum<*>> serializedName(e: E): String? {
        return try {
            e.javaClass.getField(e.name)
                .getAnnotation(com.google.gson.annotations.SerializedName::class.java)
                ?.value
        } catch (ex: NoSuchFieldException) {
            timber.log.Timber.e(ex)
            null
        }
    }

    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? {
        return if (type is Class<*> && type.isEnum) {
            object : Converter<Any, String> {
                override fun convert(o: Any?): String? {
                    return serializedName(o as Enum<*>)
                }
            }
        } else {
            null
        }
    }
}

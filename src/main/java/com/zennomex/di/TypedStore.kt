/*
 * Holds one public mutable map keyed by Kotlin class, which any caller can read or change.
 */
package com.zennomex.di

import kotlin.reflect.KClass

class TypedStore {

    val values = mutableMapOf<KClass<*>, Any>()

}

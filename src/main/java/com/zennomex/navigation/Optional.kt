/*
 * Wraps a value that may be null; as a data class, Optional(null) equals empty(), and isEmpty is
 * true for both.
 */
package com.zennomex.navigation

data class Optional<T>(private val value: T?) {

    companion object {
        @JvmStatic
        fun <T> empty(): Optional<T> = Optional(null)
    }

    fun getValue(): T? = value

    fun isEmpty(): Boolean = value == null
}

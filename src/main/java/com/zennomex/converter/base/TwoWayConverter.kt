/*
 * Pairs a conversion with its inverse. Only the reverse direction may return null.
 */
package com.zennomex.converter.base

interface TwoWayConverter<T1, T2> {
    fun convert(value: T1): T2
    fun convertBack(value: T2): T1?
}

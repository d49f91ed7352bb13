/*
 * Wraps a connectivity type and subtype pair with value equality and a readable description.
 */
package com.zennomex.device

import android.net.NetworkInfo

class NetworkType(private var type: Int, private var subtype: Int) {

    constructor(info: NetworkInfo): this(info.type, info.subtype)

    /**
     * Produces text such as "(typeName, subtypeName)" by looking up each number separately.
     */
    fun getDescription(): String = "(${NetworkTypeNames.typeName(type)}, ${NetworkTypeNames.subtypeName(subtype)})"

    override fun equals(other: Any?): Boolean =
            if (this === other) {
                true
            } else {
                other is NetworkType && type == other.type && subtype == other.subtype
            }

    /**
     * Uses the same two fields that equals compares, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + subtype
        return result
    }

    override fun toString(): String {
        return "NetworkType(type=$type, subtype=$subtype)"
    }
}

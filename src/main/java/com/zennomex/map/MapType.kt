/*
 * Map types keyed by layout-attribute index; unknown indexes resolve to NORMAL.
 */
package com.zennomex.map

enum class MapType(val attrIndex: Int) {
    NONE(1),
    NORMAL(2);

    companion object {

        fun fromAttrIndex(attrIndex: Int): MapType {
            return values().firstOrNull { it.attrIndex == attrIndex } ?: MapType.NORMAL
        }
    }
}

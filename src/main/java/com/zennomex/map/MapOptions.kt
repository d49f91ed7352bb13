/*
 * Immutable map settings, with lite mode off and NORMAL type by default.
 */
package com.zennomex.map

class MapOptions(
    val liteMode: Boolean = false,
    val mapType: MapType = MapType.NORMAL)

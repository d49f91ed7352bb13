/*
 * Holds the layer resource ids and optional tint color that decide a car marker's look, with value
 * equality over the array contents.
 */
package com.zennomex.presentation.main.map.view.carsmover

class CarDrawingInfo(
    val carLayersResIds: IntArray,
    val carColor: Int?
) {

    // Массивы сравниваются по содержимому, а не по ссылке.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CarDrawingInfo

        if (!carLayersResIds.contentEquals(other.carLayersResIds)) return false
        return carColor == other.carColor
    }

    override fun hashCode(): Int {
        // A null color hashes like color 0, though equals still tells them apart.
        return carLayersResIds.contentHashCode() * 31 + (carColor ?: 0)
    }

    override fun toString(): String =
        "CarDrawingInfo(carLayersResIds=" + carLayersResIds.contentToString() + ", carColor=" + carColor + ")"
}

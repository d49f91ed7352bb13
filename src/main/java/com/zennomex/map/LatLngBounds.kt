/*
 * Parcelable area that answers containment checks and is assembled point by point through its
 * builder.
 */
package com.zennomex.map

import android.os.Parcelable

interface LatLngBounds : Parcelable {
    operator fun contains(latLng: LatLng): Boolean

    interface LatLngBoundsBuilder {
        fun include(latLng: LatLng): LatLngBoundsBuilder

        fun build(): LatLngBounds
    }
}

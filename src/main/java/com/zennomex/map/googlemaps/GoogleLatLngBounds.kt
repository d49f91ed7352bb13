/*
 * Adapts Google's LatLngBounds to the module's LatLngBounds, converting points as they come in,
 * and makes it Parcelable by delegating to Google's own parcel format. The Builder collects
 * converted points into one Google builder and wraps the result.
 */
package com.zennomex.map.googlemaps

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.map.LatLng
import com.zennomex.map.LatLngBounds

internal class GoogleLatLngBounds(val bounds: com.google.android.gms.maps.model.LatLngBounds) : LatLngBounds {

    override fun contains(point: LatLng): Boolean = bounds.contains(point.toGoogleLatLng())

    override fun describeContents() = 0

    /**
     * Writes only the wrapped bounds, so createFromParcel can read them back with Google's
     * CREATOR; both sides must stay in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        bounds.writeToParcel(parcel, 0)
    }

    class ParcelCreator : Parcelable.Creator<GoogleLatLngBounds> {
        override fun createFromParcel(parcel: Parcel): GoogleLatLngBounds =
            GoogleLatLngBounds(com.google.android.gms.maps.model.LatLngBounds.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<GoogleLatLngBounds>(size)
    }

    class Builder : LatLngBounds.LatLngBoundsBuilder {

        /**
         * Each include adds a converted point to this single Google builder and returns this, so
         * calls can be chained.
         */
        private val builder = com.google.android.gms.maps.model.LatLngBounds.builder()

        override fun include(latLng: LatLng): LatLngBounds.LatLngBoundsBuilder {
            builder.include(latLng.toGoogleLatLng())
            return this
        }

        override fun build(): LatLngBounds {
            val bounds = builder.build()
            return GoogleLatLngBounds(bounds)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}

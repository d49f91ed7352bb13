/*
 * Keeps the state and up to three texts for the main map marker, all mutable; a default instance
 * starts in PROGRESS with no location or text. The private Parcel constructor reads back exactly
 * what writeToParcel writes.
 */
package com.zennomex.presentation.main.map.mapdata

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.map.LatLng

data class MainMarkerData(
        var state: State = State.PROGRESS,
        var location: LatLng? = null,
        var mainText: String? = null,
        var firstText: String? = null,
        var secondText: String? = null) : Parcelable {

    enum class State {
        PROGRESS, INFO, FINDING, WAITING, BLOCK
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainMarkerData> = object: Parcelable.Creator<MainMarkerData> {
            override fun createFromParcel(parcel: Parcel) = MainMarkerData(parcel)
            override fun newArray(size: Int) = arrayOfNulls<MainMarkerData>(size)
        }
    }

    /**
     * The enum state is stored as a Serializable and cast back, then the location and three
     * strings follow in the same order as writeToParcel.
     */
    private constructor(parcel: Parcel): this(parcel.readSerializable() as State,
            parcel.readParcelable(LatLng::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeSerializable(state)
            writeParcelable(location, flags)
            writeString(mainText)
            writeString(firstText)
            writeString(secondText)
        }
    }
}

/*
 * Parcels the five authorization strings. writeToParcel and the private Parcel constructor use the
 * same order: state, nonce, clientId, redirectUri, scope.
 */
package com.zennomex.domain.entity.sberbank

import android.os.Parcel
import android.os.Parcelable

/**
 * The server's parameters for a Sberbank ID authorization request.
 */
data class SberbankAuthConfigs(
    val state: String,
    val nonce: String,
    val clientId: String,
    val redirectUri: String,
    val scope: String
) : Parcelable {

    /**
     * Each !! holds for parcels this class wrote, since every field is non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(state)
        dest.writeString(nonce)
        dest.writeString(clientId)
        dest.writeString(redirectUri)
        dest.writeString(scope)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SberbankAuthConfigs> {
            override fun createFromParcel(parcel: Parcel) = SberbankAuthConfigs(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SberbankAuthConfigs>(size)
        }
    }
}

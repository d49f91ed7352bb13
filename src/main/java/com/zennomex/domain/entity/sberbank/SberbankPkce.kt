/*
 * Sends a PKCE pair through a Parcel as three strings in field order: verifier, challenge, then
 * method.
 */
package com.zennomex.domain.entity.sberbank

import android.os.Parcel
import android.os.Parcelable

/**
 * A PKCE pair: the secret verifier and the challenge derived from it with codeChallengeMethod.
 */
data class SberbankPkce(
    val codeVerifier: String,
    val codeChallenge: String,
    val codeChallengeMethod: String
) : Parcelable {

    /**
     * Reads the strings in the order writeToParcel writes them. A null string fails the !! check
     * with a NullPointerException, so none of the three may be written as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * The order here must match the private constructor. Swapping two writes would silently swap
     * the values on the way back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(codeVerifier)
        dest.writeString(codeChallenge)
        dest.writeString(codeChallengeMethod)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SberbankPkce> {
            override fun createFromParcel(parcel: Parcel) = SberbankPkce(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SberbankPkce>(size)
        }
    }
}

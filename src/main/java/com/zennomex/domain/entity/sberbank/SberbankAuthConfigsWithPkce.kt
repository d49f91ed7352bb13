/*
 * Sends an auth config and its PKCE pair through a Parcel by writing each part's own fields back
 * to back, configs first and PKCE second.
 */
package com.zennomex.domain.entity.sberbank

import android.os.Parcel
import android.os.Parcelable

/**
 * The configs of one authorization attempt with the PKCE pair made for it.
 */
data class SberbankAuthConfigsWithPkce(
    val sberbankAuthConfigs: SberbankAuthConfigs,
    val sberbankPkce: SberbankPkce
) : Parcelable {

    /**
     * Reads through each part's CREATOR in the order writeToParcel writes, configs then PKCE.
     */
    private constructor(parcel: Parcel) : this(
        SberbankAuthConfigs.CREATOR.createFromParcel(parcel),
        SberbankPkce.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No length or marker separates the parts, so the reader depends on each part reading
        // exactly the fields it wrote.
        sberbankAuthConfigs.writeToParcel(dest, flags)
        sberbankPkce.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SberbankAuthConfigsWithPkce> {
            override fun createFromParcel(parcel: Parcel) = SberbankAuthConfigsWithPkce(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SberbankAuthConfigsWithPkce>(size)
        }
    }
}

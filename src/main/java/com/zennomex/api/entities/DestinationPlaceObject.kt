package com.zennomex.api.entities

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DestinationPlaceObject(
    @SerializedName("latitude") @Expose val latitude: String,
    @SerializedName("longitude") @Expose val longitude: String,
    @SerializedName("Landmark") @Expose val landmark: String?,
    @SerializedName("AddressSource") @Expose val addressSource: Int?,
    @SerializedName("AddrTypeMenu") @Expose val addressTypeMenu: String,
    @SerializedName("AddressId") @Expose val addressId: Int?,
    @SerializedName("AddressText") @Expose val addressText: String?,
    @SerializedName("Terminal") @Expose val terminalId: Int?,
    @SerializedName("Comment") @Expose val comment: String?
) : Parcelable

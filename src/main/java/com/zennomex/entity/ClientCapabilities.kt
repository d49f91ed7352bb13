/*
 * Holds client feature flags and tuning values and parcels them field by field in declaration
 * order. Booleans travel as 1 or 0 and are read back as true for any non-zero int. The two
 * nullable ping intervals each travel as a presence flag, followed by the value only when it is
 * present.
 */
package com.zennomex.entity

import android.os.Parcel
import android.os.Parcelable

data class ClientCapabilities(
    val isCanEditOrder: Boolean,
    val maxDestinationCount: Int,
    val isUseTracker: Boolean,
    val routeToClientMinUpdateDelay: Int,
    val routeOnWayMinUpdateDelay: Int,
    val isNeedShowExtendedTariffDescription: Boolean,
    val isGooglePayDisabled: Boolean,
    val ordersWsPingInterval: Int?,
    val trackerWsPingInterval: Int?,
    val followMeRadius: Int,
    val followMeAccuracy: Int,
    val followMeCooldown: Long,
    val isCustomPriceLabel: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(if (isCanEditOrder) 1 else 0)
            writeInt(maxDestinationCount)
            writeInt(if (isUseTracker) 1 else 0)
            writeInt(routeToClientMinUpdateDelay)
            writeInt(routeOnWayMinUpdateDelay)
            writeInt(if (isNeedShowExtendedTariffDescription) 1 else 0)
            writeInt(if (isGooglePayDisabled) 1 else 0)
            // Null writes a single 0, while 30 writes 1 and then 30, so the reader must check the
            // flag before reading a value.
            ordersWsPingInterval?.let {
                this.writeInt(1)
                this.writeInt(it)
            } ?: this.writeInt(0)
            trackerWsPingInterval?.let {
                this.writeInt(1)
                this.writeInt(it)
            } ?: this.writeInt(0)
            writeInt(followMeRadius)
            writeInt(followMeAccuracy)
            // The cooldown is the only long, so it must be read with readLong at this same
            // position.
            writeLong(followMeCooldown)
            writeInt(if (isCustomPriceLabel) 1 else 0)
        }
    }

    /**
     * Naming the companion CREATOR gives the class the static creator field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ClientCapabilities> {
        override fun createFromParcel(inputParcel: Parcel) =
            with(inputParcel) {
                // Named arguments are evaluated in the order written here, which keeps each read
                // aligned with writeToParcel.
                ClientCapabilities(
                    isCanEditOrder = 0 != readInt(),
                    maxDestinationCount = readInt(),
                    isUseTracker = 0 != readInt(),
                    routeToClientMinUpdateDelay = readInt(),
                    routeOnWayMinUpdateDelay = readInt(),
                    isNeedShowExtendedTariffDescription = 0 != readInt(),
                    isGooglePayDisabled = 0 != readInt(),
                    ordersWsPingInterval = if (0 != readInt()) {
                        readInt()
                    } else null,
                    trackerWsPingInterval = if (0 != readInt()) {
                        readInt()
                    } else null,
                    followMeRadius = readInt(),
                    followMeAccuracy = readInt(),
                    followMeCooldown = readLong(),
                    isCustomPriceLabel = 0 != readInt()
                )
            }

        override fun newArray(size: Int): Array<ClientCapabilities?> = arrayOfNulls(size)
    }
}

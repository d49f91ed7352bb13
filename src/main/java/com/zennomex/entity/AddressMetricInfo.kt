/*
 * Collects metrics about one address pick: the role, a screen name derived from it, a running
 * action count, a 1-based pick position, a user address type and the time since creation. Fields
 * change only through the update methods, and timeElapsed is computed on demand from createdAt.
 * Parcelling writes every field except timeElapsed, so createdAt survives the trip and elapsed
 * time keeps counting from the original creation.
 */
package com.zennomex.entity

import android.os.Parcel
import android.os.Parcelable

class AddressMetricInfo() : Parcelable {

    var screenName: String? = null
        private set

    var addressKind: AddressRole? = null
        private set

    var actionCount: Long = 0
        private set

    var timeElapsed: Long = 0
        private set

    /**
     * -1 means no position has been picked, since updatePickPosition always stores values from 1
     * upward.
     */
    var pickPosition = -1
        private set

    var userAddressType: Int? = null
        private set

    /**
     * Start point for updateTimeElapsed; it defaults to construction time but can be supplied by
     * the constructor or restored from a parcel.
     */
    private var createdAt: Long = System.currentTimeMillis()

    constructor(
        screenName: String?,
        addressKind: AddressRole,
        actionCount: Long,
        createdAt: Long,
        pickPosition: Int,
        userAddressType: Int?
    ) : this() {
        // This value is replaced on the next line, because updateAddressKind derives screenName
        // from the role.
        this.screenName = screenName
        updateAddressKind(addressKind)
        this.actionCount = actionCount
        this.createdAt = createdAt
        this.pickPosition = pickPosition
        this.userAddressType = userAddressType
    }

    /**
     * Reads in write order. timeElapsed is not parcelled, so it is zero until updateTimeElapsed
     * runs. addressKind is read as a nullable AddressRole, and the parcelled screenName is kept.
     */
    private constructor(parcel: Parcel) : this() {
        screenName = parcel.readString()
        addressKind = parcel.readSerializable() as AddressRole?
        actionCount = parcel.readLong()
        createdAt = parcel.readLong()
        pickPosition = parcel.readInt()
        userAddressType = parcel.readValue(Int::class.java.classLoader) as Int?
    }

    /**
     * Roles other than the four listed, and null, give a null screen name.
     */
    private fun kindToScreenName(kind: AddressRole?): String? =
        when (kind) {
            AddressRole.PICK_UP_ADDRESS -> "pickup"
            AddressRole.DROP_OFF_ADDRESS -> "dropoff"
            AddressRole.DESTINATION_ADDRESS -> "waypoint"
            AddressRole.FAVORITE_ADDRESS -> "favorite"
            else -> null
        }

    fun incrementActionCount(): Long {
        // Postfix increment returns the count before adding one: from 3 it returns 3 and stores 4.
        return actionCount++
    }

    fun updateAddressKind(kind: AddressRole?) {
        screenName = kindToScreenName(kind)
        addressKind = kind
    }

    fun updatePickPosition(pickPosition: Int) {
        // Позиция хранится начиная с единицы
        this.pickPosition = pickPosition + 1
    }

    fun updateUserAddressType(userAddressType: Int?) {
        this.userAddressType = userAddressType
    }

    fun updateScreenName(screenName: String?) {
        this.screenName = screenName
    }

    /**
     * Example: created at 10000 and called at 25000 gives 15000 ms.
     */
    fun updateTimeElapsed() {
        timeElapsed = System.currentTimeMillis() - createdAt
    }

    /**
     * Integer division truncates, so a timeElapsed of 15999 ms prints as 15 seconds.
     */
    override fun toString(): String {
        return """
            screenName = $screenName
            addressKind = $addressKind
            actionCount = $actionCount
            timeElapsed = ${timeElapsed / 1000} секунд
            pickPosition = $pickPosition
            userAddressType = $userAddressType
        """.trimIndent()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(screenName)
            writeSerializable(addressKind)
            writeLong(actionCount)
            writeLong(createdAt)
            writeInt(pickPosition)
            // writeValue boxes the nullable Int so that null survives the round trip through
            // readValue.
            writeValue(userAddressType)
        }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<AddressMetricInfo> {
        override fun createFromParcel(parcel: Parcel): AddressMetricInfo {
            return AddressMetricInfo(parcel)
        }

        override fun newArray(size: Int): Array<AddressMetricInfo?> {
            return arrayOfNulls(size)
        }
    }
}

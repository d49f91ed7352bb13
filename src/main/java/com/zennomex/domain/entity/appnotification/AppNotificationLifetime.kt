/*
 * Decides whether an app notification has expired and whether it should be displayed now. It takes
 * a lifetime window starting at creation and a display duration starting when the notification was
 * pressed. TEMPORARY lifetimes are checked against these timestamps, while INFINITY lifetimes
 * never expire and always show. The object is Parcelable: the type is written as a Serializable,
 * followed by the three longs in declaration order.
 */
package com.zennomex.domain.entity.appnotification

import android.os.Parcel
import android.os.Parcelable

/**
 *    pressedAt
 *    |
 *  ---------------------------------------------------------------------|------------
 *  </--created--/>      <---durationMillis---->
 *  </-----keep lifetimeMillis ----------------/>
 */
data class AppNotificationLifetime(
    val type: LifetimeType,
    val lifetimeMillis: Long,
    val durationMillis: Long,
    val createdAtMillis: Long
) : Parcelable {

    /**
     * Must read in the same order writeToParcel writes: type, lifetime, duration, creation time.
     */
    private constructor(p: Parcel) : this(p.readSerializable() as LifetimeType, p.readLong(), p.readLong(), p.readLong())

    fun isExpired(now: Long): Boolean =
        when (type) {
            // Strictly after the window ends. With creation at 1000 and lifetime 500, now = 1500
            // is not expired, but 1501 is.
            LifetimeType.TEMPORARY -> createdAtMillis + lifetimeMillis < now
            LifetimeType.INFINITY -> false
        }

    /**
     * TEMPORARY requires pressedAt to fall within [created, created+lifetime] and now to fall
     * within [created, pressedAt+duration). With created 1000, lifetime 500, duration 200 and
     * pressedAt 1400, now 1550 gives true and now 1600 gives false. A pressedAt of 1600 gives
     * false because it lies past 1500.
     */
    fun isShowTime(now: Long, pressedAtMillis: Long): Boolean =
        when (type) {
            LifetimeType.TEMPORARY -> {
                val endCreatedAtMillis = createdAtMillis + lifetimeMillis
                val endShowMillis = endCreatedAtMillis + durationMillis
                val endDurationMillis = pressedAtMillis + durationMillis
                createdAtMillis <= now && endShowMillis >= now &&
                        createdAtMillis <= pressedAtMillis && endCreatedAtMillis >= pressedAtMillis &&
                        createdAtMillis <= endDurationMillis && endShowMillis >= endDurationMillis &&
                        endDurationMillis > now
            }
            // The timestamps are ignored here, so no arithmetic is ever done on the Long.MAX_VALUE
            // spans.
            LifetimeType.INFINITY -> true
        }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(type)
        parcel.writeLong(lifetimeMillis)
        parcel.writeLong(durationMillis)
        parcel.writeLong(createdAtMillis)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppNotificationLifetime> {
            override fun createFromParcel(parcel: Parcel) = AppNotificationLifetime(parcel)
            override fun newArray(size: Int): Array<AppNotificationLifetime?> = arrayOfNulls(size)
        }

        /**
         * Fills both spans with Long.MAX_VALUE. isExpired and isShowTime return early for
         * INFINITY, so they never add these spans.
         */
        fun getInfinityLifetime(createdAtMillis: Long) =
            AppNotificationLifetime(LifetimeType.INFINITY, INFINITY_TIME, INFINITY_TIME, createdAtMillis)

        private const val INFINITY_TIME = Long.MAX_VALUE
    }

    enum class LifetimeType {
        TEMPORARY,
        INFINITY
    }
}

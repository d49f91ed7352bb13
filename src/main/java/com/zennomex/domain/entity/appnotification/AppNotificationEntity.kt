/*
 * Describes a notification shown inside the app: its text, colours and icons, what a tap does,
 * where it came from, its priority and its AppNotificationLifetime. It is Parcelable, so it can
 * travel through Android Parcels and Bundles. writeToParcel writes the fields in declaration
 * order. The Parcel constructor reads them back in exactly that order, so any field change must be
 * made in both places at the same position. Enums are written by name, and nullable values are
 * preceded by an int presence flag.
 */
package com.zennomex.domain.entity.appnotification

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.zennomex.entity.NotificationPriority

data class AppNotificationEntity(
    val title: String?,
    val subtitle: String?,
    val type: Type,
    val tapAction: TapAction?,
    val isDismissibleByTap: Boolean,
    val lifetime: AppNotificationLifetime,
    val orderId: String?,
    val content: String?,
    val subtype: String?,
    val source: Source,
    @ColorInt val titleColor: Int?,
    @ColorInt val subtitleColor: Int?,
    @ColorInt val iconTintColor: Int?,
    @ColorInt val backgroundColor: Int,
    @DrawableRes val icon: Int?,
    val isSocialAuthSuccessNotification: Boolean,
    val avatarUrl: String?,
    @DrawableRes val avatarBadgeIcon: Int?,
    val priority: NotificationPriority
) : Parcelable {

    /**
     * True only when both subtype and content equal their hold constants; a null in either gives
     * false.
     */
    val isHoldAppNotification: Boolean
        get() = subtype == SUBTYPE_HOLD && content == CONTENT_HOLD

    enum class Type(val value: String) {
        MAIN_SCREEN("main_screen"),
        TOAST("toast");

        companion object {

            /**
             * Matches on the wire value rather than the enum name, and returns null for an unknown
             * or null string instead of throwing. This differs from the Type.valueOf used when
             * reading a Parcel.
             */
            fun deserialize(typeString: String?): Type? = values().firstOrNull { it.value == typeString }
        }
    }

    enum class TapAction {
        OPEN_OPTIONS,
        SELECT_ADVANTAGEOUS_TARIFF
    }

    // source of notification
    enum class Source {
        PUSH,
        API,
        MANUAL
    }

    /**
     * Reads back what writeToParcel wrote, slot for slot. A nullable int or tap action is read
     * only when the preceding flag int is nonzero. Enums are rebuilt with valueOf on the stored
     * name, which throws for a name that no longer exists. The lifetime uses this class's loader
     * so the nested Parcelable can be resolved.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        Type.valueOf(parcel.readString()),
        if (parcel.readInt() != 0) TapAction.valueOf(parcel.readString()) else null,
        parcel.readInt() != 0,
        parcel.readParcelable(AppNotificationEntity::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        Source.valueOf(parcel.readString()),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        NotificationPriority.valueOf(parcel.readString())
    )

    /**
     * For example, a null titleColor writes the single int 0, while a set titleColor writes 1 and
     * then the colour. The reader consumes a second int only after seeing the 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(type.name)
        // A nullable enum needs an explicit presence flag because only its name string is stored.
        if (tapAction != null) {
            parcel.writeInt(1)
            parcel.writeString(tapAction.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isDismissibleByTap) 1 else 0)
        // Nested Parcelable; its own writeToParcel decides the layout of this slot.
        parcel.writeParcelable(lifetime, flags)
        parcel.writeString(orderId)
        parcel.writeString(content)
        parcel.writeString(subtype)
        parcel.writeString(source.name)
        if (titleColor != null) {
            parcel.writeInt(1)
            parcel.writeInt(titleColor)
        } else {
            parcel.writeInt(0)
        }
        if (subtitleColor != null) {
            parcel.writeInt(1)
            parcel.writeInt(subtitleColor)
        } else {
            parcel.writeInt(0)
        }
        if (iconTintColor != null) {
            parcel.writeInt(1)
            parcel.writeInt(iconTintColor)
        } else {
            parcel.writeInt(0)
        }
        // Non-nullable, so it is written without a presence flag, and the constructor reads it the
        // same way.
        parcel.writeInt(backgroundColor)
        if (icon != null) {
            parcel.writeInt(1)
            parcel.writeInt(icon)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isSocialAuthSuccessNotification) 1 else 0)
        parcel.writeString(avatarUrl)
        if (avatarBadgeIcon != null) {
            parcel.writeInt(1)
            parcel.writeInt(avatarBadgeIcon)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(priority.name)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        private const val SUBTYPE_HOLD = "hold"
        private const val CONTENT_HOLD = "hold"

        const val SUBTYPE_COMFORT_CHEAP = "comfort_cheap"

        @JvmField
        val CREATOR: Parcelable.Creator<AppNotificationEntity> = object : Parcelable.Creator<AppNotificationEntity> {

            override fun createFromParcel(parcel: Parcel): AppNotificationEntity {
                return AppNotificationEntity(parcel)
            }

            // Returns empty slots for the framework to fill with createFromParcel results.
            override fun newArray(size: Int): Array<AppNotificationEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}

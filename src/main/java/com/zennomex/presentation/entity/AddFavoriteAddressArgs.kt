/*
 * Parcels the arguments of the add-favorite-address screen. It writes the address entity, the meta
 * info and the selection flag in that order, and createFromParcel reads them back in the same
 * order.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.domain.entity.AddressEntity
import com.zennomex.entity.AddressMetaInfo

/**
 * Аргументы для перехода на экран добавления фаворитного адреса
 *
 * @property favoriteAddressData Данные адреса, который пользователь пытается добавить
 * в фаворит
 * @property addressMetaInfo отдельные данные, отражающие информацию об адресе
 */
data class AddFavoriteAddressArgs(
    val favoriteAddressData: AddressEntity,
    val addressMetaInfo: AddressMetaInfo,
    val canSelectAddress: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The address is written inline with no class name, so createFromParcel must read it
        // directly through AddressEntity's CREATOR rather than through readParcelable.
        favoriteAddressData.writeToParcel(parcel, 0)
        parcel.writeParcelable(addressMetaInfo, flags)
        // The flag travels as an Int: true is written as 1 and false as 0, and any non-zero value
        // reads back as true.
        parcel.writeInt(if (canSelectAddress) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AddFavoriteAddressArgs> {
        override fun createFromParcel(parcel: Parcel): AddFavoriteAddressArgs {
            return AddFavoriteAddressArgs(
                AddressEntity.CREATOR.createFromParcel(parcel) as AddressEntity,
                parcel.readParcelable(AddFavoriteAddressArgs::class.java.classLoader),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AddFavoriteAddressArgs?> {
            return arrayOfNulls(size)
        }
    }
}

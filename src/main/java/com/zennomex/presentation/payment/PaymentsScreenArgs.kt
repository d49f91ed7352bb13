/*
 * Carries the payments screen arguments as a Parcelable. The single boolean is written as 1 or 0
 * and read back as true for any nonzero int; CREATOR is the static field Android uses to rebuild
 * instances from a Parcel.
 */
package com.zennomex.presentation.payment

import android.os.Parcel
import android.os.Parcelable

data class PaymentsScreenArgs(val fromGooglePayOnboarding: Boolean) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (fromGooglePayOnboarding) 1 else 0)
    }

    class ArgsCreator : Parcelable.Creator<PaymentsScreenArgs> {
        override fun createFromParcel(source: Parcel): PaymentsScreenArgs {
            return PaymentsScreenArgs(source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PaymentsScreenArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentsScreenArgs> = ArgsCreator()
    }
}

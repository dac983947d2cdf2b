/*
 * Carries a uid and an optional LoginTokenData as a Parcelable. The Parcel constructor reads the
 * int and then the parcelable, in the order writeToParcel writes them. Both sides must change
 * together.
 */
package com.alvatec.farmuser.data

import android.os.Parcel
import android.os.Parcelable

data class Login(var uid:Int,var tokenData: LoginTokenData?) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(LoginTokenData::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(uid)
        parcel.writeParcelable(tokenData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Login> {
        override fun createFromParcel(parcel: Parcel): Login {
            return Login(parcel)
        }

        override fun newArray(size: Int): Array<Login?> {
            return arrayOfNulls(size)
        }
    }
}

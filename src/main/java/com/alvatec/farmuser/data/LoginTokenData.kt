/*
 * Holds three nullable token strings and makes them Parcelable, so Login can write and read them
 * as one nested parcelable.
 */
package com.alvatec.farmuser.data

import android.os.Parcel
import android.os.Parcelable

data class LoginTokenData(
    var accessToken:String?,
    var refreshToken:String?,
    var tokenType:String?
):Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them: access, refresh, type. Reordering
     * either side would swap the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
        parcel.writeString(tokenType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginTokenData> {
        override fun createFromParcel(parcel: Parcel): LoginTokenData {
            return LoginTokenData(parcel)
        }

        override fun newArray(size: Int): Array<LoginTokenData?> {
            return arrayOfNulls(size)
        }
    }
}

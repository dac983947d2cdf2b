/*
 * Carries one extra unit of a goods item, an amount and a unit name, so it can pass through an
 * Android Parcel.
 */
package com.alvatec.farmuser.data

import android.os.Parcel
import android.os.Parcelable

data class EditGoodsUnit(
    var id: Int,
    var amount: String?, // 数量
    var unit_name: String? // 单位名称
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them (id, amount, unit_name). Changing
     * one order without the other shifts the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(amount)
        parcel.writeString(unit_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditGoodsUnit> {
        override fun createFromParcel(parcel: Parcel): EditGoodsUnit {
            return EditGoodsUnit(parcel)
        }

        override fun newArray(size: Int): Array<EditGoodsUnit?> {
            return arrayOfNulls(size)
        }
    }
}

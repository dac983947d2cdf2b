/*
 * Lets an attribute option, selected flag included, travel to the value picker inside a Parcel and
 * come back.
 */
package com.alvatec.farmuser.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One option of a choice attribute. It travels to the value picker as a Parcelable list.
 */
data class TypeAttributeSel(
    var id: Int,
    var name: String?
) : Parcelable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, yet the parcel
     * still carries it.
     */
    var selected: Boolean = false

    /**
     * Reads in the order writeToParcel writes: id, name, then selected as one byte where any
     * nonzero byte means true.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString()) {
        selected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TypeAttributeSel> {
        override fun createFromParcel(parcel: Parcel): TypeAttributeSel = TypeAttributeSel(parcel)

        override fun newArray(size: Int): Array<TypeAttributeSel?> = arrayOfNulls(size)
    }
}

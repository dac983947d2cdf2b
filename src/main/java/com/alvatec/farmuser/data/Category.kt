/*
 * A picker entry that pairs a type with a name; the picker text is only the name.
 */
package com.alvatec.farmuser.data

import e.a.b.IPickerViewData

data class Category(
    var type:String,
    var name:String
): IPickerViewData {
    override fun getPickerViewText(): String {
        return name
    }
}

/*
 * Name and id pair that gives its name as its picker text.
 */
package com.alvatec.farmuser.data

import e.a.b.a

data class CropLevel(
    var name: String,
    var id: String,
) : a {
    override fun getPickerViewText(): String = name
}

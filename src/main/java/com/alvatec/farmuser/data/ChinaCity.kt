/*
 * A city node that holds its towns and returns label as its picker text.
 */
package com.alvatec.farmuser.data

import e.a.b.a

data class ChinaCity(
    var children: List<Town>?,
    var label: String?,
    var value: String?
) : a {

    override fun getPickerViewText(): String? {
        return label
    }
}

/*
 * A region node that holds its cities and returns label as its picker text.
 */
package com.alvatec.farmuser.data

import e.a.b.a

data class ChinaRegion(
    var children: List<ChinaCity>?,
    var label: String?,
    var value: String?
) : a {

    override fun getPickerViewText(): String? {
        return label
    }

}

/*
 * Report type whose name, possibly null, is returned as its picker text.
 */
package com.alvatec.farmuser.data

import e.a.b.a

data class ReportType (var id: Int, var name: String?
) : a {
    override fun getPickerViewText(): String? {
        return name
    }

}

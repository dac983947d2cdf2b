/*
 * Holds one option under three strings and gives value_show as its picker text, or value when
 * value_show is null or empty.
 */
package com.alvatec.farmuser.data

import e.a.b.a

data class ChartOptionValue(var value: String?,
                            var value_api: String?,
                            var value_show: String?) : a {
    override fun getPickerViewText(): String? {
        return if (value_show.isNullOrEmpty()) {
            value
        } else {
            value_show
        }
    }
}

/*
 * Sort type key with a value; the picker text is value, not type.
 */
package com.alvatec.farmuser.data

import e.a.b.a

data class DateSortType(var type: String, var value: String) : a {
    override fun getPickerViewText(): String = value
}

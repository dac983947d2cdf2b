/*
 * Holds a country's names, mobile and code, and builds its picker text from the type field.
 */
package com.alvatec.farmuser.data

import e.a.b.a

data class Country(val name: String,
                   val mobile: String,
                   val simpleName: String,
                   val code: String,
                   val type: Int = 0 // 0 name;1 mobile;2 simpleName 3 name(simpleName) 4 name(mobile)
) : a {
    override fun getPickerViewText(): String? {
        // Type 3 gives e.g. name(simpleName); any type outside 0 to 4 falls back to name.
        return when (type) {
            0 -> name
            1 -> mobile
            2 -> simpleName
            3 -> "$name($simpleName)"
            4 -> "$name($mobile)"
            else -> name
        }
    }

}

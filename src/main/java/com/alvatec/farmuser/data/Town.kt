package com.alvatec.farmuser.data

import e.a.b.a

/**
 * A district (or foreign city) that a weather chart can be set to; coordinate is the option value.
 */
data class Town(
    var label: String?,
    var value: String?,
    var coordinate: String?
) : a {
    /**
     * The app language the cached entry was stored under. Declared in the body, so equals,
     * hashCode and copy ignore it.
     */
    var language: String? = null

    override fun getPickerViewText(): String? {
        return label
    }
}

/*
 * A selectable unit whose name is the text a picker view shows for it.
 */
package com.alvatec.farmuser.data

import com.contrarywind.interfaces.IPickerViewData

data class SelectUnit(var id: Int,
                      var name: String?,
                      var is_default: Int) : IPickerViewData {
    override fun getPickerViewText() = name
}

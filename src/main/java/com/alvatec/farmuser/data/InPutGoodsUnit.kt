/*
 * Goods unit record used both as a picker entry, labelled by unit_name, and as a checkable list
 * row.
 */
package com.alvatec.farmuser.data

import android.view.View
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R
import picker.view.data.PickerViewItem

data class InPutGoodsUnit (
    var little_unit_id: Int,
    var ratio: String?,
    var unit_id: Int,
    var unit_name: String?,
    var unit_type: Int
) : PickerViewItem ,ListItem2{

    /**
     * Only view state: it is not a constructor property, so equals, hashCode and copy ignore it.
     */
    var check = false

    override fun getLayoutRes(): Int = R.layout.item_common

    override fun convert(holder: ItemViewHolder) {
        holder.setText(R.id.tv_content, unit_name)
        holder.setVisibility(R.id.iv_check, if (check) View.VISIBLE else View.INVISIBLE)
    }

    override fun getPickerViewText(): String? = unit_name

}

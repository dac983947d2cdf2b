/*
 * A four-span remarks row that puts content into the et_remark edit text when bound.
 */
package com.alvatec.farmuser.data

import androidx.appcompat.widget.AppCompatEditText
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

data class AddHarvestRemarkItem(var content: String?) : i {
    override fun getLayoutRes(): Int = R.layout.item_view_harvest_remarks

    override fun getSpanSize(): Int = 4

    override fun convert(holder: ItemViewHolder) {
        holder.q<AppCompatEditText>(R.id.et_remark) {
            // The field's string never equals a null content, so a null content is always passed
            // to setText.
            if (it.text.toString() != content) {
                it.setText(content)
            }
        }
    }

}

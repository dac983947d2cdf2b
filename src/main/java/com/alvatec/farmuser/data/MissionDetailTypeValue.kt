/*
 * Shows a type attribute's name as the title and its value in a text view.
 */
package com.alvatec.farmuser.data

import android.widget.TextView

import cn.melsalin.adapter.ItemHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

class MissionDetailTypeValue(val attr: TypeAttribute) : ListItem2 {

    override fun getLayoutRes(): Int {
        return R.layout.item_simple_5
    }

    override fun convert(holder: ItemHolder) {
        holder.setText(R.id.tv_title, attr.name)
        holder.onView<TextView>(R.id.tv_value) {
            it.text = attr.value
            // The hint is the format string filled with the attribute name, and it appears in
            // place of an empty value.
            it.hint = it.context.getString(R.string.format_input_type, attr.name)
        }
    }
}

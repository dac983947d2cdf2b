/*
 * A list row for a spec, drawn with the machine-selection layout, which shows the name and always
 * hides the selected marker.
 */
package com.alvatec.farmuser.data

import android.view.View

import cn.melsalin.adapter.ListItem2
import cn.melsalin.adapter.ViewHolder

import com.alvatec.farmuser.donglee.R

data class SpecItem(var id: Int, var name: String?) : ListItem2 {
    override fun getLayoutRes() = R.layout.item_view_select_machine

    override fun convert(holder: ViewHolder) {
        // let runs even when name is null, and then the title falls back to an empty string.
        name.let {
            holder.setText(R.id.titleName, it ?: "")
            holder.setVisibility(R.id.isSelected, View.GONE)
        }
    }
}

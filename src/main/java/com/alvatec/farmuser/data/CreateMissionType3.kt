/*
 * Binds a row that shows an attribute's name as the title and its selected value in tv_value, with
 * a hint formatted from the name that TextView shows while nothing is selected.
 */
package com.alvatec.farmuser.data

import android.widget.TextView
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i

import com.alvatec.farmuser.donglee.R

class CreateMissionType3(val attr: TypeAttribute) : i {
  override val layoutRes: Int
    get() = R.layout.item_simple_3

  override fun convert(holder: ItemViewHolder) {
    holder.m( R.id.tv_title, attr.name)
    holder.n(R.id.tv_value) { view: TextView ->
      view.text = attr.selected
      view.hint = view.context.getString(R.string.format_choose_type, attr.name)
    }
  }
}

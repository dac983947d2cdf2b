/*
 * Binds a row that shows an attribute's name as the title and its entered value in et_value, with
 * an input hint formatted from the name that TextView shows while the value is empty.
 */
package com.alvatec.farmuser.data

import android.widget.TextView
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i

import com.alvatec.farmuser.donglee.R

class CreateMissionType4(val attr: TypeAttribute) : i {
  override val layoutRes: Int
    get() = R.layout.item_simple_4

  override fun convert(holder: ItemViewHolder) {
    holder.m( R.id.tv_title, attr.name)
    holder.n(R.id.et_value) { view: TextView ->
      view.text = attr.value
      view.hint = view.context.getString(R.string.format_input_type, attr.name)
    }
  }

}

/*
 * Supplies a list item whose layout is item_view_report_empty_image and whose convert leaves the
 * holder untouched.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

class EmptyImageUrl:i {
  override fun convert(holder: ItemViewHolder) {

  }


  override val layoutRes: Int
      get() = R.layout.item_view_report_empty_image

}

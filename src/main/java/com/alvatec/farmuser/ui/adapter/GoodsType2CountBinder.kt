/*
 * Writes count into a TextView and hides the view with GONE when count is zero.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import android.widget.TextView

/**
 * 物品类目，二级分类数量显示
 */
internal class GoodsType2CountBinder(private val count: Int) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.visibility = if (count == 0) View.GONE else View.VISIBLE
        view.text = count.toString()
    }
}

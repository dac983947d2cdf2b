/*
 * Lists languages with a radio button checked only on the row at selectIndex. setLanguages passes
 * the list to p0 and moves the selection to the first item whose type equals Cache.language.
 * getSelectedItem reads V() at that index.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.LanguageItem
import com.alvatec.farmuser.donglee.R

class LanguageAdapter : BaseAdapter<LanguageItem>() {

    private var selectIndex = 0

    override fun Z(position: Int): Int = R.layout.item_view_change_language

    override fun z(holder: ItemViewHolder, data: LanguageItem, position: Int) {
        holder.l(R.id.language_text_view, data.title)
        holder.g(R.id.language_radio_button, position == selectIndex)
    }

    fun getSelectedItem(): LanguageItem = V()[selectIndex]

    fun setLanguages(list: List<LanguageItem>?) {
        p0(list)

        val l = Cache.language
        for ((index, item) in V().withIndex()) {
            // If no item matches, selectIndex keeps its earlier value, which starts at 0.
            if (item.type == l) {
                setSelectIndex(index)
                return
            }
        }
    }

    fun setSelectIndex(index: Int) {
        if (selectIndex != index) {
            K(selectIndex)
            K(index)
            selectIndex = index
        }
    }
}

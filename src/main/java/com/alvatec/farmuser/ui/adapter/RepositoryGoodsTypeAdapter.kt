/*
 * Lists goods categories as selectable buttons, always led by an all-types entry with id 0. The
 * adapter owns the types list it passes to setItems, and selectedIndex decides which button is
 * drawn selected.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.SimpleAdapter
import com.alvatec.farmuser.data.GoodsType
import com.alvatec.farmuser.donglee.R
import android.content.Context

class RepositoryGoodsTypeAdapter(context: Context) : SimpleAdapter<GoodsType>() {
    private val allType = GoodsType(0, context.resources.getString(R.string.repository_title_all_type), null)
    private val types = ArrayList<GoodsType>()

    private var selectedIndex = 0

    init {
        types.add(allType)
        setItems(types)
    }

    fun getSelectedIndex(): Int = selectedIndex

    fun setSelectedIndex(index: Int) {
        if (selectedIndex != index) {
            // The old and new rows are both rebound so one button clears and the other shows as
            // selected. An equal index does nothing.
            notifyChanged(selectedIndex)
            notifyChanged(index)
            selectedIndex = index
        }
    }

    override fun getItemLayout(viewType: Int): Int = R.layout.view_goods_type

    override fun convert(holder: BaseViewHolder, data: GoodsType, position: Int) {
        holder.updateText(R.id.bt_goods_type) {
            it.text = data.name
            it.isSelected = position == selectedIndex
        }
    }

    fun getTypeNameById(categoryId: Int): String? {
        for (goodsType in types) {
            // The first match wins, so id 0 returns the all-types label even if a supplied type
            // also uses 0.
            if (goodsType.id == categoryId) {
                return goodsType.name
            }
        }
        return null
    }

    fun setTypes(values: List<GoodsType>?) {
        // Selection returns to 0, the all-types entry, which exists for any input; null or empty
        // values leave only that entry.
        setSelectedIndex(0)
        types.clear()
        types.add(allType)
        if (values?.isNotEmpty() == true) {
            types.addAll(values)
        }
        setItems(types)
    }

}

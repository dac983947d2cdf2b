/*
 * Lists Machine items, showing each name with its checked flag as the view's selected state, and
 * reports the checked machines on request. notifySelectionChanged rebuilds selectedMachines from
 * the checked flags of the current items and passes that list to the listener. It does nothing
 * while no listener is set. The listener gets the same ArrayList instance on every call, and the
 * next call clears and refills it.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.Machine
import com.alvatec.farmuser.donglee.R

class SelectMachine2Adapter : BaseAdapter<Machine>() {
    private var onSelectionChanged: ((MutableList<Machine>) -> Unit)? = null // 选中变化监听器
    private val selectedMachines = ArrayList<Machine>()

    override fun convertEmpty(holder: ItemViewHolder) {
        holder.j(R.id.imageView,R.mipmap.icon_empty_machine)
        holder.l(butterknife.R.id.title,R.string.common_empty_title_machine)
        holder.r(R.id.subTitle,View.GONE)
    }

    override fun Z(position: Int): Int {
        return R.layout.item_mission_machine_child
    }

    override fun convert(holder: ItemViewHolder, data: Machine, position: Int) {
        holder.n(R.id.tv_name){v->
            v.text = data.name
            v.isSelected = data.checked
        }
    }

    override fun x(holder: ItemViewHolder, position: Int) {
        holder.i(R.id.nbi_widget_id_expand_icon)
    }

    fun setOnSelectionChanged(listener: ((MutableList<Machine>) -> Unit)?) {
        onSelectionChanged = listener
    }

    // 外部可调用此方法通知选择变化
    fun notifySelectionChanged() {
        if (onSelectionChanged != null) {
            // Cleared first so that machines unchecked since the last call drop out of the
            // reported list.
            selectedMachines.clear()
            V().forEach { machine ->
                if (machine.checked) {
                    selectedMachines.add(machine)
                }
            }
            onSelectionChanged?.invoke(selectedMachines) // 返回当前被选中的数据
        }
    }
}

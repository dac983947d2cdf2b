/*
 * Tracks one selected ChartList and reports every change to a callback. The selectedChart setter
 * works as a toggle: assigning the chart that is already selected clears it, and assigning another
 * chart unmarks the previous one before marking the new one. Each chart whose flag changed is
 * located with indexOfChart and passed to F when found. The callback set through
 * setOnChartSelected receives the chart now selected, or null.
 */
package com.alvatec.farmuser.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.c
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.ChartList
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.donglee.R

class SelectChartAdapter : c() {
    private var onChartSelected: ((ChartList?)->Unit)? = null

    /**
     * Compares by reference (===), so an equal but distinct instance is not matched; returns -1
     * when no item is the same instance.
     */
    fun indexOfChart(addedChart: ChartList?): Int {
        for (i in 0 until itemCount) {
            N(i).also {
                if (it === addedChart) {
                    return i
                }
            }
        }
        return -1
    }

    override fun bind(holder: ItemViewHolder, position: Int) {
        holder.i(R.id.itemCard)
        if (position == R.layout.item_view_expand_title) {
            holder.s(R.id.topLine)
            holder.q(R.id.expandableView) {
                it.layoutParams.height = dp2px(44)
            }
            holder.itemView.layoutParams.apply {
                this as RecyclerView.LayoutParams
                topMargin = dp2px(6)
                holder.itemView.layoutParams = this
            }
        }
    }

    var selectedChart: ChartList? = null
        set(value) {
            // Assigning the same instance again, for example tapping the selected chart twice,
            // unmarks it and leaves nothing selected.
            if(field === value){
                field?.selected = false
                indexOfChart(field).also {
                    if (it != -1) {
                        F(it)
                    }
                }
                field = null
            }else {
                // out selected
                field?.selected = false
                // The previous chart is unmarked before the new one is marked, so this setter
                // leaves at most one chart with selected true.
                indexOfChart(field).also {
                    if (it != -1) {
                        F(it)
                    }
                }
                field = value
                // in selected
                field?.selected = true
                indexOfChart(field).also {
                    if (it != -1) {
                        F(it)
                    }
                }
            }
            //通知接口 已选中，或无选中
            onChartSelected?.invoke(field)
        }
        get() = field

    fun setOnChartSelected(block: ((ChartList?) -> Unit)?){
        onChartSelected = block
    }

}

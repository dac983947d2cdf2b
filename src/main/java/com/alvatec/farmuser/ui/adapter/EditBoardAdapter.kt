/*
 * Holds a chart-board editing list that starts from the addHead item, followed by ChartEdit
 * entries. setCharts rebuilds the list and links each option to its chart's id. addChart goes
 * through m and removeChart through j0, and both then recompute whether addHead is shown. Whenever
 * that flag, the board name or the remark changes, position 0 is passed to F.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.c
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.ChartAddHead
import com.alvatec.farmuser.data.ChartEdit
import com.alvatec.farmuser.data.ChartOption
import com.alvatec.farmuser.donglee.R

class EditBoardAdapter : c() {

    val addHead = ChartAddHead(name = "", remark = "", show = false)

    private fun updateAddHeadVisibility() {
        // Example: a size of 2 gives true, while a size of 1 or 0 gives false.
        val show = P().size > 1

        // F(0) runs only when the flag actually flips, so an add or remove that leaves it
        // unchanged makes no extra call.
        if (addHead.show != show) {
            addHead.show = show
            F(0)
        }
    }

    fun addChart(chart: ChartEdit) {
        m(chart)
        updateAddHeadVisibility()
    }

    /**
     * Checks the entries one and two positions back, nearest first, for a ChartEdit whose option
     * list contains option. Returns null if neither matches or N yields null there.
     */
    fun findParentChart(option: ChartOption, position: Int): ChartEdit? {
        // 如果前一个Chart包含了这个option,那么它就是的parent
        N(position - 1)?.let {
            if (it is ChartEdit && it.option?.contains(option) == true) {
                return it
            }
        }

        N(position - 2)?.let {
            if (it is ChartEdit && it.option?.contains(option) == true) {
                return it
            }
        }

        return null
    }

    override fun s(holder: ItemViewHolder, position: Int) {
        super.s(holder, position)
        // 隐藏中间项的{+}和删除按钮
        holder.i(R.id.btnAdd)
        holder.i(R.id.chartDelete)

        // 隐藏表头项的名称和描述编辑框
        holder.i(R.id.boardNameContainer)
        holder.i(R.id.boardRemarkContainer)
    }

    /**
     * Entries that are not ChartEdit are skipped by the type check, and the result is null when no
     * chart_id matches.
     */
    fun findChartById(chartId: Int) = P().firstOrNull {
        it is ChartEdit && it.chart_id == chartId
    }

    /**
     * 查找所有的Chart
     */
    fun getCharts(): List<ChartEdit> = P().filterIsInstance<ChartEdit>()


    /**
     * 删除Chart
     */
    fun removeChart(position: Int) {
        j0(position)
        updateAddHeadVisibility()
    }

    /**
     * Passes true to k0, registers the footer layout through p and hands addHead to m, all before
     * any setCharts or addChart call.
     */
    init {
        k0(true)

        p(R.layout.item_view_edit_board_footer)

        m(addHead)
    }

    /**
     * For a null or empty list, only m0(null) and m(addHead) run before the flag is recomputed.
     * Otherwise each chart is first marked expandable and each of its options gets chartId set to
     * its chart_id, and then the whole list is passed to n.
     */
    fun setCharts(list: List<ChartEdit>?) {
        m0(null)
        m(addHead)
        if (!list.isNullOrEmpty()) {
            list.forEach { chart ->
                chart.expandable = true
                chart.option?.forEach { option -> option.chartId = chart.chart_id }
            }
            n(list)
        }
        updateAddHeadVisibility()
    }

    fun setBoardName(name: String) {
        addHead.name = name
        F(0)
    }

    fun setBoardRemark(remark: String) {
        addHead.remark = remark
        F(0)
    }
}

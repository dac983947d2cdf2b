package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.bean.NBIMissionInfoBean
import com.alvatec.farmuser.data.Staff

/**
 * The staff picker's list: [StaffAdapter2]'s roster and name search, with a selection kept in
 * [Staff.checked] (so it survives a search) and handed to the data-changed listener.
 */
class StaffAdapter : StaffAdapter2() {

    private var fromFragment: String? = null
    private var onDataChanged: ((List<Staff>) -> Unit)? = null

    fun setFromFragment(fromFragment: String?) {
        this.fromFragment = fromFragment
    }

    fun setOnDataChangedListener(listener: (List<Staff>) -> Unit) {
        onDataChanged = listener
    }

    fun setData(list: List<Staff>?) = setStaffs(list)

    fun setSearchKeyword(keyword: String?) = filterByName(keyword)

    /** The checked staff of the whole roster, whatever the search shows, in list order. */
    fun getSelectedStaffs(): List<Staff> = staffs.filter { it.checked }

    fun selectAll() = select { true }

    /** A child house has one manager, so there a new pick replaces the old one. */
    fun toggleSelection(item: i?) {
        if (item !is Staff) return
        val checked = !item.checked
        if (checked && fromFragment == "FRAGMENT_CREATE_HOUSE") staffs.forEach { it.checked = false }
        item.checked = checked
        changed()
    }

    fun describeWorkerIds(ids: List<String>?): String = select { ids?.contains(it.user_id.toString()) == true }

    fun describeWorkers(workers: List<NBIMissionInfoBean.NBIWorkerBean>?): String =
        select { staff -> workers?.any { it.user_id == staff.user_id.toString() } == true }

    fun describeInitSelected(ids: IntArray?): String = select { ids?.contains(it.user_id) == true }

    /** The leader being replaced starts as the only pick. */
    fun describeLeader(leaderId: Int): String {
        staffs.forEach { it.checked = false }
        return select { it.user_id == leaderId }
    }

    /** Checks the matching staff besides those already picked; gives the count the screen shows. */
    private fun select(predicate: (Staff) -> Boolean): String {
        staffs.forEach { if (predicate(it)) it.checked = true }
        changed()
        return getSelectedStaffs().size.toString()
    }

    private fun changed() {
        notifyDataSetChanged()
        onDataChanged?.invoke(getSelectedStaffs())
    }

    override fun z(holder: ItemViewHolder, data: i, position: Int) {
        super.z(holder, data, position)
        // binding variable 95 (showSelected) shows the tick of a picked row
        holder.setVariable(95, data is Staff && data.checked)
    }
}

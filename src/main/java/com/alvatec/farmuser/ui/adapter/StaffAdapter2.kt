/*
 * Keeps the full staff list in staffs and passes either it or a nickname-filtered copy to p0. It
 * remembers the last keyword so that A can choose between the plain empty title and the search
 * empty title. The init registers view_empty_message through q0 and a StaffDiffCallback through
 * r0.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.donglee.R

open class StaffAdapter2 : MultiTypeAdapter() {

    protected val staffs = ArrayList<Staff>()
    private var keyword: String? = null

    init {
        q0(R.layout.view_empty_message)
        r0(StaffDiffCallback())
    }

    override fun A(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_staff)
        holder.l(
            R.id.title,
            if (keyword.isNullOrEmpty()) {
                R.string.common_empty_tips
            } else {
                R.string.common_empty_title_search
            })
        holder.l(R.id.subTitle, R.string.common_tips_pull_to_refresh)
    }

    /**
     * A null or empty keyword passes staffs itself. Otherwise nicknames are matched
     * case-insensitively as substrings, and null nicknames never match.
     */
    fun filterByName(keyword: String?) {
        this.keyword = keyword
        if (keyword.isNullOrEmpty()) {
            p0(staffs)
            return
        }
        val list = ArrayList<Staff>()
        staffs.forEach {
            if (it.farm_nickname?.contains(keyword, true) == true) {
                list.add(it)
            }
        }
        p0(list)
    }

    fun setStaffs(list: List<Staff>?) {
        staffs.clear()
        list?.let {
            staffs.addAll(it)
        }
        // An empty result is passed to p0 as null rather than as the empty staffs list.
        p0(if (staffs.isEmpty()) null else staffs)
    }
}

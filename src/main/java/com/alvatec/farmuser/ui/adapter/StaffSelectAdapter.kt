/*
 * Gathers checked staff from P() and reports them to the single listener, collecting nothing when
 * no listener is set. Checked Staff rows count directly, while StaffRole entries count their
 * checked members only when expandable is false. s passes the expand icon id to holder.i, and v
 * gives the holder the staff empty icon and title and hides the subtitle.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import cn.melsalin.adapter.c
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.StaffRole
import com.alvatec.farmuser.donglee.R

class StaffSelectAdapter : c() {

    private var listener: ((List<Staff>) -> Unit)? = null
    /**
     * The listener receives this same instance on every call, so a listener that keeps the
     * reference will see it cleared and refilled by the next dispatch.
     */
    private val selectedStaff = ArrayList<Staff>()

    fun setOnSelectionListener(listener: ((List<Staff>) -> Unit)?) {
        this.listener = listener
    }

    fun dispatchSelection() {
        if (this.listener != null) {
            selectedStaff.clear()
            P().forEach {
                when (it) {
                    is StaffRole -> {
                        // A collapsed StaffRole entry contributes only its checked members, not the
                        // role itself; an expanded one's members are rows of their own below.
                        if (!it.expandable) it.list.forEach { staff ->
                            if (staff.checked) {
                                selectedStaff.add(staff)
                            }
                        }
                    }
                    is Staff -> {
                        if (it.checked) {
                            selectedStaff.add(it)
                        }
                    }
                }
            }
            this.listener?.invoke(selectedStaff)
        }
    }

    override fun s(holder: ItemViewHolder, position: Int) {
        holder.i(R.id.nbi_widget_id_expand_icon)
    }

    override fun v(holder: ItemViewHolder) {
        holder.j(R.id.imageView,R.mipmap.icon_empty_staff)
        holder.l(R.id.title, R.string.common_empty_title_staff)
        holder.r(R.id.subTitle,View.GONE)
    }
}

/*
 * Binds the nodes of a device into rows whose layout and controls depend on node_type. Nodes of
 * type 3 get forward and reverse controls driven by their status, and other nodes get an on/off
 * switch. Which controls are visible depends on Cache.hasAuth permission checks. Whether the
 * loading view or the controls show depends on editMode and on each node's loading flag, through
 * shouldShowLoading. updateStatuses merges a batch of DeviceNodeStatus results into the current
 * nodes by id, clears their loading flags and calls I(). setEditMode calls I() only when the mode
 * changes.
 */
package com.alvatec.farmuser.ui.adapter

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.RowClickHandler
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.DeviceNode
import com.alvatec.farmuser.data.DeviceNodeStatus
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.donglee.R

class DeviceNodeAdapter : BaseAdapter<DeviceNode>() {
    private var editMode = false
    /**
     * Assigned to the control that matches the running direction. On click it sets the status of
     * tag to 2, calls I() and logs the id, while secondaryClickHandler only logs.
     */
    private val primaryClickHandler = RowClickHandler<DeviceNode> {
        tag?.status = 2
        I()
        it.id.log("primaryClickHandler-->operateIrrigationDevice")
    }
    private val secondaryClickHandler = RowClickHandler<DeviceNode> {
        it.id.log("secondaryClickHandler-->operateIrrigationDevice")
    }

    init {
        o0(true)
        w(R.layout.item_view_control_device_header_group)
    }

    override fun A(vh: ItemViewHolder) {
        vh.r(R.id.subTitle, View.GONE)
        vh.l(R.id.title, R.string.common_empty_tips)
    }

    /**
     * The layout follows node_type, so a node of type 3 and a node of any other type bind
     * different views in z.
     */
    override fun Z(position: Int): Int {
        val device = V()[position]
        return if (device.node_type == 3) {
            R.layout.item_view_control_device_2
        } else {
            R.layout.item_view_control_device
        }
    }

    override fun x(vh: ItemViewHolder, position: Int) {
        vh.i(R.id.open)
        vh.i(R.id.editName)
        vh.i(R.id.tv_left)
        vh.i(R.id.bt_right)
        vh.i(R.id.bt_stop)
    }

    /**
     * Returns false only when the node is not loading and editMode is on. For example,
     * loading=false with editMode=false still gives true, so the loading view shows and the
     * controls stay hidden.
     */
    private fun shouldShowLoading(loading: Boolean): Boolean {
        return loading || !editMode
    }

    override fun z(vh: ItemViewHolder, data: DeviceNode, position: Int) {
        if (data.node_type == 3) {
            vh.m(R.id.openName, data.node_name)
            vh.r(R.id.tv_status, if (shouldShowLoading(data.loading)) View.GONE else View.VISIBLE)
            vh.r(R.id.loadingView, if (shouldShowLoading(data.loading)) View.VISIBLE else View.GONE)
            vh.h(R.id.editName, true)
            vh.h(R.id.bt_right, true)
            vh.h(R.id.tv_left, true)
            vh.h(R.id.bt_stop, true)
            vh.r(
                R.id.editName,
                if (Cache.hasAuth(Auth.AUTH_REPOSITORY_EDIT_DEVICE))
                    View.VISIBLE
                else
                    View.GONE
            )
            // The forward/reverse group is hidden without irrigation control permission, whatever
            // the status.
            vh.r(
                R.id.group,
                if (Cache.hasAuth(Auth.AUTH_IRRIGATE_CONTROL))
                    View.VISIBLE
                else
                    View.GONE
            )
            // Status 3 (forwarding) puts primaryClickHandler on the three forward controls and
            // secondaryClickHandler on the three reverse ones. Status 5 (reversing) swaps them.
            // Statuses 6 and 7, and any other status, put secondaryClickHandler on all six.
            when (data.status) {
                3 -> {
                    vh.l(R.id.tv_status, R.string.forwarding)
                    vh.p(R.id.tv_forward, primaryClickHandler)
                    vh.p(R.id.tv_left, primaryClickHandler)
                    vh.p(R.id.iv_forward, primaryClickHandler)
                    vh.p(R.id.bt_right, secondaryClickHandler)
                    vh.p(R.id.tv_reverse, secondaryClickHandler)
                    vh.p(R.id.iv_reverse, secondaryClickHandler)
                }
                else -> {
                    when (data.status) {
                        5 -> {
                            vh.l(R.id.tv_status, R.string.reversing)
                            vh.p(R.id.tv_forward, secondaryClickHandler)
                            vh.p(R.id.tv_left, secondaryClickHandler)
                            vh.p(R.id.iv_forward, secondaryClickHandler)
                            vh.p(R.id.bt_right, primaryClickHandler)
                            vh.p(R.id.tv_reverse, primaryClickHandler)
                            vh.p(R.id.iv_reverse, primaryClickHandler)
                        }
                        7 -> {
                            vh.l(R.id.tv_status, R.string.reversed)
                            vh.p(R.id.tv_forward, secondaryClickHandler)
                            vh.p(R.id.tv_left, secondaryClickHandler)
                            vh.p(R.id.iv_forward, secondaryClickHandler)
                            vh.p(R.id.bt_right, secondaryClickHandler)
                            vh.p(R.id.tv_reverse, secondaryClickHandler)
                            vh.p(R.id.iv_reverse, secondaryClickHandler)
                        }
                        6 -> {
                            vh.l(R.id.tv_status, R.string.forwarded)
                            vh.p(R.id.tv_forward, secondaryClickHandler)
                            vh.p(R.id.tv_left, secondaryClickHandler)
                            vh.p(R.id.iv_forward, secondaryClickHandler)
                            vh.p(R.id.bt_right, secondaryClickHandler)
                            vh.p(R.id.tv_reverse, secondaryClickHandler)
                            vh.p(R.id.iv_reverse, secondaryClickHandler)

                        }
                        else -> {
                            vh.l(R.id.tv_status, R.string.stopping)
                            vh.p(R.id.tv_forward, secondaryClickHandler)
                            vh.p(R.id.tv_left, secondaryClickHandler)
                            vh.p(R.id.iv_forward, secondaryClickHandler)
                            vh.p(R.id.bt_right, secondaryClickHandler)
                            vh.p(R.id.tv_reverse, secondaryClickHandler)
                            vh.p(R.id.iv_reverse, secondaryClickHandler)
                        }
                    }
                }
            }

        } else {
            vh.m(R.id.openName, data.node_name)
            vh.q<android.widget.CompoundButton>(R.id.open) {
                // The switch is on only for status 1; every other status shows it off.
                it.isChecked = data.status == 1
                it.visibility =
                    if (Cache.hasAuth(Auth.AUTH_IRRIGATE_CONTROL) && !shouldShowLoading(data.loading)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
            // node_type 1 gets its own icon, and every other type that reaches this branch shares
            // icon_device_type_2.
            vh.j(
                R.id.typeIcon,
                if (data.node_type == 1) R.mipmap.icon_device_type_1 else R.mipmap.icon_device_type_2
            )
            vh.r(R.id.loadingView, if (shouldShowLoading(data.loading)) View.VISIBLE else View.GONE)
            vh.r(
                R.id.editName,
                if (Cache.hasAuth(Auth.AUTH_REPOSITORY_EDIT_DEVICE)) View.VISIBLE else View.GONE
            )
        }
        // The SN text is set even when node_sn is empty and is then hidden by the next line, so an
        // empty or null node_sn never shows.
        vh.m(R.id.tv_node_sn, "SN:${data.node_sn}")
        vh.r(R.id.tv_node_sn, if (TextUtils.isEmpty(data.node_sn)) View.GONE else View.VISIBLE)
    }

    fun setEditMode(editMode: Boolean) {
        // I() runs only on a real change, so calling this again with the same value does nothing.
        if (this.editMode != editMode) {
            this.editMode = editMode
            I()
        }
    }

    fun updateStatuses(data: List<DeviceNodeStatus>?) {
        // Null or empty input returns before any node is touched, so every loading flag stays as
        // it was.
        if (data.isNullOrEmpty()) return
        // Status is keyed by id; a repeated id keeps the last status, since put overwrites the
        // earlier one.
        val statusCache = SparseIntArray(data.size)
        data.forEach {
            statusCache.put(it.id, it.status)
        }
        V().forEach {
            // A node missing from data keeps its status but still has loading cleared. For
            // example, data [{id 7, status 1}] over nodes 7 (status 0) and 8 (status 2) gives 7→1
            // and 8→2, both with loading false.
            val newStatus = statusCache.get(it.node_id, it.status)
            it.loading = false
            if (newStatus != it.status) {
                it.status = newStatus
            }
        }
        I()
    }
}

/**
 * Puts the receiver after the message, so 12.log("x") passes "x: 12" to kd.
 */
private fun Int.log(message: String) = kd("$message: $this")

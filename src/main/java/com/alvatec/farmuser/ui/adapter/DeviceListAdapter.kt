/*
 * Shows devices in a list grouped under sticky headers by device type, with a search filter over
 * name and serial number. setDevices keeps a full copy in allDevices and passes it to p0.
 * filterByKeyword narrows that copy and passes the result to p0, so setDevices must run first or
 * filtering starts from an empty list. Both methods compare the new list with V() before calling
 * p0, and they fire emptyStateListener only when it moves between empty and non-empty. Each header
 * row takes its title from getTypeTitle and its count from countByType, both keyed by the type of
 * the row at that position.
 */
package com.alvatec.farmuser.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.donglee.R
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class DeviceListAdapter :
    BaseAdapter<Device>(), StickyRecyclerHeadersAdapter<ItemViewHolder> {

    /**
     * Unfiltered copy of the last list given to setDevices. It is cleared on every call, so a null
     * or empty input leaves it empty and filterByKeyword then matches nothing.
     */
    private val allDevices = mutableListOf<Device>()
    /**
     * Receives true when the list moves from empty to non-empty and false when it moves the other
     * way; it is not called when the state does not change.
     */
    private var emptyStateListener: ((isFull: Boolean) -> Unit)? = null

    init {
        q0(R.layout.view_empty_message)
        r0 {
            // The total in this text is the size of V() at the time it is built.
            val size = V().size.toString()
            it.getString(R.string.repository_title_machine_total, size)
        }
    }

    override fun A(vh: ItemViewHolder) {
        super.A(vh)
        vh.j(R.id.imageView, R.mipmap.icon_empty_device)
        vh.l(R.id.title, R.string.common_empty_title_device)
        vh.r(R.id.subTitle, View.GONE)
    }

    override fun Z(viewType: Int): Int = R.layout.item_view_machine_status

    /**
     * Rows with the same id share one sticky header, so the type code is the group key; a position
     * with no device or no type falls under id 0.
     */
    override fun getHeaderId(position: Int): Long {
        val d = U(position)
        return d?.type?.toLong() ?: 0L
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): ItemViewHolder {
        val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.view_sticky_header_farm, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun onBindHeaderViewHolder(holder: ItemViewHolder?, position: Int) {
        holder?.n(R.id.myFarmNum) {
            // The header text is hidden while V() is empty.
            it.visibility = if (V().isEmpty()) View.GONE else View.VISIBLE
            val deviceTypeTitle = getTypeTitle(it.context, U(position)?.type)
            val deviceTypeCount = countByType(U(position)?.type)

            it.text = it.context.getString(R.string.repository_title_machine_type_title_and_amount, deviceTypeTitle, deviceTypeCount)
        }

    }

    /**
     * 根据设备类型返回设备名称
     */
    private fun getTypeTitle(
        context: Context,
        type: Int?
    ): String? {
        // Maps type codes 1 to 5 to their titles; any other code, or null, gives null.
        return when (type) {
            1 -> {
                context.getString(R.string.board_title_device_monitor)
            }
            2 -> {
                context.getString(R.string.weather_station)
            }
            3 -> {
                context.getString(R.string.board_title_device_irrigate)
            }
            4 -> {
                context.getString(R.string.board_title_device_control)
            }
            5 -> {
                context.getString(R.string.camera)
            }
            else -> { null }
        }
    }

    /**
     * 根据设备类型返回设备类型的数量值
     */
    private fun countByType(type: Int?): String {
        // Counts the entries of V() whose type equals the argument and returns the count as text;
        // for example, V() holding types [1, 1, 3] with type 1 gives "2".
        val list = mutableListOf<Device>()
        V().forEach {
            if (type == it.type) {
                list.add(it)
            }
        }
        return list.size.toString()
    }

    override fun x(vh: ItemViewHolder, position: Int) {
        vh.i(R.id.deviceStatus)
    }

    override fun z(vh: ItemViewHolder, data: Device, position: Int) {
        vh.m(R.id.machineName, data.name)
        vh.m(R.id.machineNo, data.sn)
        vh.n(R.id.electric) {
            if (data.battery.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                // Battery is shown as the raw string plus a percent sign, so "80" becomes "80%".
                it.text = "${data.battery}%"
                it.visibility = View.VISIBLE
            }
        }
        vh.n(R.id.dataFlow) {
            if (data.remain_data.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.text = data.remainData
                it.visibility = View.VISIBLE
            }
        }
        vh.n(R.id.deviceStatus) {
            var farmTitle = data.plot_name
            var bg = R.drawable.radius_button_green_bg
            // A device with no plot name shows the unbound-plot text on a dark gray background
            // instead of its plot name on green.
            if (farmTitle.isNullOrEmpty()) {
                farmTitle = vh.itemView.context.getString(R.string.repository_title_device_non_band_plot)
                bg = R.drawable.nbi_bg_with_radius_deep_gray
            }
            it.background = ContextCompat.getDrawable(it.context, bg)
            it.text = farmTitle
            // Types 2 and 3 never show the plot label, whatever their plot name.
            it.visibility = if (data.type == 3 || 2 == data.type)
                View.GONE
            else
                View.VISIBLE
        }
        vh.n(R.id.machineStatus) {
            it.text = getStatusText(it.context, data.status)
            it.setTextColor(getStatusColor(it.context, data.status))
        }
    }

    /**
     * Statuses 0, 2 and 3 have their own text, and every other value, including 1, falls back to
     * standby. getStatusColor uses the same mapping, so the text and its color stay paired.
     */
    fun getStatusText(ctx: Context, status: Int): String {
        return ctx.getString(
            when (status) {
                0 -> R.string.repository_machine_title_status_break
                2 -> R.string.repository_machine_title_status_running
                3 -> R.string.repository_machine_title_status_warning
                else -> R.string.repository_machine_title_status_standby
            }
        )

    }

    fun getStatusColor(ctx: Context, status: Int): Int {
        val resId = when (status) {
            0 -> R.color.app_machine_status_break
            2 -> R.color.app_machine_status_running
            3 -> R.color.app_machine_status_warning
            else -> R.color.app_machine_status_standby

        }
        return ContextCompat.getColor(ctx, resId)
    }

    /**
     * 设置设备数据源，同时保存到 allDevices 中用于后续搜索
     */
    fun setDevices(devices: List<Device>?) {
        allDevices.clear()
        // Null and empty input both reach p0 as null, not as an empty list.
        val listData = if (devices.isNullOrEmpty()) {
            if (V().isNotEmpty()) {
                emptyStateListener?.invoke(false)
            }
            null
        } else {
            allDevices.addAll(devices)
            if (V().isEmpty()) {
                emptyStateListener?.invoke(true)
            }
            allDevices
        }
        p0(listData)
    }

    /**
     * 通过关键字（名称或SN）过滤设备并刷新列表
     */
    fun filterByKeyword(keyword: String?) {
        if (keyword.isNullOrEmpty()) {
            // An empty keyword restores the full list and makes the same empty/non-empty
            // comparison against V() as a filtered result does.
            if (allDevices.isEmpty() && V().isNotEmpty()) {
                emptyStateListener?.invoke(false)
            } else if (allDevices.isNotEmpty() && V().isEmpty()) {
                emptyStateListener?.invoke(true)
            }
            p0(allDevices)
            return
        }
        // Matches name or sn, ignoring case; a device with both fields null never matches. For
        // example, keyword "ab" matches sn "XAB12".
        val filtered = allDevices.filter { device ->
            device.name?.contains(keyword, ignoreCase = true) == true ||
                    device.sn?.contains(keyword, ignoreCase = true) == true
        }
        if (filtered.isEmpty() && V().isNotEmpty()) {
            emptyStateListener?.invoke(false)
        } else if (filtered.isNotEmpty() && V().isEmpty()) {
            emptyStateListener?.invoke(true)
        }
        p0(filtered)
    }

    fun setEmptyStateListener(listener: ((isFull: Boolean) -> Unit)?) {
        this.emptyStateListener = listener
    }
}

/*
 * Holds one device record and serves as a list row: getLayoutRes picks the row layout, and convert
 * hands the name and serial to the holder.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.google.gson.annotations.SerializedName
import com.alvatec.farmuser.donglee.R

data class Device(
    var battery: String?,
    var battery_status: Int,
    @field:SerializedName("field")
    var plot_name: String?,
    var id: Int,
    var name: String?,
    var remain_data: String?,
    var signal: String?,
    var sn: String?,
    var status: Int,
    var type: Int,
    var zone_id: Int,
    var report_at: Long,
    var remain_data_utime: Long,
    var data: List<DeviceMetric>?
) : i {
    override fun getLayoutRes(): Int = R.layout.item_view_home_control_device

    override fun convert(holder: ItemViewHolder) {
        holder.m(R.id.deviceName, name)
        holder.m(R.id.deviceSn, sn)
    }

    val batteryShow: String
        get() {
            return if (battery.isNullOrEmpty()) "-" else "$battery"
        }

    val remainData: String
        get() {
            // Null or empty shows "-" with no unit; otherwise "Mb" is appended, so "12" becomes
            // "12Mb".
            return if (remain_data.isNullOrEmpty()) "-" else "$remain_data" + "Mb"
        }

    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var viewHeight: Int? = null
}

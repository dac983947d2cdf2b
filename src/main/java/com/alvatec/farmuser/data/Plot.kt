/*
 * Describes a farm plot and turns it into a list row. convert formats the area with its unit,
 * summarizes crops through getFarmingCount, fills in device and alarm counts, and loads image into
 * the avatar. image starts as an empty string and is set outside the constructor.
 */
package com.alvatec.farmuser.data

import android.content.Context
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

data class Plot(
    var id : Int,
    var area : String?,
    var category : Int,
    var device_alarm : Int,
    var device_count : Int,
    var farm_id : Int,
    var name : String?,
    var pid : Int,
    var crop_list: List<Crop>?
) : i {
    var image : String? = ""
    override val layoutRes: Int
        get() = R.layout.item_view_monitor_farm

    override fun convert(holder: ItemViewHolder) {
        // The area is first inserted into the monitor_farm_size string, and that text is parsed
        // twice: once for the number and once for the unit. A size of 3.456 prints with two
        // decimals as "3.46" followed by the unit.
        var size : Double = AppConfig.parseFarmSize(holder.itemView.resources.getString(R.string.monitor_farm_size,area))
        val sizeFrom = AppConfig.farmSizeUnit(holder.itemView.resources.getString(R.string.monitor_farm_size,area))
        val areaStr = String.format("%.2f%s",
            size,
            sizeFrom
        )
        holder.m(R.id.farmName,name)
        holder.m(R.id.farmContent,getFarmingCount(holder.itemView.context))
        holder.m(R.id.machineCount,holder.itemView.resources.getString(R.string.monitor_smart_machine_count,device_count))
        holder.m(R.id.alertCount,holder.itemView.resources.getString(R.string.monitor_alert_count,device_alarm))
        holder.m(R.id.farmSize,areaStr)
        holder.k(R.id.farmAvatar){
            // Width and height both come from AppConfig.avatarSize for the view's context.
            ImageLoader.getInstance().loadWithPlaceholders(it,image, AppConfig.avatarSize(it.context), AppConfig.avatarSize(it.context))
        }

    }



    /**
     * A null or empty crop_list gives the empty-content string. One crop gives its name, or "" if
     * the name is null. Two or more crops pass only the first crop's name into the bigger-than-one
     * string.
     */
    private fun getFarmingCount(context : Context):String{
        if(crop_list.isNullOrEmpty()){
            return context.getString(R.string.greenhouse_title_farming_content_empty)
        } else{
            if (crop_list!!.size == 1 )  return crop_list!![0].crop_name ?: ""
            else return context.getString(R.string.greenhouse_title_farming_content_bigger_than_one,crop_list!![0].crop_name)
        }
    }
}

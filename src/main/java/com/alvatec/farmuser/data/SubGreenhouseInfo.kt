/*
 * Holds one sub-greenhouse planting record and fills a list row from it via ListItem2: the adapter
 * inflates layoutRes, then calls convert. convert sizes the row from width, shows the name, area
 * with its unit, leader and a crop label, and feeds the derived progress to the progress bar.
 * Since progress reads currentDay, set it before the row is bound.
 */
package com.alvatec.farmuser.data

import android.view.View
import android.view.ViewGroup
import cn.melsalin.adapter.ListItem2
import cn.melsalin.adapter.ViewHolder
import com.alvatec.farmuser.donglee.R

data class SubGreenhouseInfo(
        var area: String?,
        var created : Long,
        var crop_id : Int,
        var crop_name: String?,
        var finished : Long,
        var green_house_id : String?,
        var id : Int,
        var leader_id : Int,
        var leader_name : String?,
        var name : String?,
        var plant_id : Int,
        var type : Int,
        var variety_id: Int,
        var variety_name : String?,
        var batch_no : String?
) : ListItem2{


    /**
     * Must be a day count on the same scale as created and finished divided by 86400.
     */
    var currentDay : Long = 0

    /**
     * Defaults to filling the parent width.
     */
    var width : Int = ViewGroup.LayoutParams.MATCH_PARENT

    override val layoutRes: Int
        get() = R.layout.item_view_green_info_farming_container

    override fun convert(holder: ViewHolder) {
        val lp = holder.itemView.layoutParams
        lp.width = width
        holder.itemView.layoutParams = lp
        // formatUnit yields a numeric area and its unit label.
        val (doubleValue, s) = formatUnit(area, holder.itemView.context)
        holder.setText(R.id.farmName , name)
        holder.setText(R.id.farmSize ,String.format("%.2f", doubleValue))
        holder.setText(R.id.areaUnit , s)
        holder.setText(R.id.farmAdmin ,leader_name)

        var cropName = holder.itemView.resources.getString(R.string.monitor_hint_no_crop)
        // With crop_id 0 the no-crop text stays, and the dates and progress are hidden.
        if (crop_id == 0){
            holder.setVisibility(R.id.deadline,View.GONE)
            holder.setVisibility(R.id.progressBar,View.GONE)
        }else{
            cropName = crop_name ?: cropName
            cropName = if(variety_id == 0) cropName+ "-"+ holder.itemView.resources.getString(R.string.monitor_title_crop_unknown) else "$cropName - $variety_name"
            holder.setVisibility(R.id.deadline,View.VISIBLE)
            holder.setVisibility(R.id.progressBar,View.VISIBLE)
        }

        holder.setText(R.id.cropName,cropName)
        holder.setText(R.id.deadline,"${machineTime(created)} / ${machineTime(finished)}")
        holder.withProgressBar(R.id.progressBar){
            it.progress = progress
        }
        holder.setVisibility(R.id.progressBar, View.GONE)

        // 开始日期
        holder.withTextView(R.id.deadline){
            it.text = "${it.context.getString(R.string.farm_title_child_house_star_time)}:${machineTime(created)}"
        }
    }

    private val progress: Int
        get(){
            // Timestamps are treated as seconds. Past the finish day the result is 100, and before
            // the start day it is 0. Otherwise both end days count, so days 10 to 20 with
            // currentDay 14 give 5 * 100 / 11 = 45 after integer division.
            val d_s = created/ (24*60*60)
            val e_s = finished/ (24*60*60)
            return when {
                currentDay >= e_s -> {
                    100
                }
                currentDay < d_s -> {
                    0
                }
                else -> {
                    // 本周期定植天数
                    val allDays = (e_s - d_s + 1)
                        // 实际包含当天
                    val d_d_ = (currentDay - d_s + 1)
                    (d_d_ * 100 / allDays).toInt()

                }
            }
        }
}

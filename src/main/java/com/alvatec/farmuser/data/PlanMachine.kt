/*
 * Represents one machine of a plan as a list row. The name, color, isFinish and isFirst fields are
 * set after construction, and convert reads them each time it styles the row.
 */
package com.alvatec.farmuser.data

import androidx.core.content.ContextCompat
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

data class PlanMachine(var id : Int,var machine_id : Int) : i{
    var name : String = ""
    var color:Int = 0
    var isFinish = false
    var isFirst = true
    override val layoutRes: Int
        get() = R.layout.item_plan_machine

    override fun convert(holder: ItemViewHolder) {
        holder.q<com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView>(R.id.item_machine){
            it.textView.setTextColor(color)
            it.orientation = 1
            // The accessory type is 1 while the machine is unfinished and 0 once isFinish is true.
            it.accessoryType = if(!isFinish) 1 else 0
            var padding = 0
            // Only the first row shows the machine icon. Later rows clear the image and indent by
            // dp2px(46) instead of dp2px(16).
            if(isFirst){
                it.setImageDrawable(ContextCompat.getDrawable(it.context,R.mipmap.icon_mission_machine))
                padding = dp2px(16)
            }else{
                it.setImageDrawable(null)
                padding = dp2px(46)
            }
            it.setPadding(padding,0, dp2px(16),0)
            it.text = name
        }
    }
}

/*
 * Builds a readable alarm text for a plot sensor reading.
 */
package com.alvatec.farmuser.data

import android.content.Context
import com.alvatec.farmuser.donglee.R

data class PlotAlarm (var value : String? ,var type : Int,var metric_name:String?,var unit:String?,var message:String?){

    /**
     * A non-empty message is returned as is. Otherwise type 1 picks the too-high hint and any
     * other type the too-low hint. metric_name, the hint, value and unit then fill the sensor tips
     * string.
     */
    fun getMsg(context: Context):String{
        if(message.isNullOrEmpty().not()){
            return message!!
        }
        val flag = if(type == 1) context.getString(R.string.monitor_hint_too_high) else context.getString(R.string.monitor_hint_too_low)

        return context.getString(
            R.string.monitor_content_alarm_sensor_tips,
            metric_name,
            flag,
            value,
            unit
        )
    }
}

/*
 * Bundles chart line data and labels with forecast summary text, and builds a display unit that
 * adds a localized weather word after the unit.
 */
package com.alvatec.farmuser.data

import android.content.Context
import com.github.mikephil.charting.data.LineData
import com.alvatec.farmuser.donglee.R

data class ForecastChart(
    val lineData: LineData,
    val labels: List<String>,
    val avg: String?,
    val skycon: String?,
    val unit: String?
) {
    /**
     * A null or empty skycon gives unit alone; "RAIN" with unit "mm" gives "mm " plus the rain
     * string; an unmatched code returns unit from the whole function, skipping the template.
     */
    fun getShowUnit(context: Context): String? { return if (skycon.isNullOrEmpty()) {
        unit
    } else {
        "$unit ${
            when (skycon) {
                "WIND" -> context.getString(R.string.wind)
                "RAIN" -> context.getString(R.string.rain)
                "SNOW" -> context.getString(R.string.snow)
                "HAZE" -> context.getString(R.string.haze)
                "PARTLY_CLOUDY_DAY", "PARTLY_CLOUDY_NIGHT" -> context.getString(R.string.cloud)
                "CLEAR_DAY" -> context.getString(R.string.sunny_day)
                "CLEAR_NIGHT" -> context.getString(R.string.sunny_night)
                "CLOUDY" -> context.getString(R.string.cloudy)
                else -> {
                    return unit
                }
            }
        }"
    } }
}

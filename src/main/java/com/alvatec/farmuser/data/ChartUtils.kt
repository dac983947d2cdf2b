/*
 * Helpers that either put a chart into a styled no-data state or map x-axis positions onto a list
 * of text labels.
 */
package com.alvatec.farmuser.data

import android.content.Context

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.alvatec.farmuser.donglee.R

class ChartUtils(private val context: Context) {

    fun showNoDataText(mChart: Chart<*>) {
        showNoDataText(mChart, context.getString(R.string.common_empty_tips))
    }

    fun showNoDataText(mChart: Chart<*>, title: String) {
        // Clearing and then notifying drops the chart's data, so the next draw shows the no-data
        // message set below.
        mChart.clear()
        mChart.notifyDataSetChanged()
        mChart.setNoDataText(title)
        // 7 is the chart's info paint, which draws the no-data text
        mChart.getPaint(7)?.apply {
            textSize = 40f
        }
        mChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.app_config_color_hint_text))
        mChart.invalidate()
    }

    fun showXValue(chart: Chart<*>, labels: List<String>) {
        chart.apply {
            xAxis.apply {
                // At most six labels are shown, e.g. 10 labels give a count of 6 and 4 give 4;
                // false leaves the count unforced.
                setLabelCount(if (labels.size < 6) labels.size else 6, false)
                valueFormatter = object : IAxisValueFormatter {
                    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                        // The axis value is truncated to an index, so 2.7 shows labels[2]; indices
                        // outside the list, such as -1 or labels.size, show an empty string.
                        val index = value.toInt()
                        return if (index in labels.indices) {
                            labels[index]
                        } else {
                            ""
                        }
                    }
                }
            }
        }
    }
}

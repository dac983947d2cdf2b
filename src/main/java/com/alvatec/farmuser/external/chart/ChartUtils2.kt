/*
 * Configures MPAndroidChart charts and fills bar charts. Every init function runs the shared setup
 * first and then adjusts it for its chart type. The showText helpers clear a chart and put a
 * string resource in its no-data message. setChartData and setBarData check for empty input and
 * otherwise hand the items to setBars, which builds one bar per item. Every public function
 * returns at once on a null chart.
 */
package com.alvatec.farmuser.external.chart

import android.graphics.Color
import com.alvatec.farmuser.donglee.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter

/**
 * Setup and data of the board's and the device screen's charts: the common look, the texts shown
 * while there is nothing to draw, and bar data from label/value pairs.
 */
object ChartUtils2 {

    /**
     * Touch is switched on or off as asked, but scaling, pinch zoom and double-tap zoom are always
     * off, so touch never changes the zoom.
     */
    private fun setup(chart: BarLineChartBase<*>, touch: Boolean) {
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.setTouchEnabled(touch)
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.setDrawGridBackground(false)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawGridLines(false)
        // Granularity 1 keeps x labels on whole steps, matching the integer x positions that
        // setBars gives its bars.
        chart.xAxis.granularity = 1f
        chart.axisRight.isEnabled = false
        // Bars are measured from zero. initChart undoes this for line charts so their axis follows
        // the data, negative values included.
        chart.axisLeft.setAxisMinimum(0f)
    }

    private fun showText(chart: Chart<*>?, text: Int) {
        chart ?: return
        // clear() drops the chart's data, so the noDataText set next is what the chart draws until
        // new data arrives.
        chart.clear()
        chart.noDataText = chart.context.getString(text)
        chart.invalidate()
    }

    fun initLineChart(chart: LineChart?, touch: Boolean) = initChart(chart, touch)

    fun initChart(chart: LineChart?, touch: Boolean) {
        chart ?: return
        setup(chart, touch)
        chart.axisLeft.resetAxisMinimum()
        chart.noDataText = chart.context.getString(R.string.board_tips_data_empty)
    }

    fun initBarChart(chart: BarChart?) {
        chart ?: return
        setup(chart, false)
        chart.setFitBars(true)
        chart.setDrawValueAboveBar(true)
        chart.noDataText = chart.context.getString(R.string.board_tips_data_empty)
    }

    fun setupHorizontalChart(chart: HorizontalBarChart?) = initBarChart(chart)

    fun resetChart(chart: Chart<*>?) = showText(chart, R.string.loading_request)

    fun showLineChartLoading(chart: LineChart?) = showText(chart, R.string.loading_request)

    fun showLineChartError(chart: LineChart?) = showText(chart, R.string.device_tips_request_fail)

    fun clearLineChart(chart: LineChart?) = showText(chart, R.string.device_tips_without_history_data)

    fun showEmptyChart(chart: Chart<*>?) = showText(chart, R.string.board_tips_data_empty)

    fun showNoData(chart: Chart<*>?) = showText(chart, R.string.board_tips_data_empty)

    fun showNoOptions(chart: Chart<*>?) = showText(chart, R.string.board_tips_chart_options_empty)

    /** One bar per item, labelled on the x axis; [valuesShown] also writes each value on its bar. */
    fun setChartData(chart: BarChart?, data: List<MPChartData>?, valuesShown: Boolean) {
        chart ?: return
        // Null and empty lists both end in the empty-data text rather than an empty bar set.
        if (data.isNullOrEmpty()) {
            showEmptyChart(chart)
            return
        }
        setBars(chart, data, Color.parseColor("#52BEF2"), valuesShown)
    }

    /** As [setChartData], in [color], with at most [labelCount] x labels. */
    fun setBarData(chart: BarChart?, data: List<MPChartData>, labelCount: Int, color: String) {
        chart ?: return
        if (data.isEmpty()) {
            showNoData(chart)
            return
        }
        // Caps the label count at the number of bars: labelCount 7 with 3 items gives 3 labels,
        // one per bar.
        chart.xAxis.setLabelCount(minOf(labelCount, data.size))
        setBars(chart, data, Color.parseColor(color), false)
    }

    private fun setBars(chart: BarChart, data: List<MPChartData>, color: Int, valuesShown: Boolean) {
        val labels = data.map { it.xLabel }
        val set = BarDataSet(data.mapIndexed { i, item -> BarEntry(i.toFloat(), item.yValue) }, "")
        set.color = color
        set.setDrawValues(valuesShown)
        // Maps an axis position back to its label. With labels [a, b, c], 1.0 gives b, and any
        // position outside 0 to 2 gives an empty string.
        chart.xAxis.valueFormatter = IAxisValueFormatter { value, _ -> labels.getOrNull(value.toInt()) ?: "" }
        chart.data = BarData(set)
        // notifyDataSetChanged makes the chart recompute from the new data before invalidate
        // redraws it.
        chart.notifyDataSetChanged()
        chart.invalidate()
    }
}

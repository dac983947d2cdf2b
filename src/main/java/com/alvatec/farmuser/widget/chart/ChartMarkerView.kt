package com.alvatec.farmuser.widget.chart

import android.content.Context
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.alvatec.farmuser.data.ForecastEntry
import com.alvatec.farmuser.data.MetricEntry
import com.alvatec.farmuser.donglee.R

class ChartMarkerView(context: Context) : MarkerView(context, R.layout.view_chart_marker) {

    private val titleView: TextView
    private val xValueView: TextView
    private val xLabels = ArrayList<String>()
    private val yLabels = ArrayList<String>()

    init {
        setOffset(-width / 2f, -height.toFloat())
        titleView = findViewById(com.alvatec.farmuser.donglee.R.id.titleName)
        xValueView = findViewById(com.alvatec.farmuser.donglee.R.id.xValue)
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {

        // MetricEntry shows title and content. ForecastEntry hides the title. Other entries show
        // the labels set for their index, if any.
        titleView.visibility = View.VISIBLE
        if(e is MetricEntry){
            titleView.text = e.title
            xValueView.text = e.content

        }else if(e is ForecastEntry){
            titleView.visibility = View.GONE
            xValueView.text = e.content
        }else if(e != null){
            xLabels.getOrNull(e.x.toInt())?.let { titleView.text = it }
            yLabels.getOrNull(e.x.toInt())?.let { xValueView.text = it }
        }

        // Called after the text is set, so the marker is measured with the new content.
        super.refreshContent(e, highlight)
        setOffset(-width / 2f, -height.toFloat())

    }

    /**
     * Labels of the bar charts, whose entries carry only numbers: entry i shows xValues[i] as its
     * title and yValues[i] as its content.
     */
    fun setMarkerData(xValues: List<String>, yValues: List<String>) {
        xLabels.clear()
        xLabels.addAll(xValues)
        yLabels.clear()
        yLabels.addAll(yValues)
    }
}

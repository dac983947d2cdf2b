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

    init {
        setOffset(-width / 2f, -height.toFloat())
        titleView = findViewById(com.alvatec.farmuser.donglee.R.id.titleName)
        xValueView = findViewById(com.alvatec.farmuser.donglee.R.id.xValue)
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {

        // MetricEntry shows title and content. ForecastEntry hides the title. Other entries leave
        // both views untouched.
        if(e is MetricEntry){
            titleView.text = e.title
            xValueView.text = e.content

        }else if(e is ForecastEntry){
            titleView.visibility = View.GONE
            xValueView.text = e.content
        }

        // Called after the text is set, so the marker is measured with the new content.
        super.refreshContent(e, highlight)

    }
}

/*
 * Shows one dashboard board as a line chart whose data source and left-axis setup depend on the
 * board's chart_id. getLayoutId names the layout, and onViewInflated binds the chart, its text
 * views and the legend. onBoardDetailChanged, loadData and showMarker each redo that binding first
 * if the chart is still null. loadData fetches results through model callbacks, while
 * dispatchToPresenter takes a map and renders its "data" entry. Both paths go through
 * showMetricChart, onRainForecast or onTempForecast, which store the result in extraData, draw it
 * and, when it has labels, pass extraData to mRequestDataListener with the board's params key.
 */
package com.alvatec.farmuser.widget.chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.mvp.view.ChartDataSource
import com.alvatec.farmuser.data.ForecastChart
import com.alvatec.farmuser.data.MetricChart
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.SupperXAxisRenderer
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.external.chart.ChartUtils2
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.util.HashMap

class NBILineChart : NBIChartBaseView, BaseView, ChartDataSource {
    /**
     * Stays null until onViewInflated runs, and the public entry points test it to bind lazily
     * before using !! on it.
     */
    internal var mLineChart: LineChart? = null
    internal var mChartTitle: TextView? = null
    internal var mSubTitle: TextView? = null
    internal var mAverageNum: TextView? = null
    internal var mAverageUnit: TextView? = null
    internal var mTagFlowLayout: TagFlowLayout? = null
    /**
     * Set only by showMarker.
     */
    internal var mShowMarkerView = false
    /**
     * Created in onViewInflated, so showMarker binds the view first whenever the chart is still
     * null.
     */
    private lateinit var markerView: ChartMarkerView
    /**
     * Holds at most one "data" entry, because every render path clears it before writing. The same
     * map instance is handed to mRequestDataListener.
     */
    private val extraData: HashMap<String,Any>  = HashMap()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    
    override fun getLayoutId(): Int = R.layout.view_chart_line

    /**
     * Swaps in SupperXAxisRenderer, built from the chart's own viewport handler, x axis and
     * left-axis transformer, then attaches the marker. initChart runs before resetChart.
     */
    override fun onViewInflated() {
        mLineChart = mRootView!!.findViewById(R.id.chart)
        mChartTitle = mRootView!!.findViewById(R.id.chartTitle)
        mSubTitle = mRootView!!.findViewById(R.id.subTitle)
        mAverageNum = mRootView!!.findViewById(R.id.averageNum)
        mAverageUnit = mRootView!!.findViewById(R.id.averageUnit)
        mTagFlowLayout = mRootView!!.findViewById(R.id.legendLayout)
        // Skipped when the layout has no chart view.
        mLineChart?.run {
            val viewPortHandler = viewPortHandler
            val xAxis = xAxis
            val trans = getTransformer(YAxis.AxisDependency.LEFT)
            setXAxisRenderer(SupperXAxisRenderer(viewPortHandler, xAxis, trans))
        }
        markerView = ChartMarkerView(context)
        markerView.setChartView(mLineChart)
        ChartUtils2.initChart(mLineChart, false)
        ChartUtils2.resetChart(mLineChart)
    }
    
    override fun onBoardDetailChanged() {
        if (mLineChart == null) {
            onViewInflated()
        }
        // Throws if the layout lacks chartTitle.
        mChartTitle!!.text = mBoardDetailBean?.name
        mLineChart!!.run {
            val axisLeft = axisLeft
            // Every known id puts the left-axis labels outside the chart. Ids 1 and 3 pin the
            // minimum at 0, while 4 clears any fixed minimum so the library computes it from the
            // data and values below zero stay visible. Other ids leave the axis untouched.
            when (mBoardDetailBean?.chart_id) {
                1 -> {
                    axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                    axisLeft.run { axisMinimum = 0f }
                    mLineChart!!.invalidate()
                }
                4 -> {
                    axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                    axisLeft.run { resetAxisMinimum() }
                    mLineChart!!.invalidate()
                }
                3 -> {
                    axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                    axisLeft.run { axisMinimum = 0f }
                    mLineChart!!.invalidate()
                }
                else -> {
                }
            }
        }
        // Registers with the presenter only after the axis is configured.
        mChartDataPresenter?.setView(this)
    }
    
    /**
     * Fills the subtitle from the "device_id" option and the unit from "metric_id". It then
     * anchors the unit label below subTitle, where -1 is ConstraintLayout's unset value and drops
     * the bottom constraint.
     */
    fun getDeviceChartSuccess() {
        mSubTitle?.text =  model.getOptionsShow(mBoardDetailBean?.option, "device_id")
        mAverageUnit?.text = model.getOptionsShow(mBoardDetailBean?.option, "metric_id")
        mAverageUnit!!.run {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topToBottom = R.id.subTitle
            params.bottomToBottom = -1
        }
    }
    
    override fun loadData(refresh: Boolean) {
        if (mLineChart == null) {
            onViewInflated()
        }
        // A refresh clears the chart before the new request.
        if (refresh) {
            ChartUtils2.resetChart(mLineChart)
        }
        // When the options check fails, no request is made and the chart shows its no-options
        // state.
        if (model.checkOptions(mBoardDetailBean?.option)) {
            kd("参数充足")
            // 1: device metric data, 4: temperature forecast, 3: rain forecast
            when (mBoardDetailBean?.chart_id) {
                1 -> {
                    // A null result is ignored for chart 1, whereas the forecast handlers receive
                    // null and show the empty state.
                    model.getChartData(mBoardDetailBean, Observer {
                        it?.let {
                            showMetricChart(it)
                        }
                    })
                }
                4 -> {
                    model.getChartTempForecast(mBoardDetailBean, Observer {
                        onTempForecast(it)
                    })
                }
                3 -> {
                    model.getChartRainForecast(mBoardDetailBean, Observer {
                        onRainForecast(it)
                    })
                }
                else -> {
                }
            }
        } else {
            kd("参数不足")
            ChartUtils2.showNoOptions(mLineChart)
        }
    }
    
    /**
     * Returns true only when data is a HashMap whose "data" value has the type matching chart_id:
     * MetricChart for 1, ForecastChart for 3 and 4. For example, chart_id 3 with a MetricChart
     * under "data" returns false and draws nothing.
     */
    override fun dispatchToPresenter(key: String, data: Any?): Boolean {
        when(mBoardDetailBean?.chart_id) {
            1-> {
                kotlin.run {  
                    (data as? HashMap<*, *>)?.let {
                        val hashMap = it as? HashMap<*,*>
                        val chart = (hashMap?.get("data") as? MetricChart) ?: return false
                        showMetricChart(chart)
                        return true 
                    }
                }
            }
            3 -> {
                (data as? HashMap<*, *>)?.let {
                    val hashMap = it as? HashMap<*,*>
                    val chart = (hashMap?.get("data") as? ForecastChart) ?: return false
                    onRainForecast(chart)
                    return true
                }
            }
            4 ->  {
                (data as? HashMap<*, *>)?.let {
                    val hashMap = it as? HashMap<*,*>
                    val chart = (hashMap?.get("data") as? ForecastChart) ?: return false
                    onTempForecast(chart)
                    return true
                }
            }
            else -> return false
        }
        // Reached when data is null or not a HashMap.
        return false
    }
    
    fun showMetricChart(data: MetricChart) {
        // Sets the subtitle and unit before the data is drawn.
        getDeviceChartSuccess()
        if (!extraData.isEmpty()) {
            extraData.clear()
        }
        extraData["data"] = data
        // The data is set before updateChart receives the labels.
        mLineChart?.data = data.lineData
        model.updateChart(mLineChart, data.labels)
        // With no labels the chart shows empty, the legend is hidden and the listener is not
        // notified.
        if (data.labels.isEmpty()) {
            model.showEmpty(mLineChart)
            mTagFlowLayout?.visibility = View.GONE
            return
        } else {
            mLineChart?.invalidate()
            mTagFlowLayout?.visibility = View.VISIBLE
        }
        // Builds one legend tag per port name.
        mTagFlowLayout?.adapter = object : TagAdapter<String>(data.ports) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val inflater = LayoutInflater.from(context).inflate(R.layout.view_chart_legend, mTagFlowLayout, false)
                val textView = inflater as TextView
                textView.text = t
                // Positions 1 to 5 get their own color, and position 0 and any position past 5
                // fall back to color0. For example, the seventh port (position 6) shares the first
                // port's color.
                val resId = when (position) {
                    1 -> R.drawable.legend_line_color1
                    2 -> R.drawable.legend_line_color2
                    3 -> R.drawable.legend_line_color3
                    4 -> R.drawable.legend_line_color4
                    5 -> R.drawable.legend_line_color5
                    else -> R.drawable.legend_line_color0
                }
                val icon = ContextCompat.getDrawable(context, resId)!!
                // setCompoundDrawables draws nothing unless bounds are set, so they are taken from
                // the drawable's minimum size.
                icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                textView.setCompoundDrawables(icon, null, null, null)
                return textView
            }
        }
        // Sends the filled extraData along with the adapter position and the board's params key.
        mRequestDataListener?.onDataRequested(mAdapterPosition, extraData, model.getParamsKey(mBoardDetailBean))
    }
    
    /**
     * Renders a rain forecast using the "city" option as the subtitle. It differs from
     * onTempForecast only in showing the raw unit instead of getShowUnit(context).
     */
    private fun onRainForecast(result: ForecastChart?) {
        if (!extraData.isEmpty()) {
            extraData.clear()
        }
        mSubTitle?.text =  model.getOptionsShow(mBoardDetailBean?.option, "city")
        // With a null result these calls set null text, so the average and unit are cleared.
        mAverageNum?.text = result?.avg
        mAverageUnit?.text = result?.unit
        val chart = result
        // A null result or an empty label list shows the empty state, leaves extraData cleared and
        // skips the listener.
        if (chart == null || chart.labels.isEmpty()) {
            model.showEmpty(mLineChart)
        } else {
            extraData["data"] = chart
            mLineChart?.data = chart.lineData
            model.updateChart(mLineChart, chart.labels)
            mLineChart?.invalidate()
            mRequestDataListener?.onDataRequested(mAdapterPosition, extraData, model.getParamsKey(mBoardDetailBean))
        }
    }
    
    /**
     * Renders a temperature forecast the same way as onRainForecast, but the unit text comes from
     * getShowUnit with this view's context.
     */
    private fun onTempForecast(result: ForecastChart?) {
        if (!extraData.isEmpty()) {
            extraData.clear()
        }
        mSubTitle?.text =  model.getOptionsShow(mBoardDetailBean?.option, "city")
        mAverageNum?.text = result?.avg
        mAverageUnit?.text = result?.getShowUnit(context)
        val chart = result
        if (chart == null || chart.labels.isEmpty()) {
            model.showEmpty(mLineChart)
        } else {
            extraData["data"] = chart
            mLineChart?.data = chart.lineData
            model.updateChart(mLineChart, chart.labels)
            mLineChart?.invalidate()
            mRequestDataListener?.onDataRequested(mAdapterPosition, extraData, model.getParamsKey(mBoardDetailBean))
        }
    }
    
    /**
     * Turns on touch and marker drawing so that taps show markerView, then redraws the chart.
     */
    fun showMarker() {
        if (mLineChart == null)
            onViewInflated()
        mShowMarkerView = true
        mLineChart!!.run {
            setTouchEnabled(true)
            setDrawMarkers(true)
            setMarker(markerView)
            invalidate()
        }
    }
}

/*
 * Draws alarm statistics as a horizontal bar chart, chosen by chart_id: 6 shows the alarm ranking
 * and 7 the alarm distribution. loadData validates the board options and fetches through model,
 * with callbacks into showAlarmRanking or showAlarmDistribution. Those methods fill the marker
 * labels, set the subtitle, pass the data to ChartUtils2 and report it to mRequestDataListener
 * under the params key. dispatchToPresenter feeds such data in without a fetch. The marker is
 * created in onViewInflated but reaches the chart only through configureChart.
 */
package com.alvatec.farmuser.widget.chart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.YAxis
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.external.chart.ChartUtils2
import com.alvatec.farmuser.external.chart.MPChartData

class NBIHorizontalChart : NBIChartBaseView, BaseView {

    internal var mBarChart: HorizontalBarChart? = null
    internal var mChartTitle: TextView? = null
    internal var mSubTitle: TextView? = null

    internal var mChartMarkerView: ChartMarkerView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
            attrs, defStyleAttr)

    override fun getLayoutId(): Int {
        return R.layout.view_chart_horizontal
    }

    /**
     * The !! on mRootView makes this throw if the root view has not been inflated yet. The chart
     * is configured as horizontal and then reset.
     */
    override fun onViewInflated() {
        mBarChart = mRootView!!.findViewById(R.id.chart)
        mChartTitle = mRootView!!.findViewById(R.id.chartTitle)
        mSubTitle = mRootView!!.findViewById(R.id.subTitle)

        mChartMarkerView = ChartMarkerView(context)
        mChartMarkerView?.setChartView(mBarChart)

        ChartUtils2.setupHorizontalChart(mBarChart) // 横状图

        ChartUtils2.resetChart(mBarChart)
    }

    /**
     * For chart_id 6 or 7, the payload is cast to List<MPChartData> without a check. Any other
     * chart id with a matching tag reloads. Returns true in every case.
     */
    override fun dispatchToPresenter(tag: String, data: Any?): Boolean {
        if (tag == model.getParamsKey(mBoardDetailBean)) {
            when (mBoardDetailBean?.chart_id) {
                6 -> {
                    showAlarmRanking(data as List<MPChartData>?)
                    return true
                }

                7 -> {
                    showAlarmDistribution(data as List<MPChartData>?)
                    return true
                }

                else -> loadData(true)
            }
        }
        return true
    }

    override fun loadData(loadFromBackend: Boolean) {
        if (mBarChart == null) {
            onViewInflated()
        }

        // The chart is cleared only when loadFromBackend is true.
        if (loadFromBackend) {
            ChartUtils2.resetChart(mBarChart)
        }

        if (model.checkOptions(mBoardDetailBean?.option)) {
            kd("参数充足")
            // For chart ids other than 6 and 7, no request is started and the chart is left as it
            // is.
            when (mBoardDetailBean?.chart_id) {
                6 -> {
                    model.getChartAlarmRanking(mBoardDetailBean,
                                               Observer(success = { showAlarmRanking(it) }))
                }

                7 -> {
                    model.getChartAlarmDistribution(mBoardDetailBean,
                                                    Observer(success = { showAlarmDistribution(it) }))
                }
            }
        } else {
            kd("参数不足")
            // Insufficient options show an empty chart and skip the listener callback.
            ChartUtils2.showEmptyChart(mBarChart)
        }
    }

    /**
     * Builds parallel label lists for the marker, each value followed by the count unit, so a
     * yValue of 3 becomes "3" plus the unit string. A null or empty list keeps the previous marker
     * data but is still passed to setChartData and to the listener.
     */
    fun showAlarmDistribution(chartData: List<MPChartData>?) {
        if (!chartData.isNullOrEmpty()) {
            val yValues = ArrayList<String>()
            val xValues = ArrayList<String>()
            for (mpChartData in chartData) {
                xValues.add(mpChartData.xLabel)
                yValues.add(mpChartData.yValue.toString() + context.getString(R.string.board_title_count_unit))
            }
            mChartMarkerView!!.setMarkerData(xValues, yValues)
        }

        mSubTitle!!.background = null
        mSubTitle?.text = model.getOptionsShow(mBoardDetailBean?.option, "greenhouse_id")

        ChartUtils2.setChartData(mBarChart, chartData, true)
        mRequestDataListener?.onDataRequested(mAdapterPosition, chartData, model.getParamsKey(mBoardDetailBean))
    }

    /**
     * Same flow as showAlarmDistribution, except that the subtitle is forced visible and shows the
     * metric option instead of the greenhouse option.
     */
    fun showAlarmRanking(data: List<MPChartData>?) {
        if (!data.isNullOrEmpty()) {
            val yValues = ArrayList<String>()
            val xValues = ArrayList<String>()
            for (mpChartData in data) {
                xValues.add(mpChartData.xLabel)

                yValues.add(mpChartData.yValue.toString() + context.getString(R.string.board_title_count_unit))
            }

            mChartMarkerView!!.setMarkerData(xValues, yValues)
        }

        mSubTitle!!.background = null
        mSubTitle?.visibility = View.VISIBLE
        mSubTitle?.text = model.getOptionsShow(mBoardDetailBean?.option, "metric_id")

        ChartUtils2.setChartData(mBarChart, data, true)

        mRequestDataListener?.onDataRequested(mAdapterPosition, data, model.getParamsKey(mBoardDetailBean))
    }

    override fun onBoardDetailChanged() {
        if (mBarChart == null) {
            onViewInflated()
        }
        this.mChartTitle!!.text = this.mBoardDetailBean?.name
        val leftAxis = this.mBarChart!!.axisLeft

        when (mBoardDetailBean?.chart_id) {
            // For both alarm charts, the left axis labels go outside the chart and the axis starts
            // at 0, so bars grow from zero.
            6, 7 -> {
                leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                leftAxis.axisMinimum = 0f
                mBarChart!!.invalidate()
            }

            else -> {
            }
        }

        // The presenter is reattached only if one already exists, because this class never creates
        // one.
        if (mChartDataPresenter != null) {
            mChartDataPresenter!!.setView(this)
        }
    }

    /**
     * Inflates the views if needed, then enables touch and markers, attaches the marker and makes
     * a tap highlight the full bar.
     */
    fun configureChart() {
        if (mBarChart == null) {
            onViewInflated()
        }

        mBarChart!!.setTouchEnabled(true)
        mBarChart!!.setDrawMarkers(true)
        mBarChart!!.marker = mChartMarkerView
        mBarChart!!.isHighlightFullBarEnabled = true
        mBarChart!!.invalidate()
    }
}

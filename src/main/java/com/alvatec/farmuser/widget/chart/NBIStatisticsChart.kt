/*
 * Shows one board card that sets a total count against a sub-count on a progress bar, filled with
 * device or task statistics depending on the board's chart_id. The child views are looked up from
 * mRootView the first time onBoardDetailChanged or loadData finds mProgressBar null, so either
 * call may come first. loadData asks model for data only when the board's options pass
 * checkOptions, and an Observer hands the result to bindDeviceStatistic or bindTaskStatistic.
 * dispatchToPresenter feeds the same binders with data pushed under a matching params key, and
 * each binder then reports the statistic, mAdapterPosition and that key to mRequestDataListener.
 */
package com.alvatec.farmuser.widget.chart

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.alvatec.farmuser.NBIApplication
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.data.DeviceStatistic
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.TaskStatistic
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.donglee.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * Implements BaseView so that onBoardDetailChanged can pass this card to
 * mChartDataPresenter.setView.
 */
class NBIStatisticsChart : NBIChartBaseView, BaseView {
    /**
     * Also serves as the lookup flag: while it is null, onViewInflated has not run and every other
     * view field is null too.
     */
    internal var mProgressBar: ProgressBar? = null
    internal var mChartTitle: TextView? = null
    internal var mAllTitle: TextView? = null
    internal var mSubTitle: TextView? = null
    internal var mAllNum: TextView? = null
    internal var mAllUnit: TextView? = null
    internal var mSubNum: TextView? = null
    internal var mSubUnit: TextView? = null
    internal var mTvTips: TextView? = null
    internal var mTvRightTitle: TextView? = null

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Clears the title's background, lets its width wrap the text, and shows the board name until
     * a binder replaces it with a chart-type title.
     */
    override fun onBoardDetailChanged() {
        if (mProgressBar == null) {
            // Runs the lookup first, because the forced dereferences below throw on still-null
            // fields.
            onViewInflated()
        }

        mChartTitle!!.background = null
        mChartTitle!!.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mChartTitle!!.text = mBoardDetailBean?.name

        if (mChartDataPresenter != null) {
            mChartDataPresenter!!.setView(this)
        }
    }

    /**
     * Requires mRootView to be non-null, and every id must exist in view_chart_statistics; a
     * missing view leaves its field null and a later binder call throws.
     */
    override fun onViewInflated() {
        mProgressBar = mRootView!!.findViewById(R.id.chart)
        mChartTitle = mRootView!!.findViewById(R.id.statisticsTitle)
        mAllTitle = mRootView!!.findViewById(R.id.allTitle)
        mSubTitle = mRootView!!.findViewById(R.id.subTitle)
        mAllNum = mRootView!!.findViewById(R.id.allNum)
        mAllUnit = mRootView!!.findViewById(R.id.allUnit)
        mSubNum = mRootView!!.findViewById(R.id.subNum)
        mSubUnit = mRootView!!.findViewById(R.id.subUnit)
        mTvTips = mRootView!!.findViewById(R.id.tips)
        mTvRightTitle = mRootView!!.findViewById(R.id.rightTitle)

        // 多语言适配
        if (!TextUtils.equals(
                context.getString(R.string.language),
                context.getString(R.string.china)
            )
        ) {
            // In non-Chinese languages the subtitle's left margin becomes QMUIDisplayHelper.dp2px(context, 96),
            // changing its params object in place.
            var params: ConstraintLayout.LayoutParams =
                mSubTitle!!.layoutParams as ConstraintLayout.LayoutParams
            params.leftMargin = QMUIDisplayHelper.dp2px(context, 96)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_chart_statistics
    }

    /**
     * The refresh flag is not used; every call issues a new request when the options pass.
     */
    override fun loadData(refresh: Boolean) {
        if (mProgressBar == null) {
            onViewInflated()
        }

        // When the options fail checkOptions, no request is made and the card keeps its current
        // contents.
        if (model.checkOptions(mBoardDetailBean?.option)) {
            kd("参数充足")

            // Only ids 2 and 11 load data; any other id, or a null board, does nothing.
            when (mBoardDetailBean?.chart_id) {
                2 -> {
                    model.getChartDeviceStatistic(
                        mBoardDetailBean,
                        Observer<DeviceStatistic?> { statistic ->
                            bindDeviceStatistic(statistic)
                        })
                }

                11 -> {
                    model.getChartTaskStatistic(
                        mBoardDetailBean,
                        Observer<TaskStatistic?> { statistic ->
                            bindTaskStatistic(statistic)
                        })
                }

                else -> {}
            }
        } else {
            kd("参数不足")
        }
    }

    /**
     * Data is bound only when the key matches this board's params key, and only DeviceStatistic or
     * TaskStatistic instances are used; the method returns true in every case, whether or not
     * anything was bound.
     */
    override fun dispatchToPresenter(key: String, data: Any?): Boolean {
        if (key == model.getParamsKey(mBoardDetailBean)) {
            if (data is DeviceStatistic) {
                bindDeviceStatistic(data)
            } else if (data is TaskStatistic) {
                bindTaskStatistic(data)
            }
        }
        return true
    }

    /**
     * A null statistic changes no view and does not call the listener.
     */
    private fun bindDeviceStatistic(statistic: DeviceStatistic?) {
        statistic?.let {
            mTvTips!!.visibility = View.GONE
            mProgressBar!!.visibility = View.VISIBLE

            //MARK - 图表内容
            // 图表标题
            mChartTitle!!.text = context.getString(R.string.board_type_device_statistics)

            // 卡片标题
            mAllTitle!!.text = model.getOptionsShow(mBoardDetailBean?.option, "device_type")
            // Each of "1", "3" and "4" sets its own subtitle and progress drawable; any other
            // value leaves both as the previous bind left them.
            when (model.getOptionsValue(mBoardDetailBean?.option, "device_type")) {
                "1" -> {
                    mSubTitle!!.text = context.getString(R.string.board_title_current_alarm)
                    mProgressBar!!.progressDrawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.nbi_s_progress_device_bg
                    )
                }
                "3" -> {
                    mSubTitle!!.text = context.getString(R.string.board_title_current_irrigate)
                    mProgressBar!!.progressDrawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.nbi_s_progress_blue_bg
                    )
                }
                "4" -> {
                    mSubTitle!!.text = context.getString(R.string.board_title_current_open)
                    mProgressBar!!.progressDrawable =
                        ContextCompat.getDrawable(context, R.drawable.nbi_s_progress_bg)
                }
                else -> {

                }
            }

            // Shows the greenhouse option's display text, or the all-greenhouse string from the
            // application context when that text is null.
            mTvRightTitle?.let {
                val greenhouse = model.getOptionsShow(mBoardDetailBean?.option, "greenhouse_id")
                it.text = if (greenhouse == null) NBIApplication.context.getString(
                    R.string.board_title_all_greenhouse
                ) else greenhouse
            }

            // 卡片内容
            val all: Int = statistic.total_list?.size ?: 0
            val open: Int = statistic.work_list?.size ?: 0
            // The counts are list sizes, with null lists counted as 0. For zero totals the bar
            // gets max 1 and progress 0 so it shows empty instead of using a max of 0. Example: 8
            // devices with 3 working gives max 8 and progress 3, so the bar is 3/8 full.
            if (all == 0) {
                mProgressBar?.max = 1
                mProgressBar?.progress = 0
            } else {
                mProgressBar?.max = all
                // The animated setProgress overload exists only from API 24, so older devices set
                // progress without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mProgressBar!!.setProgress(open, true)
                } else {
                    mProgressBar!!.progress = open
                }
            }
            mAllNum!!.text = all.toString()
            mSubNum!!.text = open.toString()
            mAllUnit!!.text = context.getString(R.string.board_title_device_unit)
            mSubUnit!!.text = context.getString(R.string.board_title_device_unit)

            // Reporting after binding lets the listener keep the statistic under this position and
            // key, so it can come back later through dispatchToPresenter.
            if (mRequestDataListener != null) {
                mRequestDataListener!!.onDataRequested(
                    mAdapterPosition,
                    statistic,
                    model.getParamsKey(mBoardDetailBean)
                )
            }
        }
    }

    /**
     * Follows the same steps as bindDeviceStatistic, but takes both counts from count_total_list
     * and uses fixed mission titles.
     */
    private fun bindTaskStatistic(statistic: TaskStatistic?) {
        statistic?.let {
            mTvTips!!.visibility = View.GONE
            mProgressBar!!.visibility = View.VISIBLE

            //MARK - 图表内容
            // 图表标题
            mChartTitle!!.text = context.getString(R.string.board_type_farming_statistics)

            // 卡片标题
            mAllTitle!!.setText(R.string.board_title_mission_today)
            mSubTitle!!.setText(R.string.board_title_mission_finished)
            // Unlike the device binder, this dereferences mTvRightTitle directly, so a layout
            // without that view throws here.
            mTvRightTitle!!.text = model.getOptionsShow(mBoardDetailBean?.option, "greenhouse_id")
                ?: NBIApplication.context.getString(
                    R.string.board_title_all_greenhouse
                )

            // 卡片内容
            val total = statistic.count_total_list?.total ?: 0
            val finish = statistic.count_total_list?.finished ?: 0
            // Example: total 10 and finished 4 gives max 10 and progress 4. A null
            // count_total_list gives 0 and 0, which uses the max-1 branch so the bar shows empty.
            if (total == 0) {
                mProgressBar!!.max = 1
                mProgressBar!!.progress = 0
            } else {
                mProgressBar!!.max = total
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mProgressBar!!.setProgress(finish, true)
                } else {
                    mProgressBar!!.progress = finish
                }
            }
            mAllNum!!.text = total.toString()
            mSubNum!!.text = finish.toString()
            mAllUnit!!.text = context.getString(R.string.board_title_mission_unit)
            mSubUnit!!.text = context.getString(R.string.board_title_mission_unit)

            // Called after every view is set, so the listener only receives statistics that were
            // actually shown.
            mRequestDataListener?.onDataRequested(
                mAdapterPosition,
                statistic,
                model.getParamsKey(mBoardDetailBean)
            )
        }
    }
}

/*
 * Binds each Device to a list row that shows its name, a delete link gated by a permission check,
 * how long ago it last reported, and one inflated sub-view per metric. The port, unit-size and
 * width setters only store fields that convert and buildMetricView read later, so they affect only
 * rows bound after the call. On every bind, convert rebuilds the metric container from scratch and
 * measures it to fix its height. It then settles the row height and stores it on the Device, so
 * later binds reuse that stored height.
 */
package com.alvatec.farmuser.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.BaseViewHolder

import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.DeviceMetric
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.NBIFormatUtil

class DeviceDetailAdapter : BaseAdapter<Device>() {

    /**
     * Used only for the unit "mol/m2"; every other unit is drawn at 15sp.
     */
    private var unitTextSize = 10f
    /**
     * -1 equals MATCH_PARENT in Android layout params, so rows fill their parent until
     * setItemWidth is called.
     */
    private var itemWidth = -1
    /**
     * Passed with portSuffix to DeviceMetric.formatPort when a metric has a port; both start
     * empty.
     */
    private var portPrefix = ""
    private var portSuffix = ""

    /**
     * Inflates a new row with no parent, so its layout params exist only after convert adds it to
     * the container. A metric with a port gets a title of the form "title(formatted port)".
     */
    private fun buildMetricView(metric: DeviceMetric, context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_view_machine_monitor_data_item, null)
        val leftTitle = view.findViewById<TextView>(R.id.leftTile)

        if (metric.port.isNullOrEmpty()) {
            leftTitle.text = metric.title
        } else {
            leftTitle.text = "${metric.title}(${metric.formatPort(portPrefix, portSuffix)})"
        }

        val leftContent = view.findViewById<TextView>(R.id.leftContent)

        leftContent?.text = NBIFormatUtil.formatNumber(metric.value)

        val leftUnit = view.findViewById<TextView>(R.id.leftUnit)

        // The unit appears twice: leftUnit also gets a size, while unit2 only gets the text.
        leftUnit?.apply {
            text = metric.unit
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if(metric.unit == "mol/m2") unitTextSize else 15f)
        }

        val cUnit = view.findViewById<TextView>(R.id.unit2)
        cUnit?.apply {
            text = metric.unit
        }

        val rightContent = view.findViewById<TextView>(R.id.rightContent)
        // Shows the range as "min - max", with each bound formatted the same way as the value.
        rightContent?.text = NBIFormatUtil.formatNumber(metric.min) + " - " + NBIFormatUtil.formatNumber(metric.max)
        return view
    }

    /**
     * Fills the empty-state layout with a title string, a cleared subtitle and the empty-device
     * icon.
     */
    override fun setEmptyView(holder: BaseViewHolder) {
        holder.setTextRes(R.id.title, R.string.monitor_hint_device_data)
        holder.setText(R.id.subTitle, "")
        holder.setImageRes(R.id.imageView, R.mipmap.icon_empty_device)
    }

    fun setPortPrefix(prefix: String) {
        portPrefix = prefix
    }

    fun setPortSuffix(suffix: String) {
        portSuffix = suffix
    }

    fun setUnitTextSize(size: Float) {
        unitTextSize = size
    }

    fun setItemWidth(width: Int) {
        itemWidth = width
    }

    override fun getItemLayoutRes(position: Int): Int = R.layout.item_view_machine_monitor_data_list

    override fun hideExtraButtons(holder: BaseViewHolder, position: Int) {
        holder.setVisible(R.id.history)
        holder.setVisible(R.id.bund)
    }

    override fun convert(holder: BaseViewHolder, data: Device, position: Int) {
        // Applied to every bound row, so the width from setItemWidth reaches recycled rows too.
        holder.itemView.layoutParams.width = itemWidth
        holder.setText(R.id.machineName, data.name ?: "")
        holder.withTextView(R.id.bund) {
            it.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            it.paint.isAntiAlias = true
            // Shown only when the cached permissions include the delete-device right; GONE
            // otherwise, so it takes no space.
            it.visibility = if (Cache.hasAuth(Auth.AUTH_REPOSITORY_DELETE_DEVICE)) View.VISIBLE else View.GONE
        }

        holder.withTextView(R.id.updateTime) {
            // report_at is in seconds; zero or negative means no report, so the label is hidden.
            // Integer division drops the remainder, so 1800 s ago shows 30 minutes and 5400 s ago
            // shows 1 hour.
            if (data.report_at <= 0) {
                it.visibility = View.GONE
                return@withTextView
            }

            it.visibility = View.VISIBLE
            val lastUpdate = System.currentTimeMillis() / 1000 - data.report_at
            val context = it.context
            if (lastUpdate < 3600) {
                it.text = context.getString(R.string.format_update_time_minute, lastUpdate / 60)
            } else {
                it.text = context.getString(R.string.format_update_time_hour, lastUpdate / 3600)
            }
        }

        holder.withLinearLayout(R.id.dataList) { parent ->
            parent.removeAllViews()
            val dataList = data.data

            if (dataList.isNullOrEmpty()) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_empty_message, null)
                view.findViewById<ImageView>(R.id.imageView)?.apply {
                    setImageResource(R.mipmap.icon_empty_device_close)
                }
                view.findViewById<TextView>(R.id.title)?.apply {
                    setText(R.string.monitor_hint_device_close)
                }
                view.findViewById<TextView>(R.id.subTitle)?.apply {
                    text = null
                }
                parent.addView(view)
                // Set after addView because the inflated view has no layout params until it is
                // added.
                view.layoutParams.height = dp2px(180)
            } else {

                for (metric in dataList) {
                    val child = buildMetricView(metric, parent.context)
                    parent.addView(child)
                    (child.layoutParams as LinearLayout.LayoutParams).let {
                        it.topMargin = dp2px(8)
                    }
                }
            }

            // With UNSPECIFIED specs the container measures to its content's natural height, which
            // is then pinned on its params.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            parent.measure(widthMeasureSpec, heightMeasureSpec)
            val viewHeight = parent.measuredHeight
            parent.layoutParams.height = viewHeight

            holder.setVisibility(R.id.history, View.VISIBLE)
            holder.itemView.measure(widthMeasureSpec, heightMeasureSpec)
            // keep the remembered height unless it is below the item's minimum
            val oldHeight = data.viewHeight
            // With a minimum of 200, a stored 300 stays 300 and a stored 150 becomes 200; no
            // stored value takes the measured height.
            val newHeight = if (oldHeight == null) {
                holder.itemView.measuredHeight
            } else {
                if (oldHeight > holder.itemView.minimumHeight) {
                    oldHeight
                } else {
                    holder.itemView.minimumHeight
                }
            }

            data.viewHeight = newHeight
            holder.itemView.layoutParams.height = newHeight
        }
    }
}

/*
 * Renders one device card in a list: the device name, its field label, an "updated on" time built
 * from reportAt, and, for each metric, a name row followed by a threshold bar. convert fills the
 * fixed views first, then clears the metric container and has addList rebuild it. For each metric,
 * addList styles the name, places the value label along the bar with a horizontal bias derived
 * from the thresholds, and tints the bar segments according to the metric's level.
 */
package com.alvatec.farmuser.data

import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.melsalin.adapter.ListItem2
import cn.melsalin.adapter.ViewHolder
import com.alvatec.farmuser.donglee.R

data class ItemDeviceBoard(
    var id: Int,
    var name: String?,
    var type: Int,
    var sn: String?,
    var status: Int,
    var battery: String?,
    var battery_status: Int,
    var signal: String?,
    var remain_data: String?,
    var field: String?,
    var list: List<ItemDeviceMetric>?
) : ListItem2 {
    /**
     * Declared in the body rather than the constructor, so it takes no part in the data class's
     * equals, hashCode, toString or copy; it stays 0 unless a caller sets it before binding.
     */
    var reportAt: Long = 0
    override fun convert(holder: ViewHolder) {
        holder.setText(R.id.tv_device_name, name)
        holder.textView(R.id.tv_plot) {
            it.text = field
            // INVISIBLE rather than GONE keeps the label's space, so the row's layout does not
            // shift when a device has no field.
            it.visibility = if (field.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }
        holder.textView(R.id.tv_update_time) {
            it.text = it.context.getString(
                R.string.format_updated_on,
                getSimpleTime(reportAt, it.context)
            )
        }
        holder.linearLayout(R.id.ll_metric) {
            // Rows are recycled, so without this clear each bind would append another copy of the
            // metric views to the ones left by the previous item.
            it.removeAllViews()
            addList(it)
        }
    }

    private fun addList(it: LinearLayout) {
        list?.forEach { metric ->
            val textView = LayoutInflater.from(it.context)
                .inflate(R.layout.item_metric_name, it, false) as TextView
            // Without a port, the whole name is shown as a plain string in color_151c1d; with a
            // port, the formatted text gets a color span over only its first metric.length
            // characters, and a null metric gives an empty 0..0 span.
            val metricName = if (metric.port.isNullOrEmpty()) {
                textView.setTextColor(
                    ContextCompat.getColor(it.context, R.color.color_151c1d)
                )
                metric.metric
            } else {
                //add prefix before the port
                SpannableString(
                    it.context.getString(
                        R.string.format_name_and_port,
                        metric.metric,
                        it.context.getString(R.string.prefix1) + metric.port
                    )
                ).also { it1 ->
                    it1.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                it.context,
                                R.color.color_151c1d
                            )
                        ),
                        0,
                        metric.metric?.length ?: 0,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // The container ends up alternating name row and bar view, one pair per metric, in
            // list order.
            textView.text = metricName
            it.addView(textView)
            val view =
                LayoutInflater.from(it.context).inflate(R.layout.item_metric_progress, it, false)
            // A range of 0 (max equals min) would make k zero and the division below undefined, so
            // that case is handled separately.
            val range = metric.threshold_max - metric.threshold_min
            val tvContent = view.findViewById<TextView>(R.id.tv_content)
            tvContent.text = "${metric.value}${metric.unit}"
            val params = tvContent.layoutParams as ConstraintLayout.LayoutParams
            // horizontal bias of the value label: the thresholds map to 27%..73% of the bar, clamped to [0, 1]
            var x = 1.0
            // With equal thresholds, level 1 centres the label, level 2 puts it at the left edge,
            // and any other level keeps the initial 1.0, the right edge.
            if (range == 0.0) {
                if (metric.level == 1) {
                    x = 0.5
                } else if (metric.level == 2) {
                    x = 0.0
                }
            } else {
                // Worked example with thresholds 10..20: k = 10/0.46 ≈ 21.74 and b ≈ 10 − 5.87 =
                // 4.13, so value 10 gives 0.27, value 15 gives 0.50, value 20 gives 0.73, and
                // value 30 gives 1.19, which is clamped to 1.0.
                val k = range / 0.46
                val b = metric.threshold_min - 0.27 * k
                x = ((metric.value - b) / k).coerceIn(0.0, 1.0)
            }

            // Level 0 ignores x and always centres the label. Levels 1–3 use x and accent one
            // segment each: middle, left and right respectively, with the label tinted to match.
            // Any other level leaves the layout's default tints and bias, but the bar is still
            // added.
            when (metric.level) {
                0 -> {
                    params.horizontalBias = 0.5f
                    view.findViewById<View>(R.id.progress_left)
                        .backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_dbe1e2)
                    view.findViewById<View>(R.id.progress_mid)
                        .backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_5118cc58)
                    view.findViewById<View>(R.id.progress_right)
                        .backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_dbe1e2)
                    tvContent.backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_18cc58)
                    // Assigning the modified params back through the setter makes the view apply
                    // the new bias.
                    tvContent.layoutParams = params
                }
                1 -> {
                    params.horizontalBias = x.toFloat()
                    view.findViewById<View>(R.id.progress_left)
                        .backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_dbe1e2)
                    view.findViewById<View>(R.id.progress_mid)
                        .backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_5118cc58)
                    view.findViewById<View>(R.id.progress_right)
                        .backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_dbe1e2)
                    tvContent.backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_18cc58)
                    tvContent.layoutParams = params
                }
                2 -> {
                    params.horizontalBias = x.toFloat()
                    view.findViewById<View>(R.id.progress_left)
                        .backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_51ff8f1a)
                    view.findViewById<View>(R.id.progress_mid)
                        .backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_dbe1e2)
                    view.findViewById<View>(R.id.progress_right)
                        .backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_dbe1e2)
                    tvContent.backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_ff8f1a)
                    tvContent.layoutParams = params
                }
                3 -> {
                    params.horizontalBias = x.toFloat()
                    view.findViewById<View>(R.id.progress_left)
                        .backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_dbe1e2)
                    view.findViewById<View>(R.id.progress_mid)
                        .backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_dbe1e2)
                    view.findViewById<View>(R.id.progress_right)
                        .backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_51ec592a)
                    tvContent.backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_ec592a)
                    tvContent.layoutParams = params
                }
            }
            // The bar is added directly after its name row, which keeps each name above its own
            // bar.
            it.addView(view)
        }
    }

    /**
     * Supplies the row layout whose view ids convert and addList look up.
     */
    override fun getLayoutRes(): Int {
        return R.layout.item_device_board
    }
}

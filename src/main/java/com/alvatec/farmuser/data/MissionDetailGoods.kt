/*
 * Binds one PlanGoods to a row of layout item_mission_goods_detail, where several rows form a
 * group. The flags first and end must be set before convert runs. They decide whether the goods
 * icon shows, the icon's top margin, whether the divider line shows, and the text's bottom margin.
 * The batch marker follows isBatch in every case, and the text comes from getContent.
 */
package com.alvatec.farmuser.data

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class MissionDetailGoods(var goods: PlanGoods) : ListItem2 {
    /**
     * Builds "name  amount unit  warehouse" and greys the trailing warehouse part; the span starts
     * at length minus the warehouse name's length. When warehouse_name is null, that length counts
     * as 0 and the span covers nothing.
     */
    private fun getContent(context: Context): Spannable {
        val content = "${goods.goods_name}  ${goods.amount} ${goods.unit_name}  ${goods.warehouse_name}"
        return SpannableString(content).apply {
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.app_config_color_text_999
                    )
                ),
                content.length - (goods.warehouse_name?.length ?: 0),
                content.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override val layoutRes: Int
        get() = R.layout.item_mission_goods_detail

    private val dp8 = dp2px(8)
    private val dp16 = dp2px(16)

    override fun convert(holder: BaseViewHolder) {
        // First row: icon shown with a 16 top margin; the line and a 16 bottom margin appear only
        // if the row is also the end, as in a group of one.
        if (first) {
            holder.applyImageView(R.id.iv_mission_goods) {
                it.visibility = View.VISIBLE
                val lp = it.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = dp16
                it.layoutParams = lp
            }
            holder.setVisibility(R.id.line,
                when {
                    end -> View.VISIBLE
                    else -> View.GONE
                })
            holder.setVisibility(R.id.batch, if (isBatch()) View.VISIBLE else View.GONE)
            holder.applyTextView(R.id.tv_goods_name) {
                val lp = it.layoutParams as ConstraintLayout.LayoutParams
                lp.bottomMargin = if (end) dp16 else dp8
                it.layoutParams = lp
                it.text = getContent(it.context)
            }
        } else {
            // Later rows use INVISIBLE rather than GONE, so the icon keeps its space and the text
            // lines up with the first row's text.
            if (end) {
                holder.applyImageView(R.id.iv_mission_goods) {
                    it.visibility = View.INVISIBLE
                    val lp = it.layoutParams as ConstraintLayout.LayoutParams
                    lp.topMargin = dp8
                    it.layoutParams = lp
                }
                // The last row of a group shows the divider line and gets a 16 bottom margin.
                holder.setVisibility(R.id.line, View.VISIBLE)
                holder.setVisibility(R.id.batch, if (isBatch()) View.VISIBLE else View.GONE)
                holder.applyTextView(R.id.tv_goods_name) {
                    val lp = it.layoutParams as ConstraintLayout.LayoutParams
                    lp.bottomMargin = dp16
                    it.layoutParams = lp
                    it.text = getContent(it.context)
                }
            } else {
                // A middle row has no line and an 8 bottom margin.
                holder.applyImageView(R.id.iv_mission_goods) {
                    it.visibility = View.INVISIBLE
                    val lp = it.layoutParams as ConstraintLayout.LayoutParams
                    lp.topMargin = dp8
                    it.layoutParams = lp
                }
                holder.setVisibility(R.id.line, View.GONE)
                holder.setVisibility(R.id.batch,
                    when {
                        isBatch() -> View.VISIBLE
                        else -> View.GONE
                    })
                holder.applyTextView(R.id.tv_goods_name) {
                    val lp = it.layoutParams as ConstraintLayout.LayoutParams
                    lp.bottomMargin = dp8
                    it.layoutParams = lp
                    it.text = getContent(it.context)
                }
            }
        }
    }

    /**
     * These are not set by the constructor and default to false, so a row bound without setting
     * them is styled as a middle row.
     */
    var first: Boolean = false
    var end: Boolean = false

    /**
     * Only the value 1 counts as batch; any other value hides the marker.
     */
    fun isBatch(): Boolean = goods.goods_batch_switch == 1
}

/*
 * Holds one goods line of a plan and shows it in an item_plan_goods row as an
 * NBICommonListItemView. Callers set color, isFinish and isFirst before convert runs. Together
 * these pick the text color, the accessory type, and whether the row shows the goods icon with the
 * smaller left padding.
 */
package com.alvatec.farmuser.data

import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.widget.NBICommonListItemView

data class PlanGoods(
    // 数量
    var amount: String?,
    // 商品id
    var goods_id: Int,
    // 商品名称
    var goods_name: String?,
    // id
    var id: Int,
    // 单位id
    var unit_id: Int,
    // 单位名称
    var unit_name: String?,
    // 库房id
    var warehouse_id: Int,
    // 库房名称
    var warehouse_name: String?,
    // 备注
    var remarks: String?,
    // 批次
    var batch_no: String?,
    // 批次记录id
    var batch_record_id: Int,
    // 批次开关
    var goods_batch_switch: Int,
) : i {


    override fun getLayoutRes(): Int {
        return R.layout.item_plan_goods
    }

    var color = 0
    var isFinish: Boolean = false
    private val title: String
        get() {
            // Name, amount and unit run together, then the warehouse in brackets, for example
            // "Urea 5kg (Main)".
            var goodsName = "$goods_name $amount$unit_name"
            goodsName += " ($warehouse_name)"
            return goodsName
        }

    /**
     *  是否是第一个
     */
    var isFirst = true

    override fun convert(holder: ItemViewHolder) {
        holder.q<NBICommonListItemView>(R.id.item_goods) {
            it.textView.setTextColor(color)
            it.orientation = LinearLayout.VERTICAL
            // 已完成时不显示箭头
            it.setAccessoryType(if (isFinish) 0 else 1)
            val padding: Int
            // 根据设置的类型来给条目设置对应的样式
            if (isFirst) {
                it.setImageDrawable(ContextCompat.getDrawable(it.context, R.mipmap.icon_mission_goods))
                padding = dp2px(16)
            } else {
                // Cleared on purpose so a view that earlier showed the icon does not keep it.
                it.setImageDrawable(null)
                padding = dp2px(46)
            }
            it.setPadding(padding, 0, dp2px(16), 0)
            it.text = title
            // lineCount is known only after layout, so the check is posted. Multi-line titles get
            // 8dp top and bottom padding, single-line ones none.
            it.textView.post {
                val padding2 = if (it.textView.lineCount > 1) dp2px(8) else 0
                it.textView.setPadding(0, padding2, 0, padding2)
            }

        }
    }

}

/*
 * Holds one farming plan's details and renders them into a mission detail layout. convert reads
 * status once through isFinish, and that flag decides the checkbox state, whether time and repeat
 * rows show a chevron, and whether the add rows are shown. Start and end times are stored in
 * seconds and formatted by getTimeStr, the location label comes from houseName, and the worker
 * area is rebuilt by updateWorker. isRecord has to be set before convert runs for the repeat row
 * to be hidden.
 */
package com.alvatec.farmuser.data

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.blankj.utilcode.util.TimeUtils
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.NBIFormatUtil
import com.alvatec.farmuser.widget.NBIWorkerItemView
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import java.util.Date

/**
 * Because this is a data class, equals, hashCode and copy cover only the constructor properties,
 * so isRecord is not compared and is reset to false in a copy.
 */
data class PlanDetail(
    var id: Int,
    var green_house_id: Int,
    var sub_green_house_id: Int,
    var farming_cate_id: Int,
    var farming_cate_name: String?,
    var start_time: Long,
    var end_time: Long,
    var status: Int,
    var is_repeat: Int,
    var interval_day: Int,
    var green_house_name: String?,
    var sub_green_house_name: String?,
    var base_url: String?,
    var comment_list: List<PlanComment>?,
    var leader_list: LeaderList?,
    var participant_list: List<Participant>?,
    var goods_list: List<PlanGoods>?,
    var machine_list: List<PlanMachine>?,
    var attr_list: List<EditFarmTypeAttribute>?
) : i {
    /**
     * Defaults to false. When true, convert hides the repeat row.
     */
    var isRecord = false

    override fun getLayoutRes()= R.layout.view_mission_detail_info

    override fun getSpanSize() = super.getSpanSize()

    override fun isFullSpan() = super.isFullSpan()

    /**
     * With no greenhouse name only the sub name is shown, with no sub name only the greenhouse
     * name. Otherwise the two are joined as "greenhouse / sub".
     */
    private val houseName: String?
        get() = if (TextUtils.isEmpty(green_house_name)) sub_green_house_name
            else if (sub_green_house_name == null) green_house_name
            else "$green_house_name / $sub_green_house_name"

    // time is given in seconds
    private fun getTimeStr(context: Context, time: Long): String {
        // Seconds are turned into milliseconds before building the Date, e.g. 60 becomes
        // Date(60000). The string from TimeUtils is then handed to NBIFormatUtil.formatFinishTime.
        return NBIFormatUtil.formatFinishTime(context, TimeUtils.date2String(Date(time * 1000)))
    }

    /**
     * Empties the container on every bind before anything else runs. A worker item gets a
     * nickname, avatar and tag only when leader_list is non-null; with a null leader_list the item
     * keeps its defaults.
     */
    private fun updateWorker(container: LinearLayout, context: Context) {
        container.removeAllViews()

        val workItemView = NBIWorkerItemView(context)
        leader_list?.let {
            workItemView.setName(it.farm_nickname)
            workItemView.setAvatar(it.user_image)
            workItemView.setAvatarVisibility(View.VISIBLE)
            workItemView.setTagVisible(true)
        }
    }

    override fun convert(holder: ItemViewHolder) {
        val context = holder.itemView.context
        val hintTextColor = ContextCompat.getColor(context, R.color.app_config_color_hint_text)
        val descriptionColor = ContextCompat.getColor(context, R.color.app_config_color_description)
        // Reads the status check once, so every block below works from the same finished flag.
        val isFinish = isFinish

        holder.q<AppCompatCheckBox>(androidx.appcompat.R.id.checkbox) {
            if (isFinish) {
                // OR-ing in the strike-through bit sets only that flag. A finished plan shows as
                // checked and struck through and cannot be toggled.
                it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                it.isClickable = false
                it.isChecked = true
            } else {
                // AND-ing with the inverted bit clears only strike-through and keeps the other
                // paint flags. This matters when the same checkbox was earlier drawn as finished.
                it.paintFlags = it.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                it.isClickable = true
                it.isChecked = false
            }
            // Visibility depends only on Cache.hasAuth for AUTH_MISSION_FINISH and not on whether
            // the plan is finished.
            it.visibility = if (Cache.hasAuth(Auth.AUTH_MISSION_FINISH)) View.VISIBLE else View.GONE
        }


        // A null farming_cate_name is shown as an empty string.
        holder.m(R.id.missionName, farming_cate_name ?: "")
        holder.q<QMUICommonListItemView>(R.id.itemFarmName) {
            it.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.mipmap.icon_mission_location
                )
            )
            it.text = houseName
        }

        holder.q<QMUICommonListItemView>(R.id.itemCreateTime) {
            // A chevron appears only while the plan is unfinished. Finished plans get no
            // accessory.
            it.setAccessoryType(if (isFinish) QMUICommonListItemView.ACCESSORY_TYPE_NONE else QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON)
            it.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.mipmap.icon_mission_deadline
                )
            )
            // A start_time of 0 counts as unset and shows the hint text in the hint color. Each
            // branch sets its own color, so the row never keeps the color from the other case.
            if (start_time == 0L) {
                it.text = context.getString(R.string.mission_tips_not_set_create_time)
                it.textView.setTextColor(hintTextColor)
            } else {
                it.text = getTimeStr(it.context, start_time) + context.getString(R.string.mission_title_create_time)
                it.textView.setTextColor(descriptionColor)
            }
        }

        holder.q<QMUICommonListItemView>(R.id.itemDeadline) {
            it.setAccessoryType(if (isFinish) QMUICommonListItemView.ACCESSORY_TYPE_NONE else QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON)
            // Unlike the other rows, the deadline row gets no icon.
            it.setImageDrawable(null)
            // An end_time of 0 counts as unset, the same rule as start_time.
            if (end_time == 0L) {
                it.text = context.getString(R.string.mission_tips_not_set_finish_time)
                it.textView.setTextColor(hintTextColor)
            } else {
                it.text = getTimeStr(it.context, end_time) + context.getString(R.string.mission_title_finish_time)
                it.textView.setTextColor(descriptionColor)
            }
            it.setPadding(dp2px(46), 0, dp2px(16), 0)
        }

        holder.q<QMUICommonListItemView>(R.id.itemRepeat) {
            it.setAccessoryType(if (isFinish) QMUICommonListItemView.ACCESSORY_TYPE_NONE else QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON)
            it.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.mipmap.icon_mission_repeat
                )
            )
            // With is_repeat 1 and interval_day 3, the mission_repeat string is formatted with 3.
            // With is_repeat 1 and interval_day 0 or 1 it reads every day, and any other is_repeat
            // value reads not repeating.
            it.text = if (is_repeat == 1 && interval_day > 1) {
                context.getString(R.string.mission_repeat, interval_day)
            } else {
                context.getString(if (is_repeat == 1) R.string.mission_repeat_everyday else R.string.mission_not_repeat)
            }

            it.visibility = if (isRecord) View.GONE else View.VISIBLE
        }

        holder.q<LinearLayout>(R.id.goodsContainer) {
        }

        holder.q<LinearLayout>(R.id.machineContainer) {
        }

        holder.q<LinearLayout>(R.id.workerContainer) {
            updateWorker(it, context)
        }

        holder.q<QMUICommonListItemView>(R.id.itemAddGoods) {
            // A finished plan hides the add-goods row. Otherwise the row is shown with the green
            // add icon and its label; the two add rows below follow the same rule.
            if (isFinish) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.icon_common_add_green
                    )
                )
                it.text = context.getString(R.string.mission_btn_add_goods)
            }
        }

        holder.q<QMUICommonListItemView>(R.id.itemAddMachine) {
            if (isFinish) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.icon_common_add_green
                    )
                )
                it.text = context.getString(R.string.mission_btn_add_machine)
            }
        }

        holder.q<QMUICommonListItemView>(R.id.itemAddWorker) {
            if (isFinish) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.icon_common_add_green
                    )
                )
                it.text = context.getString(R.string.mission_btn_add_worker)
            }
        }

        holder.r(R.id.itemAddGoods, View.GONE)
        holder.r(R.id.itemAddMachine, View.GONE)
        holder.r(R.id.itemAddWorker, View.GONE)
    }

    /**
     * Only status 3 counts as finished. Any other value, such as 1 or 2, is treated as open.
     */
    val isFinish: Boolean
        get() = status == 3
}

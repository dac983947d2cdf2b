/*
 * Adapter for a mission plan list. A fills the empty state with an image, a tips title and a
 * pull-to-refresh subtitle, and x calls holder.i for a fixed set of view ids in a row, from the
 * checkbox and detail fields through nine image slots. findRepeat locates the repeat entry in V().
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.MissionDetailRepeat
import com.alvatec.farmuser.donglee.R

class MissionPlanAdapter : MultiTypeAdapter() {
    override fun A(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_mission_plan)
        holder.l(butterknife.R.id.title, R.string.common_empty_tips)
        holder.l(R.id.subTitle, R.string.common_tips_pull_to_refresh)
    }

    override fun x(holder: ItemViewHolder, i: Int) {
        holder.i(androidx.appcompat.R.id.checkbox)
        holder.i(R.id.itemFarmName)
        holder.i(R.id.itemCreateTime)
        holder.i(R.id.itemDeadline)
        holder.i(R.id.itemRepeat)
        holder.i(R.id.itemAddGoods)
        holder.i(R.id.itemAddMachine)
        holder.i(R.id.itemAddWorker)

        holder.i(R.id.tv_start_time_label)
        holder.i(R.id.tv_start_time)
        holder.i(R.id.tv_end_time_label)
        holder.i(R.id.tv_end_time)
        holder.i(R.id.tv_leader_label)
        holder.i(R.id.tv_user_label)
        holder.i(R.id.tv_mic)
        holder.i(R.id.iv_img_01)
        holder.i(R.id.iv_img_02)
        holder.i(R.id.iv_img_03)
        holder.i(R.id.iv_img_04)
        holder.i(R.id.iv_img_05)
        holder.i(R.id.iv_img_06)
        holder.i(R.id.iv_img_07)
        holder.i(R.id.iv_img_08)
        holder.i(R.id.iv_img_09)
    }

    /**
     * The return inside forEachIndexed leaves the function at the first match, so only the
     * earliest MissionDetailRepeat is returned, as a position and item pair; null when there is
     * none.
     */
    fun findRepeat(): Pair<Int, MissionDetailRepeat>? {
        V().forEachIndexed { index, item ->
            if (item is MissionDetailRepeat) {
                return index to item
            }
        }
        return null
    }
}

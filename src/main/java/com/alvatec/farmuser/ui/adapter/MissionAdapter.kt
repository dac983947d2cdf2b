/*
 * Lists Mission items as to-do cards with farm name, deadline, task name, leader avatar and a
 * finish checkbox. When there are none, it shows an empty-state image with a pull-to-refresh hint.
 * z binds each card, and the checkbox's visibility depends on the mission-finish permission read
 * from Cache.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Mission
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

class MissionAdapter : BaseAdapter<Mission>() {
    init {
        k0(true)
    }

    override fun A(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_mission_plan)
        holder.l(R.id.title, R.string.mission_tips_no_todo)
        holder.l(R.id.subTitle, R.string.common_tips_pull_to_refresh)
    }

    override fun Z(i: Int): Int = R.layout.item_view_mission

    override fun z(holder: ItemViewHolder, data: Mission, i: Int) {
        val itemView = holder.itemView
        holder.run {
            val context = itemView.context

            m(R.id.farmName, data.greenHouseName)
            m(R.id.deadline, data.getDeadline(context))

            m(R.id.missionName, data.farming_cate_name)
            k(R.id.avatar) { image ->
                ImageLoader.getInstance().loadDefaultAvatar(image, data.leader_image)
            }
            q<android.widget.CompoundButton>(androidx.appcompat.R.id.checkbox) {
                // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout is the
                // same with or without the permission; isChecked mirrors data.isFinish either way.
                it.visibility =
                    if (Cache.hasAuth(Auth.AUTH_MISSION_FINISH)) View.VISIBLE else View.INVISIBLE
                it.isChecked = data.isFinish
            }
            // Only position 0 gets a 16dp top margin. The explicit 0 matters because RecyclerView
            // reuses holders, so a holder that first showed row 0 would otherwise keep its margin.
            val topMargin = if (i == 0) dp2px(16) else 0

            itemView.run {
                val layoutLayoutParams = layoutParams as RecyclerView.LayoutParams
                layoutLayoutParams.topMargin = topMargin
                layoutParams = layoutLayoutParams
            }
        }
    }

    override fun x(holder: ItemViewHolder, i: Int) {
        ItemViewHolder.i(holder, androidx.appcompat.R.id.checkbox, false, 2, null)
    }
}

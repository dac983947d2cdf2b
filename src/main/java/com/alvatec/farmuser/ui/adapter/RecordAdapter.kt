/*
 * Shows farming mission records with an empty placeholder, and because holders are recycled,
 * convert resets every view it touches, including the status text and margins.
 */
package com.alvatec.farmuser.ui.adapter

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.SimpleAdapter
import com.alvatec.farmuser.data.Mission
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

class RecordAdapter : SimpleAdapter<Mission>() {
    init {
        // Turns on the empty state that fillEmptyView fills with an icon, a no-records tip and a
        // pull-to-refresh hint.
        isEnableEmpty = true
    }

    override fun fillEmptyView(holder: BaseViewHolder) {
        holder.setImageResource(R.id.imageView, R.mipmap.icon_empty_mission_plan)
        holder.setText(R.id.title, R.string.common_tips_empty_farming_record)
        holder.setText(R.id.subTitle, R.string.common_tips_pull_to_refresh)
    }

    override fun getItemLayout(viewType: Int): Int = R.layout.item_view_mission_record

    override fun convert(holder: BaseViewHolder, data: Mission, position: Int) {
        holder.setText(R.id.nickName, data.leader_farm_nickname ?: "")
        // The 8dp gap after the nickname applies only when a non-empty nickname is present; a null
        // or empty one gives 0. The cast requires the time view's parent to be a RelativeLayout.
        holder.updateText(R.id.time) {
            (it.layoutParams as RelativeLayout.LayoutParams).leftMargin = if (data.leader_farm_nickname?.isNotEmpty() == true) dp2px(8) else 0
            it.text = data.finish_time_str
        }
        holder.setText(R.id.location, data.greenHouseName)
        holder.updateText(R.id.status) {
            if (data.isFinish) {
                it.setText(R.string.mission_title_finish)
            } else {
                // Clearing is needed, otherwise a recycled row could keep the finished label.
                it.text = null
            }
        }
        holder.setText(R.id.farming, data.farming_cate_name ?: "")
        holder.updateImage(R.id.avatar) { imageView ->
            ImageLoader.getInstance().loadDefaultAvatar(imageView, data.leader_image)
        }

        // Only the first item gets extra spacing above it
        val topMargin = if (position == 0) dp2px(16) else 0
        // Non-first rows are set back to 0 so a reused first-row holder loses its 16dp gap;
        // reassigning the params applies the change.
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.topMargin = topMargin
        holder.itemView.layoutParams = layoutParams
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        holder.setVisible(R.id.checkbox)
    }
}

/*
 * Describes one row of a plot's mission staff and binds it onto a recycled view holder. convert
 * sets the divider and margins from the `last` flag and fills in the leader name or a hint. It
 * then shows the plot name and member count, plus the leader avatar and up to five member avatars.
 * Any avatar slot whose staff entry is missing or has id 0 is hidden. getWorkerIds separately
 * pulls the members' user_id values.
 */
package com.alvatec.farmuser.data

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

data class MissionDetailUser(var plot: SubGreenHouse,
                             var plotName: String?,
                             var leader: Staff?,
                             var user: List<Staff>?,
                             var last: Boolean) : i {
    override fun getLayoutRes(): Int = R.layout.item_mission_user

    override fun convert(holder: ItemViewHolder) {
        // On the last row the divider is made invisible, which keeps its space, and its bottom
        // margin is zeroed; other rows show it with a margin of dp2px(3).
        holder.q(R.id.line) {
            it.visibility = if (last) View.INVISIBLE else View.VISIBLE
            ((it.layoutParams) as ConstraintLayout.LayoutParams).bottomMargin = if (last) 0 else dp2px(3)
        }
        // Only the last item gets a bottom margin of dp2px(16), so the list ends with padding;
        // other rows are set back to 0 because RecyclerView reuses item views.
        holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> { bottomMargin = if (last) dp2px(16) else 0 }
        // This counts every member, including entries with id 0 that get no avatar, so the number
        // can exceed the five avatars shown; a null list gives 0.
        val userCount = user?.size ?: 0
        holder.n(R.id.tv_leader) {
            // Each branch sets both text and hint, so a reused view never keeps the other state's
            // value; a null leader or a null or empty nickname shows the hint.
            if (leader?.farm_nickname.isNullOrEmpty()) {
                it.setText(null)
                it.setHint(R.string.mission_page_title_set_leader)
            } else {
                it.text = leader?.farm_nickname
                it.hint = null
            }
        }
        holder.m(R.id.tv_plot_name, plotName)
        holder.m(R.id.tv_number, userCount.toString())
        holder.k(R.id.iv_leader) {
            // A leader with id 0 is treated as absent and its avatar is hidden, the same as a null
            // leader.
            if (leader == null || leader!!.id == 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                ImageLoader.getInstance().loadAvatar(it, leader?.image)
            }
        }
        // There are five fixed slots for members 0 to 4, and getOrNull returns null past the end
        // of the list; with two members, slots 2 to 4 are gone, and members after the fifth are
        // never shown.
        holder.k(R.id.iv_user_0) {
            val user0 = user?.getOrNull(0)
            if (user0 == null || user0.id == 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                ImageLoader.getInstance().loadAvatar(it, user0.image)
            }
        }
        holder.k(R.id.iv_user_1) {
            val user1 = user?.getOrNull(1)
            if (user1 == null || user1.id == 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                ImageLoader.getInstance().loadAvatar(it, user1.image)
            }
        }
        holder.k(R.id.iv_user_2) {
            val user2 = user?.getOrNull(2)
            if (user2 == null || user2.id == 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                ImageLoader.getInstance().loadAvatar(it, user2.image)
            }
        }
        holder.k(R.id.iv_user_3) {
            val user3 = user?.getOrNull(3)
            if (user3 == null || user3.id == 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                ImageLoader.getInstance().loadAvatar(it, user3.image)
            }
        }
        holder.k(R.id.iv_user_4) {
            val user4 = user?.getOrNull(4)
            if (user4 == null || user4.id == 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                ImageLoader.getInstance().loadAvatar(it, user4.image)
            }
        }
    }

    /**
     * This uses user_id rather than id, keeps list order and duplicates, and returns an empty
     * array when the member list is null.
     */
    fun getWorkerIds(): IntArray = user?.map { it.user_id }?.toIntArray() ?: intArrayOf()
}

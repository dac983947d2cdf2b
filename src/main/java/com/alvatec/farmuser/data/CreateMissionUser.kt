/*
 * Holds one plot's mission assignment (plot, display name, leader and worker list) and binds it
 * into the item_mission_user row. convert sets the row spacing from last, then the leader name or
 * a hint, the worker count, and six avatar slots: the leader plus the first five workers. Each
 * avatar view is hidden when its person is missing or has id 0. getWorkerIds separately turns the
 * worker list into user_id values.
 */
package com.alvatec.farmuser.data

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

data class CreateMissionUser(
    var plot: SubGreenHouse,
    var plotName: String?,
    var leader: Staff?,
    var user: List<Staff>?,
    var last: Boolean,
) : i {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it and a copy starts with it
     * false; when true the plot name collapses with GONE.
     */
    var hidePlot = false

    override val layoutRes: Int
        get() = R.layout.item_mission_user

    override fun convert(holder: ItemViewHolder) {
        holder.q(R.id.line) {
            // Only the last row hides the divider and drops its bottom margin to 0; every other
            // row keeps dp2px(3).
            it.visibility = if (last) View.INVISIBLE else View.VISIBLE
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = if (!last) dp2px(3) else 0
        }
        val itemView = holder.itemView
        // Reading the params this way assumes a RecyclerView parent; reassigning them below makes
        // the row take its new margin.
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        params.bottomMargin = if (last) dp2px(16) else 0
        holder.itemView.layoutParams = params
        // A null worker list counts as 0, so tv_number shows "0".
        val size = user?.size ?: 0
        holder.n(R.id.tv_leader) {
            // Both branches set text and hint, so neither is left over from an earlier binding.
            if (leader?.farm_nickname.isNullOrEmpty()) {
                it.text = null
                it.setHint(R.string.mission_page_title_set_leader)
            } else {
                it.text = leader?.farm_nickname
                it.hint = null
            }
        }
        holder.m(R.id.tv_plot_name, plotName)
        holder.r(R.id.tv_plot_name, if (hidePlot) View.GONE else View.VISIBLE)
        holder.m(R.id.tv_number, size.toString())
        holder.k(R.id.iv_leader) {
            // This checks id, not the nickname above, so a named leader with id 0 shows text but
            // no avatar.
            if (leader == null || leader!!.id == 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                ImageLoader.getInstance().loadAvatar(it, leader?.image)
            }
        }
        // Avatars of the first five workers; empty slots are hidden
        holder.k(R.id.iv_user_0) {
            // getOrNull returns null past the end: with three workers, slots 3 and 4 are hidden.
            val u = user?.getOrNull(0)
            if (u == null || u.id == 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                ImageLoader.getInstance().loadAvatar(it, u.image)
            }
        }
        holder.k(R.id.iv_user_1) {
            val u = user?.getOrNull(1)
            if (u == null || u.id == 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                ImageLoader.getInstance().loadAvatar(it, u.image)
            }
        }
        holder.k(R.id.iv_user_2) {
            val u = user?.getOrNull(2)
            if (u == null || u.id == 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                ImageLoader.getInstance().loadAvatar(it, u.image)
            }
        }
        holder.k(R.id.iv_user_3) {
            val u = user?.getOrNull(3)
            if (u == null || u.id == 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                ImageLoader.getInstance().loadAvatar(it, u.image)
            }
        }
        holder.k(R.id.iv_user_4) {
            // Workers after the fifth get no avatar but are still counted in tv_number.
            val u = user?.getOrNull(4)
            if (u == null || u.id == 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                ImageLoader.getInstance().loadAvatar(it, u.image)
            }
        }
    }

    fun getWorkerIds(): IntArray {
        // A null list gives an empty array; workers with id 0 are still included, by user_id.
        val u = this.user ?: return intArrayOf()
        return u.map { it.user_id }.toIntArray()
    }
}

/*
 * Holds a user's nickname, image, id and score. In convert it passes all of these except user_id,
 * together with four display flags, to the holder for the item_leader_view layout.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i

import com.alvatec.farmuser.donglee.R

data class LeaderList(
    var farm_nickname: String?,
    var score: Float,
    var user_id: Int,
    var user_image: String?,
) : i{
    var showLeader:Boolean = true
    var showChevron :Boolean = true
    var showAvatar = true
    var showScore = true
    override fun convert(holder: ItemViewHolder) {
        //显示零分结果
        val showScoreZero = if (showScore && score <= 0) true else false
        val showScore = if (showScore && score > 0) true else false
        holder.o(57,farm_nickname)
        holder.o(7,user_image)
        holder.o(75,score)
        holder.o(94,showScore)
        holder.o(83,showAvatar)
        holder.o(96,showScoreZero)
        holder.o(87,showLeader)
        holder.o(84,showChevron)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_leader_view
    }
}

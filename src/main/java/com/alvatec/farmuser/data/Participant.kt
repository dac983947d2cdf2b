/*
 * List item that binds a participant's name, image and score to its layout, along with two flags
 * derived from the score.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class Participant(
    var farm_nickname: String?,
    var score: Float,
    var user_id: Int,
    var user_image: String?
) : ListItem2 {

    var showScore = true

    override fun getLayoutRes(): Int {
        return R.layout.item_plan_worker
    }

    override fun convert(holder: BaseViewHolder) {
        // When showScore is false both flags are false; otherwise exactly one holds, e.g. score 0
        // sets s0 and score 2.5 sets s1.
        val s0 = showScore && score <= 0
        val s1 = showScore && score > 0

        // data binding variable ids
        holder.setVariable(57, farm_nickname)
        holder.setVariable(7, user_image)
        holder.setVariable(75, score)
        holder.setVariable(94, s1)
        holder.setVariable(96, s0)
    }
}

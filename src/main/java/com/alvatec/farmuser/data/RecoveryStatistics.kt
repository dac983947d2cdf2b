/*
 * Binds one harvest statistics entry to a list row, showing greenhouse, amount, level, spec and
 * crop, plus a worker summary built from up to two names.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R

data class RecoveryStatistics(
        var amount: String?,
        var crop_id: Int,
        var crop_level: Int,
        var crop_name: String?,
        var green_house_id: Int,
        var green_house_name: String?,
        var plant_id: Int,
        var spec_id: Int,
        var spec_name: String?,
        var sub_green_house_id: Int,
        var sub_green_house_name: String?,
        var user: List<RecoveryStatisticsUser>?
) : ListItem2 {
    /**
     * Not part of the constructor, so it is set separately before binding.
     */
    var level: String = ""

    override val layoutRes: Int
        get() = R.layout.item_view_harvest_detail

    override fun convert(holder: ItemHolder) {
        holder.setText(R.id.time, "$green_house_name-$sub_green_house_name")
        holder.setText(R.id.num, amount)
        holder.setText(R.id.remark, level)
        holder.setText(R.id.harvestFormat, spec_name)
        holder.setText(R.id.harvestType, crop_name)
        val builder = StringBuilder()
        val user = this.user
        val more = !user.isNullOrEmpty()
        if (!more) {
            builder.append("-")
        } else {
            var size = user!!.size
            // Only the first two names are listed, and more than two adds a suffix.
            val doMore = user.size > 2
            if (doMore) size = 2
            for (i in 0 until size) {
                builder.append(user[i].name).append(" | ")
            }
            // Removes the last " |", so "A | B | " becomes "A | B ", with one trailing space left
            // before any suffix.
            builder.delete(builder.length - 3, builder.length - 1)
            if (doMore) {
                builder.append(holder.itemView.context.getString(R.string.harvest_detail_more_workers))
            }
        }
        holder.setText(R.id.harvestMember, builder.toString())
    }
}

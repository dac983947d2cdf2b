/*
 * Compares list entries for DiffUtil. Two Staff are the same item when their ids match, and have
 * the same contents when id, farm_nickname and role_name all match. Other pairs are the same item
 * only when they are equal.
 */
package com.alvatec.farmuser.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.Staff

internal class StaffDiffCallback : DiffUtil.ItemCallback<i>() {
    override fun areItemsTheSame(oldItem: i, newItem: i): Boolean {
        return if (oldItem is Staff && newItem is Staff) {
            oldItem.id == newItem.id
        } else oldItem == newItem
    }

    /**
     * Any pair that is not two Staff reports different contents, so DiffUtil treats such entries
     * as changed.
     */
    override fun areContentsTheSame(oldItem: i, newItem: i): Boolean {
        if (oldItem is Staff && newItem is Staff) {
            return oldItem.id == newItem.id &&
                    oldItem.farm_nickname == newItem.farm_nickname &&
                    oldItem.role_name == newItem.role_name
        }
        return false
    }

}

/*
 * Holds a farm record with location codes, counts and flags, and serves as a list item drawn with
 * the item_view_farm layout; convert passes name, area, greenhouse_num and isOwnerLast to the
 * holder.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

data class Farm(
        var id:Int,
        var name:String?,
        var role_name:String?,
        var role_id:Int,
        var country_code:String?,
        var province_code:String?,
        var province:String?,
        var city_code:String?,
        var city:String?,
        var county_code:String?,
        var county:String?,
        var is_owner:Int,
        var task_count:Int,
        var alarm_device_count:Int,
        var longitude:String?,
        var latitude:String?,
        var greenhouse_num:Int,
        var goods_batch_switch: Int,
        var area: String?
        ):i{

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it; starts
     * false.
     */
    var isOwnerLast:Boolean = false

    override fun convert(holder: ItemViewHolder) {
        // binding variable ids of item_view_farm
        holder.o(57,this.name)
        holder.o(5,this.area)
        holder.o(23,this.greenhouse_num)
        holder.o(17,this.isOwnerLast)
    }

    override val layoutRes: Int
        get() = R.layout.item_view_farm
    fun isBatch(): Boolean {
        // True only when goods_batch_switch is exactly 1, so 0, 2 or any other value gives false.
        return goods_batch_switch == 1
    }

    fun isOwner(): Boolean {
        // Same rule for is_owner: only 1 counts.
        return is_owner == 1
    }
}

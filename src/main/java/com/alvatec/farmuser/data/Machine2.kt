package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

/**
 * One machine of the machine list (getMachineByType); type_id and type_name are set from its group.
 */
data class Machine2(
    var machine_id: Int,
    var machine_name: String?,
    var image: String?,
    var type_id: Int,
    var type_name: String?
) : i {
    override fun getLayoutRes(): Int = R.layout.item_view_machine

    override fun convert(holder: ItemViewHolder) {
        holder.k(R.id.image) { ImageLoader.getInstance().loadWithDefaults(it, image) }
        holder.m(R.id.machineName, machine_name)
        holder.m(R.id.typeName, type_name)
    }
}

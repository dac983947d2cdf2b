/*
 * Holds a system message and, through ListItem2, binds its time, text, sender nickname and avatar
 * into a message list row.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ListItem2
import cn.melsalin.adapter.ViewHolder
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

data class SystemMsg(
        var id: Int,
        var content:String?,
        var create_at : Long,
        var user_id : Int,
        var user_farm_nickname:String?,
        var user_image:String?
): ListItem2 {
    /**
     * The adapter inflates this layout for each message row.
     */
    override val layoutRes: Int
        get() = R.layout.item_view_msg_system

    override fun convert(holder: ViewHolder) {
        holder.setText(R.id.time, remarkTime(create_at))
        holder.setText(R.id.tv_content, content)
        holder.setText(R.id.title, user_farm_nickname)
        holder.withImageView(R.id.icon){
            ImageLoader.getInstance().loadDefaultAvatar(it, user_image)
        }
    }
}

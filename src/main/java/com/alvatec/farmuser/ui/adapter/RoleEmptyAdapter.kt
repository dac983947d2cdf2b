/*
 * Fills the empty-state view with the staff empty icon, the empty-role title and the
 * pull-to-refresh hint.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.donglee.R

/**
 * 角色列表
 */
class RoleEmptyAdapter : MultiTypeAdapter() {

    override fun convertEmpty(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_staff)
        holder.l(butterknife.R.id.title, R.string.common_empty_title_role)
        holder.l(R.id.subTitle, R.string.common_tips_pull_to_refresh)
    }
}

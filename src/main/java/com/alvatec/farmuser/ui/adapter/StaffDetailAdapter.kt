/*
 * Staff detail list whose head layout is filled from staffInfo; assigning staffInfo stores the
 * value and calls K(0). D fills the head: with info it sets the role name, image, farm nickname
 * and flags derived from Cache permissions and the phone number. Without info it sets every flag
 * to false and uses the default role text. convertEmpty shows the empty view at 150dp high with a
 * white background and 8dp vertical padding.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import androidx.core.content.ContextCompat
import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExtraLayout
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.StaffInfo
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.donglee.R

class StaffDetailAdapter : MultiTypeAdapter() {

    init {
        o0(true)
        w(R.layout.view_staff_detail_head)
    }

    override fun convertEmpty(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_mission_plan)
        holder.r(R.id.subTitle, View.GONE)
        holder.l(butterknife.R.id.title, R.string.common_empty_tips)
        holder.q(R.id.emptyAllView) {
            it.visibility = View.VISIBLE
            it.layoutParams.apply {
                height = dp2px(150)
                it.layoutParams = this
            }
            it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.qmui_config_color_white))
            it.setPadding(0, dp2px(8), 0, dp2px(8))
        }
    }

    var staffInfo: StaffInfo? = null
        set(value) {
            field = value
            K(0)
        }

    override fun D(holder: ItemViewHolder, headLayout: ExtraLayout) {
        staffInfo?.also { info ->
            val canBeDeleted = !Cache.isPersonalVersion && Cache.hasAuth(Auth.AUTH_MISSION_CREATE)
            val hasPhone = !info.phone.isNullOrEmpty()
            // Needs the staff edit/delete auth and a nonzero role_id; a staff member with role_id
            // 0 gives false even with that auth.
            val hasRoleId = Cache.hasAuth(Auth.AUTH_REPOSITORY_EDIT_OR_DELETE_STAFF) && info.role_id != 0
            holder.o(70, info.role_name)
            holder.o(7, info.image)
            holder.o(59, info.farm_nickname)
            holder.o(85, hasRoleId)
            // The same hasPhone value is set under both 89 and 91, so the two always match.
            holder.o(89, hasPhone)
            holder.o(91, hasPhone)
            holder.o(88, canBeDeleted)
        } ?: kotlin.run {
            holder.o(85, false)
            holder.o(89, false)
            holder.o(91, false)
            holder.o(88, false)
            holder.o(70, holder.itemView.context.getString(R.string.common_role_user))

        }
    }

    override fun x(holder: ItemViewHolder, position: Int) {
        super.x(holder, position)
        holder.i(R.id.btnEdit)
        holder.i(R.id.sendMsg)
        holder.i(R.id.makeCall)
        holder.i(R.id.addMission)
        holder.i(R.id.farmingName)
        holder.i(R.id.avatar)
    }
}

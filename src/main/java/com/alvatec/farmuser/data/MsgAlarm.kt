/*
 * Holds one alarm message and binds it into a list row through the adapter interface i. The
 * adapter inflates the layout from getLayoutRes, then convert fills the time from create_at, the
 * content text and a title that depends on type.
 */
package com.alvatec.farmuser.data

import butterknife.R
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i

data class MsgAlarm(
    var greenhouse: String?,
    var greenhouse_id: Int,
    var content: String?,
    var create_at: Long,
    var id: Int,
    var type: Int,
    var title: String?) : i {

    /**
     * Formats create_at with oneDayTime when isToday is set and with otherTime otherwise; convert
     * does not call it, since the row's time comes from getSimpleTime.
     */
    private fun getTime(): String {
        return if(isToday) {
            oneDayTime(create_at)
        }else otherTime(create_at)
    }

    override fun getSpanSize(): Int {
        return super.getSpanSize()
    }

    override fun isFullSpan(): Boolean {
        return super.isFullSpan()
    }

    override fun getLayoutRes(): Int {
        return com.alvatec.farmuser.donglee.R.layout.item_view_msg_alarm
    }

    override fun convert(holder: ItemViewHolder) {
        holder.m(R.id.time, getSimpleTime(create_at, holder.itemView.context))
        holder.m(com.alvatec.farmuser.donglee.R.id.tv_content, content)
        // Only type 2 messages show their own title; all others use the generic alert title
        if(type == 2) {
            if(!title.isNullOrEmpty()) {
                holder.m(R.id.title, title)
            }else holder.l(R.id.title, com.alvatec.farmuser.donglee.R.string.message_title_alert)
        } else {
            holder.l(R.id.title, com.alvatec.farmuser.donglee.R.string.message_title_alert)
        }
    }

    /**
     * Declared in the class body, not the constructor, so this flag defaults to true and is
     * excluded from the generated equals, hashCode, toString and copy.
     */
    var isToday = true
}

/*
 * MultiTypeAdapter for system messages whose empty state keeps the base A output. It then sets a
 * title chosen by emptyType and a pull-to-refresh subtitle.
 */
package com.alvatec.farmuser.ui.adapter

import butterknife.R
import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder

class SystemMessageAdapter : MultiTypeAdapter() {
    /**
     * 2 selects the system-message empty text; any other value selects the default no-message
     * text.
     */
    private var emptyType = 2

    init {
        k0(true)
    }
    override fun A(holder: ItemViewHolder) {
        super.A(holder)
        if (emptyType == 2) {
            holder.l(R.id.title, com.alvatec.farmuser.donglee.R.string.empty_system_msg)
        } else {
            holder.l(R.id.title, com.alvatec.farmuser.donglee.R.string.message_no_message_default)
        }
        holder.l(com.alvatec.farmuser.donglee.R.id.subTitle, com.alvatec.farmuser.donglee.R.string.common_tips_pull_to_refresh)
    }

    fun setEmptyType(emptyType: Int) {
        this.emptyType = emptyType
    }
}

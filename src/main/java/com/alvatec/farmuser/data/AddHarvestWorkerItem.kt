/*
 * Shows one worker chosen for a harvest in the itemWorker view, passing avatar and name through as
 * they are, nulls included.
 */
package com.alvatec.farmuser.data

import android.view.View
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.widget.NBIWorkerItemView

data class AddHarvestWorkerItem(
    var id: Int,
    var avatar: String?,
    var name: String?
) : i {
    override fun getLayoutRes(): Int = R.layout.item_view_harvest_record_member

    override fun getSpanSize(): Int = 4

    override fun convert(holder: ItemViewHolder) {
        holder.q<NBIWorkerItemView>(R.id.itemWorker) {
            it.setAvatar(avatar)
            it.setName(name)
            // Chevron, rating bar and tag are all hidden, so the row shows only avatar and name.
            it.setChevronVisibility(View.GONE)
            it.setRatingBarVisibility(View.GONE)
            it.setTagVisible(false)
        }
    }
}

/*
 * Wraps the goods detail head layout registered in init and, when that layout is bound, hands the
 * avatar tap handler, the view model and the lifecycle owner to the holder.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import androidx.lifecycle.LifecycleOwner
import cn.melsalin.adapter.c
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.viewmodel.repository.GoodsDetailViewModel
import com.alvatec.farmuser.donglee.R

class GoodsDetailHeadAdapter(private val lifecycleOwner: LifecycleOwner, private val avatarTap: Tap, private val model: GoodsDetailViewModel) : c() {

    init {
        r(R.layout.item_goods_detail_head)
    }

    override fun v(holder: ItemViewHolder) {
        holder.l(R.id.title, R.string.common_empty_tips)
        holder.r(R.id.subTitle, View.GONE)
    }

    override fun s(holder: ItemViewHolder, position: Int) {
        super.s(holder, position)
        // position is compared with a layout id, so the head branch is chosen by layout, not by
        // list index.
        when (position) {
            R.layout.item_goods_detail_head -> {
                // data binding variable ids of the head layout
                holder.o(8, avatarTap)
                holder.o(56, model)
                holder.f()?.lifecycleOwner = lifecycleOwner
            }
        }
    }
}

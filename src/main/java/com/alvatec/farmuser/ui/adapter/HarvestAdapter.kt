/*
 * Backs a multi-type list under a harvest detail header that shows the current sort type, sort
 * date and a remark value. setSortInfo and setRemark store the strings that D writes into the
 * header. Null or empty sort strings fall back to resource text, and a null or empty remark shows
 * "0".
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExtraLayout
import com.alvatec.farmuser.donglee.R

class HarvestAdapter : MultiTypeAdapter() {
    init {
        o0(true)
        BaseAdapter.l0(this, false, 1, null)
        BaseAdapter.w(this, R.layout.item_view_harvest_detail_header, false, 0, 6, null)
    }

    override fun A(holder: ItemViewHolder) {
        super.A(holder)
        holder.l(R.id.title, R.string.common_empty_tips)
    }

    private var sortType: String? = null
    private var sortDate: String? = null
    private var remark: String? = null

    fun setSortInfo(_sortType: String?, _sortDate: String?) {
        sortType = _sortType
        sortDate = _sortDate
        BaseAdapter.K(this, 0, null, 2, null)
    }

    override fun D(holder: ItemViewHolder, headLayout: ExtraLayout) {
        holder.n(R.id.sortType) {
            if (sortType.isNullOrEmpty()) {
                it.setText(R.string.harvest_list_date_sort_type)
            } else {
                it.text = sortType
            }
        }
        holder.n(R.id.sortDate) {
            if (sortDate.isNullOrEmpty()) {
                it.setText(R.string.harvest_list_date_sort_vale)
            } else {
                it.text = sortDate
            }
        }
        holder.m(R.id.remark, if (remark.isNullOrEmpty()) "0" else remark ?: "0")
    }

    override fun x(holder: ItemViewHolder, i: Int) {
        ItemViewHolder.i(holder, R.id.sortDate, false, 2, null)
        ItemViewHolder.i(holder, R.id.sortType, false, 2, null)
    }

    /**
     * Calls K only when the remark actually changes, compared by string equality; calling
     * setRemark("5") twice runs K once.
     */
    fun setRemark(_remark: String?) {
        if (remark != _remark) {
            remark = _remark
            BaseAdapter.K(this, 0, null, 2, null)
        }
    }
}

/*
 * Lists irrigation control log entries, each showing its creation time and content text.
 */
package com.alvatec.farmuser.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.alvatec.farmuser.bean.NBIIrrigationControlLog;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.ui.base.LoadMoreAdapter;

import xyz.zpayh.adapter.c;

public class ControlLogAdapter extends LoadMoreAdapter<NBIIrrigationControlLog.LogBean> {

    @Override
    public void B(c helper, int i) {

    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_view_control_log;
    }

    /**
     * Only the row at position 0 gets a 16-unit top margin, which leaves a gap above the first
     * entry and none between rows.
     */
    @Override
    public void onBindItem(c helper, NBIIrrigationControlLog.LogBean item, int position) {
        ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).topMargin = (position == 0) ? getDimenPixel(16) : 0;
        helper.i(R.id.logTime, item.created_at);
        helper.i(R.id.logContent, item.content);
    }
}

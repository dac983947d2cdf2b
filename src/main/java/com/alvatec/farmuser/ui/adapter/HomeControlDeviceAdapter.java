/*
 * Lists control devices by name and physical serial number, with its own empty-view title and
 * subtitle for an empty list.
 */
package com.alvatec.farmuser.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

import com.alvatec.farmuser.bean.NBIControlDeviceListBean;
import com.alvatec.farmuser.ui.base.LoadMoreAdapter;

import xyz.zpayh.adapter.c;

public class HomeControlDeviceAdapter extends LoadMoreAdapter<NBIControlDeviceListBean> {

    @Override
    public void B(c helper, int i) {

    }

    @Override
    public void onBindEmptyView(c helper) {
        super.onBindEmptyView(helper);
        helper.h(R.id.title, com.alvatec.farmuser.donglee.R.string.common_empty_title_control_device);
        helper.h(com.alvatec.farmuser.donglee.R.id.subTitle, com.alvatec.farmuser.donglee.R.string.common_empty_subtitle_control_device_list);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return com.alvatec.farmuser.donglee.R.layout.item_view_home_control_device;
    }

    /**
     * The row at position 0 gets a 16-unit top margin and the row at position getItemCount() - 1
     * gets a 32-unit bottom margin. With one row, that single row gets both.
     */
    @Override
    public void onBindItem(c helper, NBIControlDeviceListBean item, int position) {
        ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).topMargin = (position == 0 ? getDimenPixel(16) : 0);
        ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).bottomMargin = (position == getItemCount() - 1 ? getDimenPixel(32) : 0);
        helper.i(com.alvatec.farmuser.donglee.R.id.deviceName, item.name);
        helper.i(com.alvatec.farmuser.donglee.R.id.deviceSn, item.physical_sn);
    }
}

/*
 * Lists device handling log entries, each with content, date and user name. The list can show a
 * loading state in place of its empty view. showLoading clears the current items and sets the
 * loading flag, so the empty view shows a spinner. The next list passed to l0 clears the flag
 * again, so that if the list is empty the usual empty tips and image show instead.
 */
package com.alvatec.farmuser.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.alvatec.farmuser.bean.NBIDeviceHandlerLogBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.ui.base.LoadMoreAdapter;

import java.util.List;

import xyz.zpayh.adapter.c;

public class DeviceLogAdapter extends LoadMoreAdapter<NBIDeviceHandlerLogBean.LogBean> {

    @Override
    public void B(c helper, int i) {

    }

    /**
     * This flag is set by showLoading and cleared only in l0.
     */
    private boolean loading = false;

    @Override
    public void onBindEmptyView(c helper) {
        // While loading, the base empty-view binding is skipped and only the spinner shows.
        if (loading) {
            helper.k(R.id.loadingView, View.VISIBLE);
            helper.k(R.id.emptyTipsView, View.GONE);
        } else {
            super.onBindEmptyView(helper);
            helper.k(R.id.loadingView, View.GONE);
            helper.k(R.id.emptyTipsView, View.VISIBLE);
            helper.k(R.id.subTitle, View.GONE);
            helper.f(R.id.imageView, R.mipmap.icon_empty_device_close);
        }
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_view_device_log;
    }

    @Override
    public void l0(@Nullable List<? extends NBIDeviceHandlerLogBean.LogBean> datas) {
        loading = false;
        super.l0(datas);
    }

    @Override
    public void onBindItem(c helper, NBIDeviceHandlerLogBean.LogBean item, int position) {

        helper.i(R.id.logContent, item.content);
        helper.i(R.id.logDate, item.created);
        helper.i(R.id.logUser, item.user_name);
    }

    /**
     * a_4 is emptied and the whole list redrawn so the empty view, now with its spinner, takes the
     * place of the old rows.
     */
    public void showLoading() {
        if (a_4 != null) {
            a_4.clear();
        }
        loading = true;
        notifyDataSetChanged();
    }
}

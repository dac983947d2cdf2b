/*
 * Lists the facilities of a device, each with its name, a type icon and an on/off switch, below a
 * fixed header layout. Each row's controls depend on the item's waiting flag and on the user's
 * auth from Cache. While a command waits for a response the switch gives way to a loading view.
 * The rename control appears only with edit-device auth.
 */
package com.alvatec.farmuser.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvatec.farmuser.bean.NBIDeviceFacilityBean;
import com.alvatec.farmuser.data.Auth;
import com.alvatec.farmuser.data.Cache;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.ui.base.LoadMoreAdapter;

import xyz.zpayh.adapter.c;

public class ControlDeviceAdapter2 extends LoadMoreAdapter<NBIDeviceFacilityBean> {

    /**
     * The header is turned on here so that item_view_control_device_header_group is set before any
     * binding happens.
     */
    public ControlDeviceAdapter2() {
        setHeaderEnabled(true);
        setHeaderLayoutRes(R.layout.item_view_control_device_header_group);
    }

    @Override
    public void B(c helper, int i) {

    }

    @Override
    public void onBindEmptyView(c helper) {
        super.onBindEmptyView(helper);
        // The empty view keeps the base layout but hides its subtitle.
        helper.k(R.id.subTitle, View.GONE);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_view_control_device;
    }

    @Override
    public void onBindItem(c helper, NBIDeviceFacilityBean item, int position) {
        ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).leftMargin = (getDimenPixel(16));
        ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).rightMargin = (getDimenPixel(16));
        helper.i(R.id.openName, item.name);
        ((SwitchCompat) helper.c(R.id.open)).setChecked(item.isOpen);
        // Only type "1" gets the type-1 icon, and every other value, null included, gets the
        // type-2 icon.
        helper.f(R.id.typeIcon, "1".equals(item.type) ? R.mipmap.icon_device_type_1 : R.mipmap.icon_device_type_2);
        helper.k(R.id.open, item.isWaitingResponse ? View.GONE : View.VISIBLE);
        helper.k(R.id.loadingView, item.isWaitingResponse ? View.VISIBLE : View.GONE);
        helper.e(R.id.open, true);
        helper.e(R.id.editName, true);
        // The rename control is shown only to users who have the edit-device auth, whatever the
        // waiting state.
        helper.k(R.id.editName, Cache.INSTANCE.hasAuth(Auth.Companion.getAUTH_REPOSITORY_EDIT_DEVICE()) ? View.VISIBLE : View.GONE);
        // This runs after the waiting check and keeps it. Without irrigation-control auth the
        // switch is hidden, and with it the switch still stays hidden while waiting.
        helper.k(R.id.open, !item.isWaitingResponse && Cache.INSTANCE.hasAuth(Auth.Companion.getAUTH_IRRIGATE_CONTROL()) ? View.VISIBLE : View.GONE);
    }
}

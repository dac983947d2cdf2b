/*
 * Fills the Old fragment's ten view fields from its layout and makes the ivRefresh view call
 * onClickBtn. Each required lookup throws if its id is missing, naming the field or method in the
 * message, so the layout and the fragment must keep these ids in step.
 */
package com.alvatec.farmuser.ui.fragment.device;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.widget.NBITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class NBIControlDeviceDetailOldFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIControlDeviceDetailOldFragment_ViewBinding(NBIControlDeviceDetailOldFragment target,
      View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    target.mClBaseInfo = Utils.findRequiredViewAsType(source, R.id.baseInfo, "field 'mClBaseInfo'", ConstraintLayout.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'mTvDeviceName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mTvStatus'", TextView.class);
    target.mTvElectric = Utils.findRequiredViewAsType(source, R.id.electric, "field 'mTvElectric'", TextView.class);
    target.mTvDataFlow = Utils.findRequiredViewAsType(source, R.id.dataFlow, "field 'mTvDataFlow'", TextView.class);
    target.mTvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.deviceNumber, "field 'mTvDeviceNumber'", TextView.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", NBITabSegment.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mLlEmptyView'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // ivRefresh is looked up only to attach its listener and is not stored in any field; the
    // description string names the method for error messages.
    view = Utils.findRequiredView(source, R.id.ivRefresh, "method 'onClickBtn'");
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap starts one flow reload rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}

/*
 * Copies five views from the inflated layout into the fragment's fields: a top bar, two recycler
 * lists, a bottom tab segment and a refresh layout. Each lookup throws if its id is missing or the
 * view has another type, and the error message names the field.
 */
package com.alvatec.farmuser.ui.fragment.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public final class NBIControlDeviceDetailFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIControlDeviceDetailFragment_ViewBinding(NBIControlDeviceDetailFragment target,
      View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBottomTab = Utils.findRequiredViewAsType(source, R.id.bottomTab, "field 'mBottomTab'", QMUITabSegment.class);
    // The layout id and the field name differ here, so the description string carries the field
    // name for any error message.
    target.mRecordRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRecordRefreshView'", SwipeRefreshLayout.class);
    target.mRecordRecyclerView = Utils.findRequiredViewAsType(source, R.id.recordRecycleView, "field 'mRecordRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}

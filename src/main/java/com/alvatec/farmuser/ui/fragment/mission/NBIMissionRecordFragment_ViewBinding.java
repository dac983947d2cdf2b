/*
 * Binds the mission record fragment's top bar, empty-state view, pull-to-refresh layout and list
 * from the inflated layout. The four lookups run in this order, and each throws, naming the field,
 * if its view is absent or of another type.
 */
package com.alvatec.farmuser.ui.fragment.mission;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBIMissionRecordFragment_ViewBinding implements Unbinder {
  /**
   * Must run on the main thread, with the root of the inflated layout passed as source.
   */
  @UiThread
  public NBIMissionRecordFragment_ViewBinding(NBIMissionRecordFragment fragment, View source) {
    fragment.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    fragment.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", QMUIEmptyView.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {}
}

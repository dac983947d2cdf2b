/*
 * Fills NBIHomeMonitorFragment's view fields from an inflated layout, with no click handling. Each
 * lookup fails straight away if its id is absent or has another type. The screen has two separate
 * refresh-and-list pairs (recyclerView and controlRecyclerView), plus a search box.
 */
package com.alvatec.farmuser.ui.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBIHomeMonitorFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIHomeMonitorFragment_ViewBinding(NBIHomeMonitorFragment target, View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This second SwipeRefreshLayout and RecyclerView pair is separate from the one above, so each
    // list can refresh on its own.
    target.mControlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.controlRefreshLayout, "field 'mControlRefreshLayout'", SwipeRefreshLayout.class);
    target.mControlRecyclerView = Utils.findRequiredViewAsType(source, R.id.controlRecyclerView, "field 'mControlRecyclerView'", RecyclerView.class);
    target.mRlSearchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'mRlSearchLayout'", RelativeLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEtSearch'", AppCompatEditText.class);
  }

  /**
   * Nothing is released here, so the bound fields outlive the unbind call.
   */
  @Override
  public void unbind() {
  }
}

/*
 * Assigns NBISelectPhonePrefixFragment's top bar, refresh layout and list from an inflated layout.
 * Each call fails fast if its id is missing or has the wrong view type. No listeners are attached
 * here; the fragment adds its own in initView.
 */
package com.alvatec.farmuser.ui.fragment.login;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class NBISelectPhonePrefixFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBISelectPhonePrefixFragment_ViewBinding(NBISelectPhonePrefixFragment target,
      View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Empty, so the three fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}

/*
 * Fills NBIManageMachineListFragment's fields from an inflated layout: a top bar, a scrollable tab
 * strip, a refreshable list and a search box, with no click handling. Each lookup throws if its id
 * is missing or has another type.
 */
package com.alvatec.farmuser.ui.fragment.machine;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBIManageMachineListFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIManageMachineListFragment_ViewBinding(NBIManageMachineListFragment target,
      View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    // The id name suggests a scroll view, but the code expects a LinearLayout here. The
    // HorizontalScrollView that holds it is bound separately as mSclLayout, so the layout must
    // keep that nesting.
    target.mTabScrollContent = Utils.findRequiredViewAsType(source, R.id.tabsScrollView, "field 'mTabScrollContent'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.mSclLayout = Utils.findRequiredViewAsType(source, R.id.sclLayout, "field 'mSclLayout'", HorizontalScrollView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEtSearch'", AppCompatEditText.class);
  }

  /**
   * The bound fields are left in place when unbind is called.
   */
  @Override
  public void unbind() {
  }
}

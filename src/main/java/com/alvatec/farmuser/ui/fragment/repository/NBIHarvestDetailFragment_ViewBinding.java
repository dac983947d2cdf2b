/*
 * Binds the top bar, the list and the pull-to-refresh container of an NBIHarvestDetailFragment
 * layout to its fields. A missing id throws when the constructor runs.
 */
package com.alvatec.farmuser.ui.fragment.repository;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBIHarvestDetailFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIHarvestDetailFragment_ViewBinding(NBIHarvestDetailFragment target,
      View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    // The recycler view lives under the id list, not recyclerView, so layouts for this fragment
    // must use that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {}
}

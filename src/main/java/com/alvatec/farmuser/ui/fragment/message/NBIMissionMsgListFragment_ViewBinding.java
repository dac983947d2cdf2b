/*
 * Fills four fields of the message list fragment from its inflated layout: an empty-state view, a
 * pull-to-refresh layout, a list and a read button. The lookups run in order, so the first missing
 * or wrongly typed view throws and leaves the later fields unset.
 */
package com.alvatec.farmuser.ui.fragment.message;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public final class NBIMissionMsgListFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIMissionMsgListFragment_ViewBinding(NBIMissionMsgListFragment fragment, View source) {
    // The quoted field name is used only in the exception text when this lookup fails.
    fragment.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", QMUIEmptyView.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mBtnRead = Utils.findRequiredViewAsType(source, R.id.btnRead, "field 'mBtnRead'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {}
}

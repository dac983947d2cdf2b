/*
 * Binds the add-worker fragment's widgets from the inflated layout: a custom toolbar with title
 * and cancel text, a search box, a refreshable list, a count-and-unit pair and a confirm button.
 * All nine lookups are required and run top to bottom, so the first absent or mismatched view
 * throws and leaves the rest unset.
 */
package com.alvatec.farmuser.ui.fragment.mission;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;

public final class NBIAddWorkerFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIAddWorkerFragment_ViewBinding(NBIAddWorkerFragment fragment, View source) {
    // The topBar field holds a plain ConstraintLayout, not a QMUI top bar, so only
    // ConstraintLayout methods are available on it.
    fragment.topBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'topBar'", ConstraintLayout.class);
    fragment.titleView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'titleView'", TextView.class);
    fragment.btnCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'btnCancel'", TextView.class);
    fragment.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEtSearch'", AppCompatEditText.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The chosen count and its unit are two separate text views, and each must be an
    // AppCompatTextView or the cast throws.
    fragment.mTvChooseNum = Utils.findRequiredViewAsType(source, R.id.chooseNum, "field 'mTvChooseNum'", AppCompatTextView.class);
    fragment.mTvChooseUnit = Utils.findRequiredViewAsType(source, R.id.chooseUnit, "field 'mTvChooseUnit'", AppCompatTextView.class);
    fragment.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'mBtnConfirm'", QMUIAlphaButton.class);
  }

  @Override
  public void unbind() {}
}

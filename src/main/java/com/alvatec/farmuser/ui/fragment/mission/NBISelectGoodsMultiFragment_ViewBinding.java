/*
 * Binds the multi-select goods fragment's widgets from the inflated layout, using the same ids,
 * field names and types as the single-select goods binding. These are a custom toolbar with cancel
 * and title, a search area, a refreshable list, a count-and-unit pair, a confirm button, a
 * repository tab segment with its layout, and a type row inside a horizontal scroll view. Thirteen
 * required lookups run in order, and the first absent or mismatched view throws, naming the field.
 */
package com.alvatec.farmuser.ui.fragment.mission;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public final class NBISelectGoodsMultiFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBISelectGoodsMultiFragment_ViewBinding(NBISelectGoodsMultiFragment fragment,
      View source) {
    // As in the single-select binding, mTopBar takes the toolbar as a ConstraintLayout rather than
    // a QMUI top bar.
    fragment.mTopBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTopBar'", ConstraintLayout.class);
    fragment.cancelView = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelView'", TextView.class);
    fragment.titleView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'titleView'", TextView.class);
    fragment.mRlSearchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'mRlSearchLayout'", RelativeLayout.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Count and unit are looked up as AppCompatTextView, so a view at these ids that is not an
    // AppCompatTextView fails the cast.
    fragment.mTvChooseNum = Utils.findRequiredViewAsType(source, R.id.chooseNum, "field 'mTvChooseNum'", AppCompatTextView.class);
    fragment.mTvChooseUnit = Utils.findRequiredViewAsType(source, R.id.chooseUnit, "field 'mTvChooseUnit'", AppCompatTextView.class);
    fragment.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'mBtnConfirm'", QMUIAlphaButton.class);
    fragment.mRepositoryTab = Utils.findRequiredViewAsType(source, R.id.repositorySeg, "field 'mRepositoryTab'", QMUITabSegment.class);
    fragment.mLlRepository = Utils.findRequiredViewAsType(source, R.id.repositoryLayout, "field 'mLlRepository'", LinearLayout.class);
    // tabsScrollView must resolve to a LinearLayout; the HorizontalScrollView is the separate
    // sclLayout view bound next.
    fragment.mLLTypeLayout = Utils.findRequiredViewAsType(source, R.id.tabsScrollView, "field 'mLLTypeLayout'", LinearLayout.class);
    fragment.mSclLayout = Utils.findRequiredViewAsType(source, R.id.sclLayout, "field 'mSclLayout'", HorizontalScrollView.class);
  }

  /**
   * Releases nothing, so all thirteen fields keep their views.
   */
  @Override
  public void unbind() {}
}

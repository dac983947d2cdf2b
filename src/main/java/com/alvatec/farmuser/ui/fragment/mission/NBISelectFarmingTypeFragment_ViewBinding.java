/*
 * Binds the select-farming-type fragment's widgets from the inflated layout: a custom toolbar with
 * cancel, title and add views, a search area, a refreshable list, a count-and-unit pair, a confirm
 * button and a top frame. Eleven required lookups run in order, and the first missing or
 * mismatched view throws with the field's name and stops the rest.
 */
package com.alvatec.farmuser.ui.fragment.mission;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class NBISelectFarmingTypeFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBISelectFarmingTypeFragment_ViewBinding(NBISelectFarmingTypeFragment fragment,
      View source) {
    // mTopBar holds a ConstraintLayout here, so code that reads it cannot call QMUITopBar methods
    // on it.
    fragment.mTopBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTopBar'", ConstraintLayout.class);
    fragment.cancelView = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelView'", TextView.class);
    fragment.titleView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'titleView'", TextView.class);
    // The add icon is an ImageView, and this binding sets no click listener on it.
    fragment.addView = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'addView'", ImageView.class);
    fragment.mRlSearchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'mRlSearchLayout'", RelativeLayout.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mTvChooseNum = Utils.findRequiredViewAsType(source, R.id.chooseNum, "field 'mTvChooseNum'", AppCompatTextView.class);
    fragment.mTvChooseUnit = Utils.findRequiredViewAsType(source, R.id.chooseUnit, "field 'mTvChooseUnit'", AppCompatTextView.class);
    fragment.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'mBtnConfirm'", QMUIAlphaButton.class);
    // The top frame is bound last, so a failure in any earlier lookup leaves it null too.
    fragment.mFlTopLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'mFlTopLayout'", FrameLayout.class);
  }

  /**
   * Clears none of the eleven fields.
   */
  @Override
  public void unbind() {}
}

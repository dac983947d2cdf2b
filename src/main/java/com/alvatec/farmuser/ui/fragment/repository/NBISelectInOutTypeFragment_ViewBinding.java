/*
 * Binds the nine views of an NBISelectInOutTypeFragment layout to its fields: a custom toolbar
 * with cancel and title texts, a search row, a pull-to-refresh list, a selected count with its
 * unit, and a confirm button. Each view is found under source by id and cast to its field type,
 * and a missing id throws an IllegalStateException. The ids and field names match those bound for
 * the machine and goods type selection screens, so the same layout ids serve all three.
 */
package com.alvatec.farmuser.ui.fragment.repository;

import android.view.View;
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

public final class NBISelectInOutTypeFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBISelectInOutTypeFragment_ViewBinding(NBISelectInOutTypeFragment target,
      View source) {
    // The top bar field is a ConstraintLayout under the toolbar id; the cancel and title texts
    // inside it are bound as separate fields.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTopBar'", ConstraintLayout.class);
    target.cancelView = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'titleView'", TextView.class);
    target.mRlSearchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'mRlSearchLayout'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvChooseNum = Utils.findRequiredViewAsType(source, R.id.chooseNum, "field 'mTvChooseNum'", AppCompatTextView.class);
    target.mTvChooseUnit = Utils.findRequiredViewAsType(source, R.id.chooseUnit, "field 'mTvChooseUnit'", AppCompatTextView.class);
    // The confirm button is only bound here, so the fragment has to attach its click handling and
    // any enabled state.
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'mBtnConfirm'", QMUIAlphaButton.class);
  }

  @Override
  public void unbind() {}
}

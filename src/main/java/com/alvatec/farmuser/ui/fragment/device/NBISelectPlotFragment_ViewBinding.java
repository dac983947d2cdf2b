/*
 * Assigns the plot-selection fragment's top bar, list, chosen-count text and confirm button from
 * its layout; each lookup throws if its id is missing or the view has another type. No click
 * handlers are set here, so the fragment must wire the confirm button itself.
 */
package com.alvatec.farmuser.ui.fragment.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBISelectPlotFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBISelectPlotFragment_ViewBinding(NBISelectPlotFragment target, View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvChooseNum = Utils.findRequiredViewAsType(source, R.id.chooseNum, "field 'mTvChooseNum'", AppCompatTextView.class);
    // Bound only as a field, unlike the confirm button in the unbound-device list's binding.
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'mBtnConfirm'", QMUIAlphaButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}

/*
 * Assigns the unbound-device list fragment's views and sends clicks from both the confirm and the
 * add-new-device buttons to one handler. Both listeners call onClick$app_chinaOfficialRelease with
 * the clicked view, so the handler can tell the buttons apart only through that view. target is
 * final because the anonymous listeners capture it.
 */
package com.alvatec.farmuser.ui.fragment.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBIUnboundDeviceListFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIUnboundDeviceListFragment_ViewBinding(final NBIUnboundDeviceListFragment target,
      View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvChooseNum = Utils.findRequiredViewAsType(source, R.id.chooseNum, "field 'mTvChooseNum'", AppCompatTextView.class);
    View view;
    // btnConfirm is fetched once and used twice: it is cast into the mBtnConfirm field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'mBtnConfirm' and method 'onClick$app_chinaOfficialRelease'");
    target.mBtnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'mBtnConfirm'", QMUIAlphaButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$app_chinaOfficialRelease(p0);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEtSearch'", AppCompatEditText.class);
    // btnAddNewDevice gets no field; it is looked up here only to carry a listener.
    view = Utils.findRequiredView(source, R.id.btnAddNewDevice, "method 'onClick$app_chinaOfficialRelease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$app_chinaOfficialRelease(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}

/*
 * Binds the scan screen's top bar and ZXingView scanner view from the root view onto the
 * activity's fields at construction; unbind leaves them set.
 */
package com.alvatec.farmuser.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBIScanActivity_ViewBinding implements Unbinder {
  @UiThread
  public NBIScanActivity_ViewBinding(NBIScanActivity target, View source) {
    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
  }

  @UiThread
  @Override
  public void unbind() {}
}

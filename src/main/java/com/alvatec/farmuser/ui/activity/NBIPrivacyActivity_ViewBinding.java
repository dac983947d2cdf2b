/*
 * Binds the privacy screen's top bar and WebView from the given root view onto the activity's
 * fields at construction.
 */
package com.alvatec.farmuser.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBIPrivacyActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup throws if the id is missing or the view has another type, and the quoted field
   * name appears in that error.
   */
  @UiThread
  public NBIPrivacyActivity_ViewBinding(NBIPrivacyActivity target, View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
  }

  /**
   * Unbinding does nothing, so the fields keep their views.
   */
  @UiThread
  @Override
  public void unbind() {}
}

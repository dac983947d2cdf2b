/*
 * Wires the notice fragment's send button to its click handler without storing the button in a
 * field.
 */
package com.alvatec.farmuser.ui.fragment.message;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;

public final class NBINoticeMsgFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBINoticeMsgFragment_ViewBinding(final NBINoticeMsgFragment fragment, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.bt_send, "method 'onClick$app_chinaOfficialRelease'");
    // A debouncing listener ignores a repeat click that comes before its re-enable runs on the
    // main thread, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick$app_chinaOfficialRelease(v);
      }
    });
  }

  @Override
  public void unbind() {}
}

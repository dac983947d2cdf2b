/*
 * Binds the personal settings fragment's top bar and grouped list from the inflated layout. A
 * missing or wrongly typed view throws an exception naming the field.
 */
package com.alvatec.farmuser.ui.fragment.mine;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public final class NBIPersonalSettingFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIPersonalSettingFragment_ViewBinding(NBIPersonalSettingFragment fragment, View source) {
    fragment.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    fragment.mGroupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", QMUIGroupListView.class);
  }

  /**
   * Releases nothing, so both fields keep their views.
   */
  @Override
  public void unbind() {}
}

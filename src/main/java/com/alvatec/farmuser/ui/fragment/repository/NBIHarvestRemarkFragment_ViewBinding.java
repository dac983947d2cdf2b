/*
 * Binds the top bar and the remark edit box of an NBIHarvestRemarkFragment layout to its topBar
 * and remark fields by id. A missing id throws an IllegalStateException.
 */
package com.alvatec.farmuser.ui.fragment.repository;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class NBIHarvestRemarkFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIHarvestRemarkFragment_ViewBinding(NBIHarvestRemarkFragment target,
      View source) {
    // The field names are topBar and remark, not the m-prefixed names used in the other bindings,
    // so the description strings in the error messages differ.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBar.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.inputEdit, "field 'remark'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {}
}

/*
 * Binds the create-farming-type fragment's top bar, two input boxes, a title label, a submit
 * button and a unit label from the inflated layout. Each lookup checks the view's type and throws,
 * naming the field, when the view is missing or mismatched.
 */
package com.alvatec.farmuser.ui.fragment.mission;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBICreateFarmingTypeFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBICreateFarmingTypeFragment_ViewBinding(NBICreateFarmingTypeFragment fragment,
      View source) {
    fragment.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    fragment.mEtInput = Utils.findRequiredViewAsType(source, R.id.inputEdit, "field 'mEtInput'", AppCompatEditText.class);
    fragment.mEtInputCode = Utils.findRequiredViewAsType(source, R.id.inputCode, "field 'mEtInputCode'", AppCompatEditText.class);
    fragment.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'mTvTitleName'", AppCompatTextView.class);
    fragment.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnSubmit'", QMUIAlphaButton.class);
    // The unit label is bound as a plain TextView, so any TextView subclass at this id passes the
    // type check.
    fragment.mTvUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mTvUnit'", TextView.class);
  }

  /**
   * Leaves all six fields set.
   */
  @Override
  public void unbind() {}
}

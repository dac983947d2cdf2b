/*
 * Binds the goods-dosage fragment's top bar, goods name and unit labels, dosage input and delete
 * button from the inflated layout. This binding sets no listener on the delete button. A missing
 * or mismatched view throws, naming the field.
 */
package com.alvatec.farmuser.ui.fragment.mission;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBIGoodsDosageFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIGoodsDosageFragment_ViewBinding(NBIGoodsDosageFragment fragment, View source) {
    fragment.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    fragment.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'mTvGoodsName'", AppCompatTextView.class);
    fragment.mTvUnitMore = Utils.findRequiredViewAsType(source, R.id.unitMore, "field 'mTvUnitMore'", AppCompatTextView.class);
    // The dosage box must be an AppCompatEditText or a subclass of it, or the type check throws.
    fragment.mEtDosage = Utils.findRequiredViewAsType(source, R.id.dosage, "field 'mEtDosage'", AppCompatEditText.class);
    fragment.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'mBtnDelete'", QMUIAlphaButton.class);
  }

  /**
   * Leaves all five fields bound.
   */
  @Override
  public void unbind() {}
}

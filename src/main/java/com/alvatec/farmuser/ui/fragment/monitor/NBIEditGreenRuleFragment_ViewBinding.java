/*
 * Binds the widgets of an NBIEditGreenRuleFragment layout to its fields: a top bar, two edit boxes
 * for a start and an end value, a unit label for each, and an explanation text. Each lookup finds
 * the view by id under source, casts it, and throws an IllegalStateException if the id is missing.
 * No listeners are attached here.
 */
package com.alvatec.farmuser.ui.fragment.monitor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBIEditGreenRuleFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIEditGreenRuleFragment_ViewBinding(NBIEditGreenRuleFragment target,
      View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    // The start and end inputs are AppCompatEditText fields, so the fragment reads the typed
    // values straight from them.
    target.mEtInputStart = Utils.findRequiredViewAsType(source, R.id.inputStart, "field 'mEtInputStart'", AppCompatEditText.class);
    target.mEtInputEnd = Utils.findRequiredViewAsType(source, R.id.inputEnd, "field 'mEtInputEnd'", AppCompatEditText.class);
    target.mTvStartUnit = Utils.findRequiredViewAsType(source, R.id.startUnit, "field 'mTvStartUnit'", TextView.class);
    target.mTvEndUnit = Utils.findRequiredViewAsType(source, R.id.endUnit, "field 'mTvEndUnit'", TextView.class);
    target.mExplanationText = Utils.findRequiredViewAsType(source, R.id.explanationText, "field 'mExplanationText'", TextView.class);
  }

  @Override
  public void unbind() {}
}

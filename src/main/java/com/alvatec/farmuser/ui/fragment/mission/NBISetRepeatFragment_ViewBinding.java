/*
 * Binds the widgets of an NBISetRepeatFragment layout to its fields and routes clicks on the
 * repeat-count row to the fragment's onClick$app_chinaOfficialRelease method. Each view is looked
 * up under source by id and cast to its field type, and a missing id throws an
 * IllegalStateException. Only the repeat-count row gets a listener; the radio buttons and the
 * radio group are just bound.
 */
package com.alvatec.farmuser.ui.fragment.mission;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBISetRepeatFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBISetRepeatFragment_ViewBinding(final NBISetRepeatFragment target,
      View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    target.mTvDayCount = Utils.findRequiredViewAsType(source, R.id.dayCount, "field 'mTvDayCount'", AppCompatTextView.class);
    target.noRepeat = Utils.findRequiredViewAsType(source, R.id.noRepeat, "field 'noRepeat'", AppCompatRadioButton.class);
    target.repeat = Utils.findRequiredViewAsType(source, R.id.repeat, "field 'repeat'", AppCompatRadioButton.class);
    target.repeatTitle = Utils.findRequiredViewAsType(source, R.id.repeat_title, "field 'repeatTitle'", AppCompatTextView.class);
    View view;
    // findRequiredView followed by castView keeps the untyped view, so the same object can be cast
    // for the field and also receive the click listener; the description string names both the
    // field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.repeatCountLayout, "field 'mRlRepeatCountLayout' and method 'onClick$app_chinaOfficialRelease'");
    target.mRlRepeatCountLayout = Utils.castView(view, R.id.repeatCountLayout, "field 'mRlRepeatCountLayout'", RelativeLayout.class);
    // ButterKnife's debouncing listener ignores clicks that arrive before its posted re-enable has
    // run, so a fast double tap calls the fragment handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick$app_chinaOfficialRelease(v);
      }
    });
    // The group that holds noRepeat and repeat is bound by its own id, isRepeatSelect, and is
    // independent of the click wiring above it.
    target.mRgRepeatGroup = Utils.findRequiredViewAsType(source, R.id.isRepeatSelect, "field 'mRgRepeatGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {}
}

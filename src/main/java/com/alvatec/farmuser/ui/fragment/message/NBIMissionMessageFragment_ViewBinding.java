/*
 * Puts the message fragment's top bar, tab segment and view pager from the inflated layout into
 * its fields. Each lookup checks the view's type and throws an exception naming the field if the
 * view is absent or of another class.
 */
package com.alvatec.farmuser.ui.fragment.message;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public final class NBIMissionMessageFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIMissionMessageFragment_ViewBinding(NBIMissionMessageFragment fragment, View source) {
    fragment.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    fragment.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabSegment'", QMUITabSegment.class);
    fragment.mViewPager = Utils.findRequiredViewAsType(source, com.yalantis.ucrop.R.id.container, "field 'mViewPager'", ViewPager.class);
  }

  /**
   * Does nothing, so all three fields keep their views after unbinding.
   */
  @Override
  public void unbind() {}
}

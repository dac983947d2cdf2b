/*
 * Connects HomeFragment's fields to the views in an already-inflated layout, and sends taps on
 * four of those views to the fragment's single onClick$app_chinaOfficialRelease handler. The
 * constructor looks up each id under source, checks its type and writes it into the matching field
 * on target. The clickable views get debouncing listeners that pass the tapped view on, so the
 * handler tells them apart by id. Every field is set once the constructor returns, and unbind
 * leaves them all as they are.
 */
package com.alvatec.farmuser.ui.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;

public final class HomeFragment_ViewBinding implements Unbinder {
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text only goes into that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabSegment'", TabLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mTvFarmName = Utils.findRequiredViewAsType(source, R.id.farmName, "field 'mTvFarmName'", TextView.class);
    target.mSlMenuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout_left, "field 'mSlMenuLayout'", ScrollView.class);
    target.mRlDrawerLayoutRight = Utils.findRequiredViewAsType(source, R.id.menu_layout_right, "field 'mRlDrawerLayoutRight'", RelativeLayout.class);
    View view;
    // The view is fetched untyped and cast on the next line because the same reference is needed
    // twice: once for the field and once to attach the click listener.
    view = Utils.findRequiredView(source, R.id.farmNotice, "field 'mFarmNotice' and method 'onClick$app_chinaOfficialRelease'");
    target.mFarmNotice = Utils.castView(view, R.id.farmNotice, "field 'mFarmNotice'", RelativeLayout.class);
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, and that state is shared by all such listeners. A fast double tap across two of these
    // buttons therefore reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_sourceClickedView) {
        target.onClick$app_chinaOfficialRelease(p_sourceClickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReset, "field 'mBtnReset' and method 'onClick$app_chinaOfficialRelease'");
    target.mBtnReset = Utils.castView(view, R.id.btnReset, "field 'mBtnReset'", QMUIAlphaButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_sourceClickedView) {
        target.onClick$app_chinaOfficialRelease(p_sourceClickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFinish, "field 'mBtnFinish' and method 'onClick$app_chinaOfficialRelease'");
    target.mBtnFinish = Utils.castView(view, R.id.btnFinish, "field 'mBtnFinish'", QMUIAlphaButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_sourceClickedView) {
        target.onClick$app_chinaOfficialRelease(p_sourceClickedView);
      }
    });
    // The filter list is only bound here; its adapter and layout manager are set elsewhere.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.filterList, "field 'recyclerView'", RecyclerView.class);
    // changeFarm only gets a click listener and no field, so the fragment can react to it but
    // holds no reference to it.
    view = Utils.findRequiredView(source, R.id.changeFarm, "method 'onClick$app_chinaOfficialRelease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_sourceClickedView) {
        target.onClick$app_chinaOfficialRelease(p_sourceClickedView);
      }
    });
  }

  /**
   * The fields are not set back to null, so they keep pointing at the old views after unbind.
   */
  @Override
  public void unbind() {
  }
}

/*
 * Binds eleven views of an NBIMonitorTabMonitorFragment layout to its fields: a top bar and alert
 * text, a farming list, a weather block with rain and temperature texts, and a device list and a
 * child-house section, each with a count text and an add button. Each view is found by id under
 * source and cast to its field type. A missing id throws an IllegalStateException. No listeners
 * are attached, so the add buttons get their click handling from the fragment itself.
 */
package com.alvatec.farmuser.ui.fragment.monitor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBIMonitorTabMonitorFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIMonitorTabMonitorFragment_ViewBinding(NBIMonitorTabMonitorFragment target,
      View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    target.mTvAlert = Utils.findRequiredViewAsType(source, R.id.alertText, "field 'mTvAlert'", AppCompatTextView.class);
    // Two separate RecyclerViews, farmingContainer and deviceContainer, are bound, so each list
    // needs its own adapter in the fragment.
    target.mRvFarmingContainer = Utils.findRequiredViewAsType(source, R.id.farmingContainer, "field 'mRvFarmingContainer'", RecyclerView.class);
    // temperateRoot is the ConstraintLayout that holds the rain and temperature texts, which lets
    // the fragment show or hide that block as a whole.
    target.temperateRoot = Utils.findRequiredViewAsType(source, R.id.temperate_root, "field 'temperateRoot'", ConstraintLayout.class);
    target.mTvRainCount = Utils.findRequiredViewAsType(source, R.id.rainCount, "field 'mTvRainCount'", AppCompatTextView.class);
    target.mTvTemperate = Utils.findRequiredViewAsType(source, R.id.temperate, "field 'mTvTemperate'", AppCompatTextView.class);
    // The add buttons are QMUIAlphaImageButton views, so they dim when pressed; they are only
    // bound here, with no click listener.
    target.mBtnAddMachine = Utils.findRequiredViewAsType(source, R.id.addMachine, "field 'mBtnAddMachine'", QMUIAlphaImageButton.class);
    target.mRvDeviceContainer = Utils.findRequiredViewAsType(source, R.id.deviceContainer, "field 'mRvDeviceContainer'", RecyclerView.class);
    // The device count comes from the machineCount id, and the field type is plain TextView rather
    // than AppCompatTextView as for the rain and temperature texts.
    target.mTvDeviceCount = Utils.findRequiredViewAsType(source, R.id.machineCount, "field 'mTvDeviceCount'", TextView.class);
    target.mTvChildHouseCount = Utils.findRequiredViewAsType(source, R.id.childHouseCount, "field 'mTvChildHouseCount'", TextView.class);
    target.mBtnAddChildHouse = Utils.findRequiredViewAsType(source, R.id.addChildHouse, "field 'mBtnAddChildHouse'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {}
}

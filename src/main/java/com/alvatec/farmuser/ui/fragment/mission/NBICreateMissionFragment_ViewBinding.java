/*
 * Binds the create-mission form from the inflated layout: a top bar, seven list-item rows, three
 * containers, a submit button, an image flow layout and a remark box. Each row is stored in a
 * field and also gets a debouncing click listener that forwards to one shared handler. That
 * handler receives the clicked row as its argument, and this argument is the only thing that tells
 * the rows apart. Lookups run top to bottom, so a missing view throws and leaves later fields and
 * listeners unset.
 */
package com.alvatec.farmuser.ui.fragment.mission;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class NBICreateMissionFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBICreateMissionFragment_ViewBinding(final NBICreateMissionFragment fragment,
      View source) {
    // One local is reused for every row. Each row is found once, cast into its field and then
    // given its listener.
    View view;
    fragment.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    // findRequiredView checks only that the view exists. The type check happens in castView, so a
    // row of the wrong class throws there even though this lookup succeeded.
    view = Utils.findRequiredView(source, R.id.farmingType, "field 'mViewFarmingType' and method 'onClick$app_chinaOfficialRelease'");
    // castView returns the same view object typed as the field, so the listener set next is
    // attached to the stored row.
    fragment.mViewFarmingType = Utils.castView(view, R.id.farmingType, "field 'mViewFarmingType'", QMUICommonListItemView.class);
    // Each row gets its own listener instance, but Butter Knife debouncing listeners share one
    // enabled flag. A tap on one row therefore also blocks a tap on another row until the main
    // thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped row arrives as v, which is how the shared handler sees which of the seven
        // rows was pressed.
        fragment.onClick$app_chinaOfficialRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemFarmName, "field 'mViewFarmingName' and method 'onClick$app_chinaOfficialRelease'");
    fragment.mViewFarmingName = Utils.castView(view, R.id.itemFarmName, "field 'mViewFarmingName'", QMUICommonListItemView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick$app_chinaOfficialRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemCreateTime, "field 'mViewCreateTime' and method 'onClick$app_chinaOfficialRelease'");
    fragment.mViewCreateTime = Utils.castView(view, R.id.itemCreateTime, "field 'mViewCreateTime'", QMUICommonListItemView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick$app_chinaOfficialRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemDeadline, "field 'mViewFinishTime' and method 'onClick$app_chinaOfficialRelease'");
    fragment.mViewFinishTime = Utils.castView(view, R.id.itemDeadline, "field 'mViewFinishTime'", QMUICommonListItemView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick$app_chinaOfficialRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemRepeat, "field 'mViewRepeat' and method 'onClick$app_chinaOfficialRelease'");
    fragment.mViewRepeat = Utils.castView(view, R.id.itemRepeat, "field 'mViewRepeat'", QMUICommonListItemView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick$app_chinaOfficialRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemAddGoods, "field 'mViewAddGoods' and method 'onClick$app_chinaOfficialRelease'");
    fragment.mViewAddGoods = Utils.castView(view, R.id.itemAddGoods, "field 'mViewAddGoods'", QMUICommonListItemView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick$app_chinaOfficialRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemAddMachine, "field 'mViewAddMachine' and method 'onClick$app_chinaOfficialRelease'");
    fragment.mViewAddMachine = Utils.castView(view, R.id.itemAddMachine, "field 'mViewAddMachine'", QMUICommonListItemView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick$app_chinaOfficialRelease(v);
      }
    });
    // The containers, submit button, image layout and remark box from here on get no listeners;
    // only the seven rows above forward clicks.
    fragment.mLlGoodsContainer = Utils.findRequiredViewAsType(source, R.id.goodsContainer, "field 'mLlGoodsContainer'", LinearLayout.class);
    fragment.mLlMachineContainer = Utils.findRequiredViewAsType(source, R.id.machineContainer, "field 'mLlMachineContainer'", LinearLayout.class);
    fragment.mLlWorkerContainer = Utils.findRequiredViewAsType(source, R.id.workerContainer, "field 'mLlWorkerContainer'", LinearLayout.class);
    fragment.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnSubmit'", QMUIAlphaButton.class);
    // TagFlowLayout comes from the flowlayout library, and the view at this id must be of that
    // class or the lookup throws.
    fragment.mImageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'mImageLayout'", TagFlowLayout.class);
    fragment.mEtRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mEtRemark'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {}
}

/*
 * Binds NBICreateMachineFragment's form views and routes every tap to its single
 * onClick$app_chinaOfficialRelease handler. The form has four list items for name, model, cost and
 * type, an image with a delete button, an upload area and a save button. Each clickable view is
 * fetched, stored in a field where the fragment needs one, and given a debouncing listener that
 * passes the tapped view on. The handler must therefore tell the eight sources apart by view id. A
 * missing id or a wrong type throws while the constructor is running.
 */
package com.alvatec.farmuser.ui.fragment.machine;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

public final class NBICreateMachineFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBICreateMachineFragment_ViewBinding(final NBICreateMachineFragment target,
      View source) {
    // The top bar is the only view here with no click listener.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    View view;
    // Each list item is both stored and made clickable, so a tap can open an editor for that field
    // while the fragment can still update the item's text through the field.
    view = Utils.findRequiredView(source, R.id.machineName, "field 'mItemMachineName' and method 'onClick$app_chinaOfficialRelease'");
    target.mItemMachineName = Utils.castView(view, R.id.machineName, "field 'mItemMachineName'", QMUICommonListItemView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_sourceClickedView) {
        target.onClick$app_chinaOfficialRelease(p_sourceClickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.machineModel, "field 'mItemMachineModel' and method 'onClick$app_chinaOfficialRelease'");
    target.mItemMachineModel = Utils.castView(view, R.id.machineModel, "field 'mItemMachineModel'", QMUICommonListItemView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_sourceClickedView) {
        target.onClick$app_chinaOfficialRelease(p_sourceClickedView);
      }
    });
    // The id and field name are spelled machineCoast and mItemMachineCoast; they must stay as they
    // are to match the layout and the fragment.
    view = Utils.findRequiredView(source, R.id.machineCoast, "field 'mItemMachineCoast' and method 'onClick$app_chinaOfficialRelease'");
    target.mItemMachineCoast = Utils.castView(view, R.id.machineCoast, "field 'mItemMachineCoast'", QMUICommonListItemView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_sourceClickedView) {
        target.onClick$app_chinaOfficialRelease(p_sourceClickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.machineType, "field 'mItemMachineType' and method 'onClick$app_chinaOfficialRelease'");
    target.mItemMachineType = Utils.castView(view, R.id.machineType, "field 'mItemMachineType'", QMUICommonListItemView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_sourceClickedView) {
        target.onClick$app_chinaOfficialRelease(p_sourceClickedView);
      }
    });
    // The image view itself is clickable and shares the handler with the rest of the form.
    view = Utils.findRequiredView(source, R.id.goodsAvatar, "field 'mImgAvatar' and method 'onClick$app_chinaOfficialRelease'");
    target.mImgAvatar = Utils.castView(view, R.id.goodsAvatar, "field 'mImgAvatar'", AppCompatImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_sourceClickedView) {
        target.onClick$app_chinaOfficialRelease(p_sourceClickedView);
      }
    });
    // The delete button is stored so the fragment can show or hide it along with the image.
    view = Utils.findRequiredView(source, R.id.btnDeleteImg, "field 'mImgDelete' and method 'onClick$app_chinaOfficialRelease'");
    target.mImgDelete = Utils.castView(view, R.id.btnDeleteImg, "field 'mImgDelete'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_sourceClickedView) {
        target.onClick$app_chinaOfficialRelease(p_sourceClickedView);
      }
    });
    // The upload target is a RelativeLayout, not a button, so the layout must give that id a
    // RelativeLayout or the cast fails.
    view = Utils.findRequiredView(source, R.id.btnUpload, "field 'mBtnUpload' and method 'onClick$app_chinaOfficialRelease'");
    target.mBtnUpload = Utils.castView(view, R.id.btnUpload, "field 'mBtnUpload'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_sourceClickedView) {
        target.onClick$app_chinaOfficialRelease(p_sourceClickedView);
      }
    });
    // Save gets only a listener and no field, so the fragment cannot change its state through this
    // binding.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick$app_chinaOfficialRelease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_sourceClickedView) {
        // This goes through the same debounce as the other listeners, which stops a quick double
        // tap on save from reaching the handler twice in one frame.
        target.onClick$app_chinaOfficialRelease(p_sourceClickedView);
      }
    });
  }

  /**
   * Nothing is cleared, so all the bound fields still refer to the old views after unbind.
   */
  @Override
  public void unbind() {
  }
}

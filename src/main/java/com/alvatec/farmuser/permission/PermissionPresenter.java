/*
 * Handles runtime permission requests and permission-gated phone calls for a PermissionCallback
 * view, built through Builder. requestPermission and callPhone first call permissionHelper.f, act
 * at once when it returns true, and otherwise subscribe to the Observable from l and branch on the
 * emitted value's b and c flags. showPermissionDialog builds the prompts; its default confirm
 * button re-enters requestPermission, and its default cancel button reports to the view. The call
 * flow can instead send the user to the app details settings screen.
 */
package com.alvatec.farmuser.permission;

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alvatec.farmuser.application.base.BasePresenter;
import com.alvatec.farmuser.donglee.R;

import e.e.a.a;
import e.e.a.b;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PermissionPresenter extends BasePresenter<PermissionCallback> {
    private b permissionHelper;
    private Activity activity;
    private Fragment fragment;

    /**
     * The builder's activity serves both as the presenter's context and as the argument to b; the
     * fragment is optional.
     */
    private PermissionPresenter(Builder builder) {
        super(builder.activity);
        this.activity = builder.activity;
        this.fragment = builder.fragment;
        setView(builder.view);
        permissionHelper = new b(builder.activity);
    }

    /**
     * The fragment is tried before the activity so the result reaches the fragment when one is
     * set. Callers match request code 9000 in their result handling. With neither set, nothing is
     * started.
     */
    private void openAppSettings() {
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        if (fragment != null) {
            fragment.startActivityForResult(intent, 9000);
        } else if (activity != null) {
            activity.startActivityForResult(intent, 9000);
        }
    }

    private void onDialogCancel(final String operatePermission, QMUIDialog dialog, int index) {
        dialog.dismiss();
        // The second argument is true only when the cancelled permission is
        // WRITE_EXTERNAL_STORAGE.
        getView().onPermissionRequestCanceled(operatePermission, Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(operatePermission));
    }

    private void onDialogConfirm(final String operatePermission, QMUIDialog dialog, int index) {
        dialog.dismiss();
        // Re-enters requestPermission, which checks f again and can request again or reopen the
        // dialog. This repeats until the view gets a result or the user cancels.
        requestPermission(operatePermission);
    }

    /**
     * 申请指定权限
     * @param permissionType 权限名称
     */
    public void requestPermission(final String permissionType) {
        // When f returns true, no request is subscribed and the view is told at once.
        if (permissionHelper.f(permissionType)) {
            getView().onPermissionGranted(permissionType);   //权限已开启
        } else {
            permissionHelper.l(permissionType)
                    .subscribe(new Observer<a>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(a value) {
                            if (value != null) {
                                if (value.b) {
                                    getView().onPermissionGranted(value.a);   //权限已开启
                                } else if (value.c && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionType)) {
                                    showPermissionDialog(value.a, null, null, null, null, null, null);
                                } else {
                                    getView().onPermissionDenied(permissionType);
                                }
                            } else {
                                // A null emission shows the dialog with all defaults.
                                showPermissionDialog(permissionType, null, null, null, null, null, null);
                            }
                        }

                        // Errors and completion are ignored, so an error leaves the view without
                        // any grant, deny or cancel callback.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 拨打电话，未授权时先申请拨号权限
     */
    public void callPhone(final String phone) {
        if (permissionHelper.f(Manifest.permission.CALL_PHONE)) {
            PhoneUtils.call(phone);
        } else {
            permissionHelper.l(Manifest.permission.CALL_PHONE)
                    .subscribe(new Observer<a>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(a value) {
                            if (value != null) {
                                if (value.b) {
                                    PhoneUtils.call(phone);
                                } else {
                                    // With c true, the explanation dialog's agree button calls
                                    // callPhone again. Otherwise the dialog offers to open the app
                                    // settings.
                                    if (value.c) {
                                        showPermissionDialog(Manifest.permission.CALL_PHONE, context.getString(R.string.request_permission_title),
                                                context.getString(R.string.request_call_phone_permission_tips, phone), context.getString(R.string.common_request_btn_know_and_agree),
                                                context.getString(R.string.common_request_btn_oppose),
                                                (dialog, index) -> {
                                                    dialog.dismiss();
                                                    // The recursive call checks f first, so an already
                                                    // granted permission dials directly.
                                                    callPhone(phone);
                                                },
                                                (dialog, index) -> {
                                                    getView().showToast(context.getString(R.string.common_tips_do_not_have_permission_to_call));
                                                    dialog.dismiss();
                                                });
                                    } else {
                                        // The null title and button texts take the defaults from
                                        // showPermissionDialog, while the message uses the deny
                                        // tips.
                                        showPermissionDialog(Manifest.permission.CALL_PHONE, null,
                                                context.getString(R.string.request_call_phone_permission_deny_tips), null, null,
                                                (dialog, index) -> {
                                                    dialog.dismiss();
                                                    openAppSettings();
                                                },
                                                (dialog, index) -> dialog.dismiss());
                                    }
                                }
                            } else {
                                // A null emission gives only this toast; no dialog is shown and no
                                // call is placed.
                                getView().showToast("发生未知错误");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public void showPermissionDialog(String permission, String title, String message, String firstButtonText, String secondButtonText,
                                     QMUIDialogAction.ActionListener firstButtonListener, QMUIDialogAction.ActionListener secondButtonListener) {
        // Returns without any dialog when f returns true for the permission.
        if (permissionHelper.f(permission)) {
            return;
        }
        // Texts for which StringUtils.isEmpty holds fall back to default strings. Null listeners fall back to
        // onDialogConfirm for the first button and onDialogCancel for the second.
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringUtils.isEmpty(title) ? context.getString(R.string.request_permission_title) : title)
                .setMessage(StringUtils.isEmpty(message) ? context.getString(R.string.request_permission_tips) : message)
                .addAction(0, StringUtils.isEmpty(secondButtonText) ? context.getString(R.string.common_btn_cancel) : secondButtonText,
                        0, secondButtonListener != null ? secondButtonListener : (dialog, index) -> onDialogCancel(permission, dialog, index))
                .addAction(StringUtils.isEmpty(firstButtonText) ? context.getString(R.string.common_btn_sure) : firstButtonText,
                        firstButtonListener != null ? firstButtonListener : (dialog, index) -> onDialogConfirm(permission, dialog, index))
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Its fields are package-private and read directly by the private PermissionPresenter
     * constructor, so build() is the only way to create a presenter.
     */
    public static class Builder {
        Activity activity;
        Fragment fragment;
        PermissionCallback view;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setFragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder setView(PermissionCallback view) {
            this.view = view;
            return this;
        }

        public PermissionPresenter build() {
            return new PermissionPresenter(this);
        }
    }
}

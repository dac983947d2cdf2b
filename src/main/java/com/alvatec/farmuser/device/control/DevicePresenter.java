/*
 * Drives the device screens: it checks input, shows QMUI dialogs for unbinding and renaming, sends
 * device requests through FarmRepository and reports results to getView(). Each request except the
 * log load shows a loading indicator or dialog first, and each callback calls hideLoading. Extra
 * results go only to views that also implement DeviceListView, DeviceDetailView or
 * DeviceUnbindView. Rename flows from showRenameDialog to confirmRename to renameDevice, and a
 * failed rename reopens the dialog with the typed name. Successful renames and unbinds are posted
 * as DeviceEvent on the default EventBus.
 */
package com.alvatec.farmuser.device.control;

import android.content.Context;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.alvatec.farmuser.application.base.BasePresenter;
import com.alvatec.farmuser.bean.NBIControlDeviceListBean;
import com.alvatec.farmuser.bean.NBIDeviceFlowBean;
import com.alvatec.farmuser.bean.NBIDeviceFormBean;
import com.alvatec.farmuser.bean.NBIDeviceHandlerLogBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.event.DeviceEvent;
import com.alvatec.farmuser.external.retrofit.ApiCallback;
import com.alvatec.farmuser.external.retrofit.NBIHttpStatus;
import com.alvatec.farmuser.external.retrofit.ResponseSubscriber;
import com.alvatec.farmuser.api.FarmRepository;
import com.alvatec.farmuser.toolkit.CommonParams;
import com.alvatec.farmuser.toolkit.Logger;
import com.alvatec.lib.devicesocket.task.DeviceSocketTask;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;

public class DevicePresenter extends BasePresenter<DeviceSocketListener> {

    static {
        new Gson();
    }

    private DeviceSocketTask socketTask = null;
    private CompositeDisposable requestDisposable = null;
    /**
     * Holds the next page for loadDeviceLogs; it starts at 1 and only a successful load advances
     * it, so a failed load retries the same page.
     */
    private int logPage = 1;
    /**
     * Set by showRenameDialog; cancelRename and confirmRename read its input field, so they rely
     * on that dialog having been built first.
     */
    private QMUIDialog renameDialog = null;

    public DevicePresenter(Context context) {
        super(context);
    }

    /**
     * Called by the delete action of the unbind dialog; it closes that dialog and then starts the
     * unbind request.
     */
    private void confirmUnbind(String snNumber, String type, QMUIDialog dialog, int which) {
        dialog.dismiss();
        unbindDevice(snNumber, type);
    }

    /**
     * Hides the keyboard for the field held in renameDialog, then closes the dialog.
     */
    private void cancelRename(QMUIDialog dialog, int which) {
        QMUIKeyboardHelper.hideKeyboard((EditText) renameDialog.findViewById(R.id.qmui_dialog_edit_input));
        dialog.dismiss();
    }

    /**
     * The dialog closes only for a new name that passes the StringUtils.isEmpty check and differs from oldName;
     * otherwise a toast shows and it stays open for editing.
     */
    private void confirmRename(String oldName, String snNumber, String type, QMUIDialog dialog, int which) {
        EditText editText = renameDialog.findViewById(R.id.qmui_dialog_edit_input);
        String newName = editText.getText().toString();
        if (StringUtils.isEmpty(newName)) {
            ((DeviceSocketListener) getView()).showToast(context.getString(R.string.device_tips_device_name_cannot_be_null));
        } else if (!oldName.equals(newName)) {
            QMUIKeyboardHelper.hideKeyboard(editText);
            dialog.dismiss();
            renameDevice(snNumber, type, oldName, newName);
        } else {
            ((DeviceSocketListener) getView()).showToast(context.getString(R.string.device_tips_without_edit_device_name));
        }
    }

    /**
     * Shows a confirmation: cancel only dismisses, and delete goes through confirmUnbind to
     * unbindDevice with the same serial and type.
     */
    public void showUnbindDialog(final String snNumber, final String type) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setMessage(R.string.device_tips_confirm2unband);
        builder.addAction(0, R.string.common_btn_cancel, 0, (dialog, which) -> dialog.dismiss());
        ((QMUIDialog.MessageDialogBuilder) builder).addAction(0, R.string.common_btn_delete, 0, (dialog, which) ->
                confirmUnbind(snNumber, type, dialog, which)).create().show();

    }

    /**
     * inputText refills the field after a failed rename; when StringUtils.isEmpty(inputText) is true, oldName is
     * shown instead.
     */
    public void showRenameDialog(final String snNumber, final String type, final String oldName, String inputText) {
        // Without a serial number no dialog is built, so renameDialog keeps whatever it held
        // before.
        if (StringUtils.isEmpty(snNumber)) {
            ((DeviceSocketListener) getView()).showToast(context.getString(R.string.device_tips_device_number_cannot_be_empty));
            return;
        }
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);
        // The dialog is not cancelable, so it closes only through cancelRename or a confirmRename
        // with a new, non-empty name.
        builder.setTitle(context.getString(R.string.device_title_edit_device_name))
                .setCancelable(false)
                .addAction(0, R.string.common_btn_cancel, 0, (dialog, which) ->
                        cancelRename(dialog, which))
                .addAction(0, R.string.common_btn_sure, 0, (dialog, which)
                        -> confirmRename(oldName, snNumber, type, dialog, which));
        renameDialog = builder.setPlaceholder(context.getString(R.string.device_hint_input_new_device_name)).create();
        EditText editText = renameDialog.findViewById(R.id.qmui_dialog_edit_input);
        // Example: with an empty inputText and oldName "Pump", the field shows "Pump" with the
        // cursor at 4; after a failed rename to "Pump 2" it reopens showing "Pump 2" with the
        // cursor at 6.
        editText.setText(StringUtils.isEmpty(inputText) ? oldName : inputText);
        editText.setSelection(StringUtils.isEmpty(inputText) ? oldName.length() : inputText.length());
        renameDialog.show();
    }

    /**
     * Disposes the request set and the socket task, each only when non-null, so it can be called
     * before either exists.
     */
    public void cancelRequests() {
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }

        if (socketTask != null) {
            socketTask.dispose();
        }
    }

    public void renameDevice(final String snNumber, final String type, final String oldName, final String newName) {
        // An empty serial or name is only logged at debug level here, with no toast; the dialog
        // path checks both before reaching this point.
        if (StringUtils.isEmpty(snNumber)) {
            Logger.logDebug(context.getString(R.string.device_tips_device_number_cannot_be_empty));
            return;
        }

        if (StringUtils.isEmpty(newName)) {
            Logger.logDebug(context.getString(R.string.device_tips_device_name_cannot_be_null));
            return;
        }
        ((DeviceSocketListener) getView()).showLoadingDialog(null, false);
        // The rename keys differ from the other requests: device_id carries the serial and name
        // carries the new name.
        FarmRepository.getInstance().requestDeviceAction(DeviceRequestParams.buildRenameParams(snNumber, type, newName)
                , new ResponseSubscriber<>(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ((DeviceSocketListener) getView()).hideLoading();
                        // Posts a DeviceEvent with the serial and the new name to the default
                        // EventBus before the success toast.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceEvent(snNumber, newName));
                        ((DeviceSocketListener) getView()).showToast(context.getString(R.string.device_tips_edit_device_name_success));
                    }

                    @Override
                    public void onFailure(NBIHttpStatus status) {
                        ((DeviceSocketListener) getView()).hideLoading();
                        // An auth failure shows a non-cancelable message whose OK button calls
                        // onAuthFailed. Any other failure shows a toast and reopens the rename
                        // dialog with newName, so the typed name is kept for another try.
                        if (status == NBIHttpStatus.FAIL_AUTH) {
                            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
                            builder.setMessage(status.message)
                                    .addAction(R.string.common_btn_sure, (dialog, which) -> {
                                        dialog.dismiss();
                                        ((DeviceSocketListener) getView()).onAuthFailed();
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        } else {
                            ((DeviceSocketListener) getView()).showToast(status.toastMsg());
                            showRenameDialog(snNumber, type, oldName, newName);
                        }
                    }
                }));
    }

    public void loadControlDevices() {
        ((DeviceSocketListener) getView()).showLoading(null, false);
        // The request is sent with only the common parameters.
        FarmRepository.getInstance().requestControlDevices(CommonParams.getParams(),
                new ResponseSubscriber<>(new ApiCallback<ArrayList<NBIControlDeviceListBean>>() {
                    @Override
                    public void onFailure(NBIHttpStatus status) {
                        ((DeviceSocketListener) getView()).showToast(status.toastMsg());
                        ((DeviceSocketListener) getView()).hideLoading();
                    }

                    @Override
                    public void onSuccess(ArrayList<NBIControlDeviceListBean> nbiControlDeviceListBeans) {
                        // Only a DeviceListView receives the list; loading is hidden after
                        // delivery either way.
                        if (getView() instanceof DeviceListView) {
                            ((DeviceListView) getView()).showControlDevices(nbiControlDeviceListBeans);
                        }
                        ((DeviceSocketListener) getView()).hideLoading();
                    }
                }));
    }

    public void loadDeviceLogs(final String snNumber, String day, boolean resetPage) {
        if (StringUtils.isEmpty(snNumber)) {
            ((DeviceSocketListener) getView()).showToast(context.getString(R.string.device_tips_please_select_device));
            return;
        }
        // An empty day is replaced by "1" before the call, and a warning is logged.
        if (StringUtils.isEmpty(day)) {
            Logger.logWarn("默认选择1天了，因为传入的day值为空");
            day = "1";
        }
        // Sends page 1 when resetPage is true and logPage otherwise; no loading indicator is shown
        // first, although both callbacks call hideLoading.
        FarmRepository.getInstance().requestDeviceHandlerLog(DeviceRequestParams.buildPagedLogParams(snNumber, day, resetPage ? 1 : logPage),
                new ResponseSubscriber<>(new ApiCallback<NBIDeviceHandlerLogBean>() {
                    @Override
                    public void onFailure(NBIHttpStatus status) {
                        ((DeviceSocketListener) getView()).showToast(status.toastMsg());
                        ((DeviceSocketListener) getView()).hideLoading();
                        // Detail views are told of the error with false, as in unbindDevice, while
                        // loadDeviceForm passes true.
                        if (getView() instanceof DeviceDetailView) {
                            ((DeviceDetailView) getView()).onNetworkError(false);
                        }
                    }

                    @Override
                    public void onSuccess(NBIDeviceHandlerLogBean nbiDeviceHandlerLogBean) {
                        // A reset load fetched page 1, so the next page is 2; otherwise the page
                        // just sent is followed by the next one. Example: a reset sends 1 and sets
                        // 2, and the next call sends 2 and sets 3.
                        if (resetPage) {
                            logPage = 2;
                        } else {
                            logPage++;
                        }
                        if (getView() instanceof DeviceDetailView) {
                            ((DeviceDetailView) getView()).onLogsLoaded(nbiDeviceHandlerLogBean.log, resetPage);
                        }
                        ((DeviceSocketListener) getView()).hideLoading();
                    }
                }));
    }

    public void loadDeviceForm(final String snNumber, String type, boolean showLoading) {
        if (StringUtils.isEmpty(snNumber)) {
            ((DeviceSocketListener) getView()).showToast(context.getString(R.string.device_tips_please_select_device));
            return;
        }
        // true uses the loading dialog and false the plain loading indicator; both callbacks call
        // hideLoading whichever one was shown.
        if (showLoading) {
            ((DeviceSocketListener) getView()).showLoadingDialog(null, false);
        } else {
            ((DeviceSocketListener) getView()).showLoading(null, false);
        }

        // device_type is sent only when type is non-empty, through buildSnWithTypeParams.
        FarmRepository.getInstance().requestDeviceForm(DeviceRequestParams.buildSnWithTypeParams(snNumber, type),
                new ResponseSubscriber<>(new ApiCallback<NBIDeviceFormBean>() {
                    @Override
                    public void onFailure(NBIHttpStatus status) {
                        ((DeviceSocketListener) getView()).showToast(status.toastMsg());
                        ((DeviceSocketListener) getView()).hideLoading();
                        if (getView() instanceof DeviceDetailView) {
                            ((DeviceDetailView) getView()).onNetworkError(true);
                        }
                    }

                    @Override
                    public void onSuccess(NBIDeviceFormBean nbiDeviceFormBean) {
                        // Loaded form data goes only to a DeviceDetailView; loading is hidden
                        // either way.
                        if (getView() instanceof DeviceDetailView) {
                            ((DeviceDetailView) getView()).onDeviceLoaded(nbiDeviceFormBean);
                        }
                        ((DeviceSocketListener) getView()).hideLoading();
                    }
                }));
    }

    /**
     * Unlike the other loads there is no serial check here; snNumber and type go out as
     * physical_sn and sn_type.
     */
    public void loadDeviceFlow(final String snNumber, String type) {
        ((DeviceSocketListener) getView()).showLoadingDialog(null, false);
        HashMap<String, Object> deviceFlowParams = DeviceRequestParams.buildSnTypeParams(snNumber, type);
        FarmRepository.getInstance().requestDeviceFlow(deviceFlowParams
                , new ResponseSubscriber<>(new ApiCallback<NBIDeviceFlowBean>() {
                    @Override
                    public void onFailure(NBIHttpStatus status) {
                        ((DeviceSocketListener) getView()).showToast(status.toastMsg());
                        ((DeviceSocketListener) getView()).hideLoading();
                    }

                    @Override
                    public void onSuccess(NBIDeviceFlowBean o) {
                        // Flow data goes only to a DeviceDetailView; loading is hidden either way.
                        if (getView() instanceof DeviceDetailView) {
                            ((DeviceDetailView) getView()).onFlowLoaded(o);
                        }
                        ((DeviceSocketListener) getView()).hideLoading();
                    }
                }));
    }

    public void unbindDevice(final String snNumber, String snType) {
        if (StringUtils.isEmpty(snNumber)) {
            Logger.logDebug(context.getString(R.string.device_tips_device_number_cannot_be_empty));
            ((DeviceSocketListener) getView()).showToast(context.getString(R.string.device_tips_device_number_cannot_be_empty));
            return;
        }
        // Both serial and type are required; each missing one is logged and shown as a toast, and
        // no request is sent.
        if (StringUtils.isEmpty(snType)) {
            Logger.logDebug(context.getString(R.string.device_tips_please_input_device_type));
            ((DeviceSocketListener) getView()).showToast(context.getString(R.string.device_tips_please_input_device_type));
            return;
        }
        ((DeviceSocketListener) getView()).showLoadingDialog(null, false);
        FarmRepository.getInstance().requestDeviceCommand(DeviceRequestParams.buildDeviceTypeParams(snNumber, snType)
                , new ResponseSubscriber<>(new ApiCallback<Object>() {
                    @Override
                    public void onFailure(NBIHttpStatus status) {
                        ((DeviceSocketListener) getView()).hideLoading();
                        // An auth failure gets the same non-cancelable dialog as in renameDevice;
                        // other failures show a toast and report onNetworkError(false) to detail
                        // views.
                        if (status == NBIHttpStatus.FAIL_AUTH) {
                            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
                            builder.setMessage(status.message)
                                    .addAction(R.string.common_btn_sure, (dialog, which) -> {
                                        dialog.dismiss();
                                        ((DeviceSocketListener) getView()).onAuthFailed();
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        } else {
                            ((DeviceSocketListener) getView()).showToast(status.toastMsg());
                            if (getView() instanceof DeviceDetailView) {
                                ((DeviceDetailView) getView()).onNetworkError(false);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // On success an unbind view gets onUnbound with the serial, and a
                        // one-argument DeviceEvent with the serial is posted to the default
                        // EventBus, before loading is hidden and the toast shows.
                        if (getView() instanceof DeviceUnbindView) {
                            ((DeviceUnbindView) getView()).onUnbound(snNumber);
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceEvent(snNumber));
                        ((DeviceSocketListener) getView()).hideLoading();
                        ((DeviceSocketListener) getView()).showToast(context.getString(R.string.device_tips_un_band_success));
                    }
                }));
    }
}

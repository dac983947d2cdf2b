/*
 * Results delivered to a device detail view: a network error, the loaded device form, a page of
 * handler logs with an isRefreshed flag, and the flow data.
 */
package com.alvatec.farmuser.device.control;

import com.alvatec.farmuser.bean.NBIDeviceFlowBean;
import com.alvatec.farmuser.bean.NBIDeviceFormBean;
import com.alvatec.farmuser.bean.NBIDeviceHandlerLogBean;

import java.util.ArrayList;

public interface DeviceDetailView extends DeviceSocketListener {
    void onNetworkError(boolean showLoading);

    void onDeviceLoaded(NBIDeviceFormBean deviceFormBean);

    void onLogsLoaded(ArrayList<NBIDeviceHandlerLogBean.LogBean> logs, boolean isRefreshed);

    void onFlowLoaded(NBIDeviceFlowBean flowBean);
}

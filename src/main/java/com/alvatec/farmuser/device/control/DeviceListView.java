/*
 * Receives the list of controllable devices to show, plus the inherited auth callback.
 */
package com.alvatec.farmuser.device.control;

import com.alvatec.farmuser.bean.NBIControlDeviceListBean;

import java.util.ArrayList;

public interface DeviceListView extends DeviceSocketListener {
    void showControlDevices(ArrayList<NBIControlDeviceListBean> items);
}

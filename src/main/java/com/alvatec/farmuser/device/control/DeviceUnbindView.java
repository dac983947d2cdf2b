/*
 * Lets a device view learn which serial number DevicePresenter.unbindDevice has just unbound.
 */
package com.alvatec.farmuser.device.control;

public interface DeviceUnbindView extends DeviceSocketListener {

    void onUnbound(String deviceId);
}

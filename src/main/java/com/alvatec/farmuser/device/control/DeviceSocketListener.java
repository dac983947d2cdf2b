package com.alvatec.farmuser.device.control;

import com.alvatec.farmuser.application.base.BaseView;

public interface DeviceSocketListener extends BaseView {
    /** The server refused the request for want of authorisation. */
    default void onAuthFailed() {
    }
}

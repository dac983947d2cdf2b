/*
 * Builds the request parameter maps for device calls, each starting from CommonParams.getParams()
 * and adding device keys. The serial number goes out as physical_sn in most builders but as
 * device_id in buildRenameParams. The type key varies between device_type, sn_type and type.
 */
package com.alvatec.farmuser.device.control;

import com.blankj.utilcode.util.StringUtils;
import com.alvatec.farmuser.toolkit.CommonParams;

import java.util.HashMap;

public class DeviceRequestParams extends CommonParams {

    /**
     * device_type is added only when StringUtils.isEmpty(type) is false; physical_sn is always put.
     */
    public static HashMap<String, Object> buildSnWithTypeParams(String snNumber, String type) {
        HashMap<String, Object> params = CommonParams.getParams();
        if (!StringUtils.isEmpty(type)) {
            params.put("device_type", type);
        }
        params.put("physical_sn", snNumber);
        return params;
    }

    /**
     * page is put as an int and day as a string.
     */
    public static HashMap<String, Object> buildPagedLogParams(String snNumber, String day, int page) {
        HashMap<String, Object> params = CommonParams.getParams();
        params.put("physical_sn", snNumber);
        params.put("page", page);
        // Day falls back to "1" when StringUtils.isEmpty(day) is true.
        params.put("day", StringUtils.isEmpty(day) ? "1" : day);
        return params;
    }

    /**
     * All three values are put even when empty; renameDevice checks the serial and the name before
     * calling this.
     */
    public static HashMap<String, Object> buildRenameParams(String snNumber, String type, String newName) {
        HashMap<String, Object> params = CommonParams.getParams();
        params.put("device_id", snNumber);
        params.put("name", newName);
        params.put("type", type);
        return params;
    }

    public static HashMap<String, Object> buildSnTypeParams(String snNumber, String snType) {
        HashMap<String, Object> params = CommonParams.getParams();
        params.put("physical_sn", snNumber);
        params.put("sn_type", snType);
        return params;
    }

    /**
     * device_type is always put here, unlike in buildSnWithTypeParams; unbindDevice checks that it
     * is non-empty first.
     */
    public static HashMap<String, Object> buildDeviceTypeParams(String snNumber, String type) {
        HashMap<String, Object> params = CommonParams.getParams();
        params.put("physical_sn", snNumber);
        params.put("device_type", type);
        return params;
    }
}

package com.alvatec.farmuser.bean;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;

/**
 * @ClassName: NBIControlDeviceListBean
 */
public class NBIControlDeviceListBean implements NBIBaseBean {

    public String id, green_house_id, device_id, name, device_type, physical_sn, farm_id;
    // 控制列表
    public ArrayList<ArrayList<DeviceInfo>> list;

    // 控制器
    public ArrayList<SensorInfo> sensor;

    /**
     * Starts true, so an instance counts as connected until something sets it otherwise.
     */
    public boolean isConnected = true;

    public static class DeviceInfo {
        public String node_num, node_type, node_name, physical_sn, state;
    }
    public static class SensorInfo {
        public String sensor_id, master_id, name, unit, amount, alarming_time;
    }


    /**
     * Returns id in place of device_id when ObjectUtils.isEmpty(device_id) holds; id may itself be null.
     */
    public String getDeviceId() {
        if (ObjectUtils.isEmpty(device_id)) {
            return id;
        }
        return device_id;
    }


}

/*
 * Describes a device by type code and serial number, together with a list of its nodes. The
 * constants are the string codes "1" to "6" for device_type. NodeInfo.getType turns a node's type
 * code into a localized name.
 */
package com.alvatec.farmuser.bean;

import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.donglee.R;

import java.util.ArrayList;

/**
 * @ClassName: NBIDeviceStatusBean
 */
public class NBIDeviceStatusBean implements NBIBaseBean {

    //设备type
    // 1温湿度
    // 2气象站
    // 3灌溉
    // 4 水泵
    public String device_type, physical_sn, customName;

    // 动态的设备类型名称
    public String type_name;

    public static final String MONITOR = "1";
    public static final String METEOROLOGICAL = "2";
    public static final String IRRIGATE = "3";
    public static final String WATER_PUMP = "4";
    public static final String CONTROL = "5";
    public static final String NEW_IRRIGATE = "6";

    public ArrayList<NodeInfo> node_list;

    public static class NodeInfo implements NBIBaseBean {
        // 对应的编号
        public String node_num;
        // 节点类型
        public String type;
        // 位置
        public String index;
        // 节点名称
        public String name;
        public String physical_sn;


        // 节点类型名称
        public String getType() {

            int stringId;
            // "2".equals never fails on null: only "2" yields monitor_control_type_two, and any
            // other value, null included, yields monitor_control_type_three.
            if ("2".equals(type)) {
                stringId = R.string.monitor_control_type_two;
            } else {
                stringId = R.string.monitor_control_type_three;
            }
            return NBIApplication.Companion.getContext().getString(stringId);
        }
    }
}

/*
 * Empty outer holder for GreenhouseInfo, a monitored greenhouse whose counts and area are strings
 * and whose crops are an array.
 */
package com.alvatec.farmuser.bean;

/**
 * @ClassName: NBIMonitorFarmBean
 */
public class NBIMonitorFarmBean implements NBIBaseBean {

    public static class GreenhouseInfo implements NBIBaseBean {
        public String id, name, device_count, device_alarm, area;
        // 种植作物
        public String[] crop_list;
        private String crop_url;

        public String getCrop_url() {
            return crop_url;
        }
    }
}

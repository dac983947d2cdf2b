/*
 * Holds the base block of the device form response that DeviceApi's a returns. Its fields are
 * private and read through getters. The only setter is for the device name, so a screen can rename
 * a device it already holds.
 */
package com.alvatec.farmuser.bean;

/**
 * @ClassName: NBIDeviceFormBean
 */
public class NBIDeviceFormBean implements NBIBaseBean {

    public BaseInfo base;

    /**
     * status is the machine status code: 0 break, 1 standby, 2 running, 3 warning.
     */
    public static class BaseInfo implements NBIBaseBean {
        /**
         * The battery level and the data are kept as strings, exactly as the response gives them.
         */
        private String device_id, device_type, device_name, physical_sn, battery, data;
        /**
         * The status is one of the codes listed above.
         */
        private int status;

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_type() {
            return device_type;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getPhysical_sn() {
            return physical_sn;
        }

        public String getBattery() {
            return battery;
        }

        public String getData() {
            return data;
        }

        public int getStatus() {
            return status;
        }
    }
}

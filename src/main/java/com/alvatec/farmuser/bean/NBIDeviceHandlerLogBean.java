/*
 * Holds the device handler log response: a list of entries, each with its content, created and
 * user_name as strings.
 */
package com.alvatec.farmuser.bean;

import java.util.ArrayList;

/**
 * @ClassName: NBIDeviceHandlerLogBean
 */
public class NBIDeviceHandlerLogBean implements NBIBaseBean {

    public ArrayList<LogBean> log;

    public static class LogBean implements NBIBaseBean {
        public String content, created, user_name;
    }
}

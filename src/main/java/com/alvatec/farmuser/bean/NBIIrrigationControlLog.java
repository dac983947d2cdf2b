/*
 * Empty outer holder; the nested LogBean is one log entry with its time and content.
 */
package com.alvatec.farmuser.bean;

/**
 * @ClassName: NBIIrrigationControlLog
 */
public class NBIIrrigationControlLog implements NBIBaseBean {

    public static class LogBean implements NBIBaseBean {
        public String created_at, content;
    }
}

package com.alvatec.farmuser.bean;

/**
 * One switchable facility of a control device. type "1" gets the first icon.
 */
public class NBIDeviceFacilityBean implements NBIBaseBean {
    public int id;
    public String name, type;
    public boolean isOpen;
    // 等待设备响应中
    public boolean isWaitingResponse;
}

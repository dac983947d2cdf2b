package com.alvatec.farmuser.bean;

/**
 * @ClassName: NBIDeviceFlowBean
 */
public class NBIDeviceFlowBean implements NBIBaseBean {
    // 剩余流量
    public String rest_flow;
}

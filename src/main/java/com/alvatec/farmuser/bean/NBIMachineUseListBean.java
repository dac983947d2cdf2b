/*
 * Empty outer holder; the nested NBIMachineUseBean carries one machine use, with a finish time and
 * a farming name.
 */
package com.alvatec.farmuser.bean;

/**
 * @ClassName: NBIMachineUseListBean
 */
public class NBIMachineUseListBean implements NBIBaseBean {

    public static class NBIMachineUseBean implements NBIBaseBean {
        public String finish_time, farming_name;
    }
}

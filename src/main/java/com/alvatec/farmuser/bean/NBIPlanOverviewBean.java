/*
 * One page of mission records; getList returns the stored list itself, which is null until
 * something fills it.
 */
package com.alvatec.farmuser.bean;

import java.util.ArrayList;

/**
 * One page of plans.
 */
public class NBIPlanOverviewBean implements NBIBaseBean {
    private ArrayList<NBIMissionDetailBean> list;

    public ArrayList<NBIMissionDetailBean> getList() {
        return list;
    }
}

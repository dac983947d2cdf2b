/*
 * Greenhouse entry for farm management with owner, area and planted crops, all read-only through
 * getters. area stays a string, and crop_list is null until something fills it.
 */
package com.alvatec.farmuser.bean;

import java.util.ArrayList;

/**
 * @ClassName: NBIManageFarmBean
 */
public class NBIManageFarmBean implements NBIBaseBean {
    private String green_house_name, owner_id, owner_name, area;
    // 种植内容
    private ArrayList<String> crop_list;

    public String getGreen_house_name() {
        return green_house_name;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getArea() {
        return area;
    }

    public ArrayList<String> getCrop_list() {
        return crop_list;
    }
}

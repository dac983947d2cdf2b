package com.alvatec.farmuser.bean;

import e.a.b.a;

/**
 * One way of grouping harvest records by date; the picker shows name, requests send value.
 */
public class NBIDateSortTypeBean implements NBIBaseBean, a {
    public String name;
    public String value;

    public NBIDateSortTypeBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}

/*
 * Store choice with an id, a name and a selection flag, each read and written through a plain
 * getter and setter. isSelected starts false on a new instance.
 */
package com.alvatec.farmuser.bean;

/**
 * @ClassName: NBIStoreBean
 */
public class NBIStoreBean implements NBIBaseBean {
    private String store_id;
    private String store_name;
    private boolean isSelected;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}

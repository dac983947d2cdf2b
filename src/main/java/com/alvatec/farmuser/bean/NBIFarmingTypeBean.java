/*
 * Farming type with an id and a name, readable through getters only; there are no setters or
 * constructor.
 */
package com.alvatec.farmuser.bean;

/**
 * @ClassName: NBIFarmingTypeBean
 */
public class NBIFarmingTypeBean implements NBIBaseBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

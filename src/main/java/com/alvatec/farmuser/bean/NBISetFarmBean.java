/*
 * Farm settings record that carries only the farm name, in a public field.
 */
package com.alvatec.farmuser.bean;

/**
 * @ClassName: NBISetFarmBean
 */
public class NBISetFarmBean implements NBIBaseBean {
    public String farm_name;
}

/*
 * Harvest specification that carries only its name, in a public field.
 */
package com.alvatec.farmuser.bean;

/**
 * @ClassName: NBIHarvestSpecificationBean
 */
public class NBIHarvestSpecificationBean implements NBIBaseBean {
    public String name;
}

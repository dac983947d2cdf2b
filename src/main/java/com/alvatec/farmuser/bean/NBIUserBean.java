/*
 * User record with a public id and name, both kept as strings.
 */
package com.alvatec.farmuser.bean;

/**
 * @ClassName: NBIUserBean
 */
public class NBIUserBean implements NBIBaseBean {
    public String user_id, user_name;
}

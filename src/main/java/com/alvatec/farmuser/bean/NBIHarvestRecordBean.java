package com.alvatec.farmuser.bean;

import java.util.ArrayList;

/**
 * One harvest record. user holds the workers' names.
 */
public class NBIHarvestRecordBean implements NBIBaseBean {
    public String green_house_name, pipe_name, amount, crop_level_string, specification_name, crop_name;
    public ArrayList<String> user;
}

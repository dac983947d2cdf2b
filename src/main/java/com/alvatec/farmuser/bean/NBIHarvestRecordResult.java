package com.alvatec.farmuser.bean;

import java.util.ArrayList;

/**
 * Harvest records come without the NBIHttpResponse envelope: status and message sit beside the
 * data. amount is the total of the whole query.
 */
public class NBIHarvestRecordResult implements NBIBaseBean {
    public int status;
    public String message;
    public ArrayList<NBIHarvestRecordBean> data;
    public String amount;
}

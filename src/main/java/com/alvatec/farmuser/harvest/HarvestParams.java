package com.alvatec.farmuser.harvest;

import com.blankj.utilcode.util.ObjectUtils;
import com.alvatec.farmuser.toolkit.CommonParams;

import java.util.HashMap;

public class HarvestParams extends CommonParams {
    public static HashMap<String,Object> buildNameParams(String name){
        HashMap<String, Object> map = getParams();
        map.put("name", name);

        return map;
    }

    /**
     * date_type and date are sent only when ObjectUtils.isNotEmpty holds for them. page is passed as given, and
     * callers make it 1-based; per_page is fixed at 10.
     */
    public static HashMap<String,Object> buildHarvestParams(String dateType, String date, int page){
        HashMap<String, Object> map = getParams();
        if(ObjectUtils.isNotEmpty(dateType)) map.put("date_type", dateType);
        if(ObjectUtils.isNotEmpty(date)) map.put("date", date);
        map.put("page", page);
        map.put("per_page", 10);
        return map;
    }
}

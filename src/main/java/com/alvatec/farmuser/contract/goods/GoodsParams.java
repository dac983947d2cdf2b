/*
 * Builds request parameter maps on top of CommonParams.getParams: one for creating a goods type
 * and one for querying by goods id.
 */
package com.alvatec.farmuser.contract.goods;

import com.blankj.utilcode.util.StringUtils;
import com.alvatec.farmuser.toolkit.CommonParams;

import java.util.HashMap;

public class GoodsParams extends CommonParams {

    public static HashMap<String, Object> buildGoodsTypeParams(String typeId, boolean isSeedling) {
        HashMap<String, Object> params = getParams();
        params.put("name", typeId);
        // Exactly one extra key is added: a non-seedling type gets type=2 and a seedling gets
        // status=1. The name key carries the typeId argument.
        if(!isSeedling){
            params.put("type", 2);
        }else{
            params.put("status", 1);
        }
        return params;
    }


    public static HashMap<String, Object> buildGoodsParams(String goodsId) {
        HashMap<String, Object> map = getParams();
        // goods_id is left out entirely when StringUtils.isEmpty holds for goodsId.
        if (!StringUtils.isEmpty(goodsId))
            map.put("goods_id", goodsId);
        return map;
    }
}

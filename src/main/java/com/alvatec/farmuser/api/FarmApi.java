/*
 * Declares four Retrofit POST endpoints for greenhouse regions and crops. Each endpoint sends a
 * string-keyed map serialized as a UTF-8 JSON body. Each returns an RxJava Observable of
 * NBIHttpResponse that wraps the payload. FarmRepository unwraps these responses through its
 * status check before observers see the payload.
 */
package com.alvatec.farmuser.api;

import com.alvatec.farmuser.bean.NBICropListBean;
import com.alvatec.farmuser.bean.NBIGreenRegionBean;
import com.alvatec.farmuser.external.retrofit.NBIHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FarmApi {


    // 保存区域设置
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/greenhouse/saveRegion")
    io.reactivex.Observable<NBIHttpResponse<Object>> a(@Body HashMap<String, Object> body);

    // 获取作物数据
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/greenhouse/fetchDataBySelf")
    io.reactivex.Observable<NBIHttpResponse<NBICropListBean>> b(@Body HashMap<String, Object> body);

    // 新增作物品种
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/crop/addCropVariety")
    io.reactivex.Observable<NBIHttpResponse<Object>> c(@Body HashMap<String, Object> body);

    /**
     * Fetches the region list. A successful response carries a list of NBIGreenRegionBean as its
     * payload.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/greenhouse/getRegionList")
    io.reactivex.Observable<NBIHttpResponse<ArrayList<NBIGreenRegionBean>>> d(@Body HashMap<String, Object> body);
}

package com.alvatec.farmuser.api;

import com.alvatec.farmuser.bean.NBIUnitBean;
import com.alvatec.farmuser.external.retrofit.NBIHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Goods units and the device lock mode for FarmRepository; each call posts its map as a UTF-8 JSON body.
 */
public interface GreenhouseApi {

    // goods units
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/goods/units")
    Observable<NBIHttpResponse<ArrayList<NBIUnitBean>>> a(@Body HashMap<String, Object> body);

    // unlock mode
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/device/unlockMode")
    Observable<NBIHttpResponse<Object>> b(@Body HashMap<String, Object> body);

    // lock mode
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/device/lockMode")
    Observable<NBIHttpResponse<Object>> c(@Body HashMap<String, Object> body);
}

package com.alvatec.farmuser.api;

import com.alvatec.farmuser.bean.NBIPlanOverviewBean;
import com.alvatec.farmuser.external.retrofit.NBIHttpResponse;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Plan overview and region saving for FarmRepository; each call posts its map as a UTF-8 JSON body.
 */
public interface RegionApi {

    // plan overview
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/plan/planOverview")
    Observable<NBIHttpResponse<NBIPlanOverviewBean>> a(@Body HashMap<String, Object> body);

    // save a plot region
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/greenhouse/saveGreenRegion")
    Observable<NBIHttpResponse<Object>> b(@Body HashMap<String, Object> body);
}

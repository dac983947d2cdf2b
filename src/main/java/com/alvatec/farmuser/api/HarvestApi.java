package com.alvatec.farmuser.api;

import com.alvatec.farmuser.bean.NBIHarvestRecordResult;
import com.alvatec.farmuser.external.retrofit.NBIHttpResponse;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Harvest records and crop varieties for FarmRepository; each call posts its map as a UTF-8 JSON body. The harvest result carries its own status instead of an NBIHttpResponse envelope.
 */
public interface HarvestApi {

    // harvest records
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/harvest/harvestRecords")
    Observable<NBIHarvestRecordResult> a(@Body HashMap<String, Object> body);

    // add a crop variety
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/crop/addCropVariety")
    Observable<NBIHttpResponse<Object>> b(@Body HashMap<String, Object> body);
}

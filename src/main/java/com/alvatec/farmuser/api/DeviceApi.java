package com.alvatec.farmuser.api;

import com.alvatec.farmuser.bean.NBIControlDeviceListBean;
import com.alvatec.farmuser.bean.NBIDeviceFlowBean;
import com.alvatec.farmuser.bean.NBIDeviceFormBean;
import com.alvatec.farmuser.bean.NBIDeviceHandlerLogBean;
import com.alvatec.farmuser.external.retrofit.NBIHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Irrigation device calls for FarmRepository; each call posts its map as a UTF-8 JSON body.
 */
public interface DeviceApi {

    // device form
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/device/deviceForm")
    Observable<NBIHttpResponse<NBIDeviceFormBean>> a(@Body HashMap<String, Object> body);

    // control devices
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/device/controlDevices")
    Observable<NBIHttpResponse<ArrayList<NBIControlDeviceListBean>>> b(@Body HashMap<String, Object> body);

    // device flow
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/device/deviceFlow")
    Observable<NBIHttpResponse<NBIDeviceFlowBean>> c(@Body HashMap<String, Object> body);

    // device action
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/device/deviceAction")
    Observable<NBIHttpResponse<Object>> d(@Body HashMap<String, Object> body);

    // device command
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/device/deviceCommand")
    Observable<NBIHttpResponse<Object>> e(@Body HashMap<String, Object> body);

    // device handler log
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("mobile/device/handlerLog")
    Observable<NBIHttpResponse<NBIDeviceHandlerLogBean>> f(@Body HashMap<String, Object> body);
}

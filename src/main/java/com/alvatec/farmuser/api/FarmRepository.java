/*
 * Single entry point for network requests, built once per process and reached through getInstance.
 * The first getInstance call builds a Retrofit proxy for each endpoint interface and stores it in
 * a static field. Every public request method logs its arguments as JSON, picks one proxy call and
 * passes the resulting Observable to a private subscribe helper. That helper checks connectivity,
 * runs the call on the IO scheduler and converts non-success statuses into EventBus events plus
 * errors. Observers then receive the payload or the error on the Android main thread.
 */
package com.alvatec.farmuser.api;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.bean.NBIControlDeviceListBean;
import com.alvatec.farmuser.bean.NBICropListBean;
import com.alvatec.farmuser.bean.NBIDeviceFlowBean;
import com.alvatec.farmuser.bean.NBIDeviceFormBean;
import com.alvatec.farmuser.bean.NBIDeviceHandlerLogBean;
import com.alvatec.farmuser.bean.NBIGreenRegionBean;
import com.alvatec.farmuser.bean.NBIHarvestRecordResult;
import com.alvatec.farmuser.bean.NBIPlanOverviewBean;
import com.alvatec.farmuser.bean.NBIUnitBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.event.AuthEvent;
import com.alvatec.farmuser.event.LoadingStateEvent;
import com.alvatec.farmuser.event.PayRequiredEvent;
import com.alvatec.farmuser.event.TokenExpiredEvent;
import com.alvatec.farmuser.external.retrofit.ApiException;
import com.alvatec.farmuser.external.retrofit.NBIHttpEmptyResponse;
import com.alvatec.farmuser.external.retrofit.NBIHttpResponse;
import com.alvatec.farmuser.external.retrofit.NBIHttpStatus;
import com.alvatec.farmuser.external.retrofit.NoAuthException;
import com.alvatec.farmuser.external.retrofit.ResponseSubscriber;
import com.alvatec.farmuser.external.retrofit.RetrofitClient;
import com.alvatec.farmuser.external.retrofit.TokenAvailableException;
import com.alvatec.farmuser.toolkit.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class FarmRepository {


    /**
     * Private, so getInstance is the only way to obtain an object, and initApis has therefore
     * always filled the static proxies before any request method runs.
     */
    private FarmRepository() {
    }

    private static final Object LOCK = new Object();


    private static FarmRepository instance = null;

    /**
     * The first call creates the instance and then fills the proxies. Every later call returns
     * that same object without touching the proxies again.
     */
    public static synchronized FarmRepository getInstance() {
        if (instance == null) {
            synchronized(LOCK) {
                if (instance == null) {
                    instance = new FarmRepository();
                    initApis();
                }
            }
        }
        return instance;
    }

    /**
     * Each field holds the proxy for the interface type it is declared with, and that type alone
     * decides which endpoints a call through it can reach. initApis assigns all fourteen fields.
     */
    private static AccountApi userApi = null;
    private static UserApi planApi = null;
    private static DeviceFlowApi deviceApi = null;
    private static FarmApi farmApi = null;
    private static PlanApi greenhouseApi = null;
    private static RegionApi regionApi = null;
    private static RecordApi harvestApi = null;
    private static UnitApi unitApi = null;
    private static GreenhouseApi controlApi = null;
    private static DeviceApi cropApi = null;
    private static ControlApi deviceFormApi = null;
    private static CropApi recordApi = null;
    private static ApiMarker deviceFlowApi = null;
    private static HarvestApi harvestRecordApi = null;

    /**
     * Every proxy comes from the same RetrofitClient instance, so all endpoints share its base URL
     * and client configuration.
     */
    private static void initApis() {
        userApi = RetrofitClient.getInstance().create(AccountApi.class);
        planApi = RetrofitClient.getInstance().create(UserApi.class);
        deviceApi = RetrofitClient.getInstance().create(DeviceFlowApi.class);
        farmApi = RetrofitClient.getInstance().create(FarmApi.class);
        greenhouseApi = RetrofitClient.getInstance().create(PlanApi.class);
        regionApi = RetrofitClient.getInstance().create(RegionApi.class);
        harvestApi = RetrofitClient.getInstance().create(RecordApi.class);
        unitApi = RetrofitClient.getInstance().create(UnitApi.class);
        controlApi = RetrofitClient.getInstance().create(GreenhouseApi.class);
        cropApi = RetrofitClient.getInstance().create(DeviceApi.class);
        deviceFormApi = RetrofitClient.getInstance().create(ControlApi.class);
        recordApi = RetrofitClient.getInstance().create(CropApi.class);
        deviceFlowApi = RetrofitClient.getInstance().create(ApiMarker.class);
        harvestRecordApi = RetrofitClient.getInstance().create(HarvestApi.class);
    }

    /**
     * Shared serializer, used here only to render request arguments for the verbose log.
     */
    private static Gson gson = new Gson();

    /**
     * Used for the harvest-record endpoint, whose result carries its status and message on the
     * object itself rather than inside an NBIHttpResponse. For that reason HarvestRecordMapper
     * checks the status and passes the object through unchanged. When offline, the method posts
     * LoadingStateEvent(false), shows a long toast and returns without subscribing. The observer
     * then gets no callback at all, not even onError.
     */
    private void subscribeHarvestRecords(io.reactivex.Observable<NBIHarvestRecordResult> originObservable, io.reactivex.Observer<NBIHarvestRecordResult> subscriber) {
        if (!NetworkUtils.isConnected()) {
            EventBus.getDefault().post(new LoadingStateEvent(false));
            com.blankj.utilcode.util.ToastUtils.showLong(NBIApplication.getContext().getString(R.string.common_tips_network_disconnected));
            return;
        }
        // Subscribe and unsubscribe both use Schedulers.io(). observeOn delivers every callback,
        // including mapper errors, on the Android main thread.
        originObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(HarvestRecordMapper.INSTANCE)
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unwraps NBIHttpResponse<T> into T for the observer. When offline, it behaves the same as
     * subscribeHarvestRecords: an event and a toast, and no observer callback.
     */
    private <T> void subscribeResponse(io.reactivex.Observable<NBIHttpResponse<T>> originObservable, final io.reactivex.Observer<T> subscriber) {
        if (!NetworkUtils.isConnected()) {
            EventBus.getDefault().post(new LoadingStateEvent(false));
            com.blankj.utilcode.util.ToastUtils.showLong(NBIApplication.getContext().getString(R.string.common_tips_network_disconnected));
            return;
        }
        // Subscription happens on the IO scheduler, so the map step below also runs off the main
        // thread. Events posted from it are therefore posted from an IO thread.
        originObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<NBIHttpResponse<T>, T>() {
                    @Override
                    public T apply(NBIHttpResponse<T> tNBIHttpResponse) throws Exception {
                        // Any status other than SUCCESS ends as onError. Three statuses post an
                        // event before throwing. For example, a FAIL_TOKEN_UNACCESS status posts
                        // TokenExpiredEvent, throws TokenAvailableException and reaches the
                        // observer's onError on the main thread.
                        if (tNBIHttpResponse.getStatus() != NBIHttpStatus.SUCCESS.code) {
                            if (tNBIHttpResponse.getStatus() == NBIHttpStatus.FAIL_TOKEN_UNACCESS.code) {
                                EventBus.getDefault().post(new TokenExpiredEvent());
                                throw new TokenAvailableException();
                            }
                            if (tNBIHttpResponse.getStatus() == NBIHttpStatus.NEED_TO_PAY.code) {
                                EventBus.getDefault().post(new PayRequiredEvent(tNBIHttpResponse.getMessage()));
                                // The server's message goes out in PayRequiredEvent. The exception
                                // carries the fixed text instead, so the observer's error does not
                                // hold the server message.
                                throw new ApiException(tNBIHttpResponse.getStatus(), "不弹框");
                            }
                            if (tNBIHttpResponse.getStatus() == NBIHttpStatus.FAIL_AUTH.code) {
                                EventBus.getDefault().post(new AuthEvent(true));
                                // Writes into the shared FAIL_AUTH constant before throwing, so
                                // NoAuthException carries the latest server message. That field is
                                // global state that every request and HarvestRecordMapper
                                // overwrite.
                                NBIHttpStatus.FAIL_AUTH.message = tNBIHttpResponse.getMessage();
                                throw new NoAuthException(NBIHttpStatus.FAIL_AUTH);
                            }
                            // Every other failing status becomes an ApiException that carries the
                            // server's own status and message.
                            throw new ApiException(tNBIHttpResponse.getStatus(), tNBIHttpResponse.getMessage());
                        }
                        // Empty-body payloads get the response status and message copied onto
                        // them. Observers of such calls can therefore still read both after
                        // unwrapping.
                        if (tNBIHttpResponse.getData() instanceof NBIHttpEmptyResponse) {
                            ((NBIHttpEmptyResponse) tNBIHttpResponse.getData()).setCode(tNBIHttpResponse.getStatus());
                            ((NBIHttpEmptyResponse) tNBIHttpResponse.getData()).setMessage(tNBIHttpResponse.getMessage());
                        }
                        // Under RxJava 2, a map step that returns null fails with
                        // NullPointerException. A SUCCESS response with no data therefore reaches
                        // onError, not onNext.
                        return tNBIHttpResponse.getData();
                    }
                })
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }



    /**
     * Each request method below follows the same pattern: it logs its arguments and hands one
     * proxy call to subscribeResponse. The observer's type parameter has to match the payload type
     * that endpoint declares.
     */
    public void saveGreenRegion(HashMap<String, Object> args, io.reactivex.Observer<Object> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(regionApi.b(args), subscriber);
    }



    /**
     * isUnlock picks between two endpoints on the same proxy: true calls b, and false calls c.
     * Both feed the same Object observer.
     */
    public void requestByMode(HashMap<String, Object> args, io.reactivex.Observer<Object> subscriber, boolean isUnlock) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(isUnlock ? controlApi.b(args) : controlApi.c(args), subscriber);
    }

    public void addCropVariety(HashMap<String, Object> args, io.reactivex.Observer<Object> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(harvestRecordApi.b(args), subscriber);
    }

    /**
     * The WithCallback variants accept a ResponseSubscriber. Because it is passed where an
     * Observer is expected, it gets the same thread and status handling as the other methods.
     */
    public void saveGreenRegionWithCallback(HashMap<String, Object> args, ResponseSubscriber<Object> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(farmApi.a(args), subscriber);
    }

    public void addCropVarietyWithCallback(HashMap<String, Object> args, ResponseSubscriber<Object> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(farmApi.c(args), subscriber);
    }

    public void requestDeviceAction(HashMap<String, Object> args, io.reactivex.Observer<Object> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(cropApi.d(args), subscriber);
    }

    public void requestControlDevices(HashMap<String, Object> args, io.reactivex.Observer<ArrayList<NBIControlDeviceListBean>> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(cropApi.b(args), subscriber);
    }

    public void requestCropListWithCallback(HashMap<String, Object> args, ResponseSubscriber<NBICropListBean> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(farmApi.b(args), subscriber);
    }

    public void requestDeviceForm(HashMap<String, Object> args, io.reactivex.Observer<NBIDeviceFormBean> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(cropApi.a(args), subscriber);
    }

    public void requestDeviceHandlerLog(HashMap<String, Object> args, io.reactivex.Observer<NBIDeviceHandlerLogBean> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(cropApi.f(args), subscriber);
    }

    public void requestUnits(HashMap<String, Object> args, io.reactivex.Observer<ArrayList<NBIUnitBean>> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(controlApi.a(args), subscriber);
    }

    /**
     * This is the only method that uses subscribeHarvestRecords, because this endpoint's
     * Observable emits NBIHarvestRecordResult directly instead of an NBIHttpResponse wrapper.
     */
    public void requestHarvestRecords(HashMap<String, Object> args, io.reactivex.Observer<NBIHarvestRecordResult> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeHarvestRecords(harvestRecordApi.a(args), subscriber);
    }

    public void requestPlanOverview(HashMap<String, Object> args, io.reactivex.Observer<NBIPlanOverviewBean> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(regionApi.a(args), subscriber);
    }

    public void requestGreenRegionsWithCallback(HashMap<String, Object> args, ResponseSubscriber<ArrayList<NBIGreenRegionBean>> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(farmApi.d(args), subscriber);
    }

    public void requestDeviceFlow(HashMap<String, Object> args, io.reactivex.Observer<NBIDeviceFlowBean> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(cropApi.c(args), subscriber);
    }

    public void requestDeviceCommand(HashMap<String, Object> args, io.reactivex.Observer<Object> subscriber) {
        Logger.logVerboseFormat("请求参数是：%s", gson.toJson(args));
        subscribeResponse(cropApi.e(args), subscriber);
    }

}

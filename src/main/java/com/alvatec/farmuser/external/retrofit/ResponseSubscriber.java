/*
 * Adapts an RxJava2 Observer to the app's ApiCallback: each emitted value goes to onSuccess, and
 * each error is sorted into an NBIHttpStatus for onFailure. onError checks, in order, the inner
 * exceptions of a CompositeException, then the null-mapper message, NoAuthException, a
 * 'code#message' text, then single network and JSON exception types, and finally falls back to a
 * generic failure. Several paths write into the shared FAIL_UNKNOWN constant before reporting it.
 */
package com.alvatec.farmuser.external.retrofit;

import com.alvatec.farmuser.toolkit.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

public class ResponseSubscriber<T> implements Observer<T> {
    private ApiCallback listener;

    public ResponseSubscriber(ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // With no listener, only a warning is logged and the value is dropped.
        if (listener == null) {
            Logger.logWarn("resolveResponse : listener 为空");
            return;
        }

        // A null value is still delivered to onSuccess; onError also reaches this path when the
        // mapper returned null.
        if (t == null) {
            Logger.logVerbose("HttpSubscriber 的 onNext方法中 result 为null");
        }

        listener.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The first inner exception of a matching type triggers onFailure once. If none match,
        // the error falls through to the generic failure below.
        if (e instanceof CompositeException) {
            java.util.Collection<Throwable> errors = ((CompositeException) e).getExceptions();
            for (Throwable ee: errors) {
                if (ee instanceof java.net.SocketTimeoutException) {
                    listener.onFailure(NBIHttpStatus.FAIL_TIMEOUT); return;
                } else if (ee instanceof java.net.ConnectException) {
                    listener.onFailure(NBIHttpStatus.FAIL_CONNECT); return;
                } else if (ee instanceof java.net.UnknownHostException) {
                    NBIHttpStatus.FAIL_UNKNOWN.code = 9999; NBIHttpStatus.FAIL_UNKNOWN.message = NBIHttpStatus.FAIL_CONNECT.message;
                    listener.onFailure(NBIHttpStatus.FAIL_UNKNOWN); return;
                }  else if (ee instanceof com.google.gson.stream.MalformedJsonException) {
                    listener.onFailure(NBIHttpStatus.FAIL_JSON_DECODE); return;
                }
            }
        }
        //Rxjava2 : 当返回值为null时 返回 onError 且 message 为以下
        String errMsg = e.getMessage();
        // RxJava2 rejects null emissions with this exact message, so an empty result is handed to
        // the success callback as null instead of being reported as a failure.
        if ("The mapper function returned a null value.".equals(errMsg)) {
            this.onNext(null); //正常返回空值   - 走成功回调
            return;
        }

        if (e instanceof NoAuthException) {     //Token失效
            listener.onFailure(((NoAuthException) e).status);
            return;
        } else if (errMsg != null && errMsg.contains("#")) {              //其他错误
            int code = Integer.parseInt(errMsg.split("#")[0]);
            if (code == NBIHttpStatus.FAIL_AUTH.code) {  //Token失效
                listener.onFailure(NBIHttpStatus.FAIL_AUTH);
            } else {
                // status is the FAIL_UNKNOWN constant itself, so this code and message stay on it
                // until a later path resets them.
                NBIHttpStatus status = NBIHttpStatus.FAIL_UNKNOWN;
                status.code = code;
                status.message = errMsg.split("#")[1];
                listener.onFailure(status);
            }
            return;
        } else if (e instanceof java.net.SocketTimeoutException) { //超时
            listener.onFailure(NBIHttpStatus.FAIL_TIMEOUT);
            return;
        } else if (e instanceof java.net.ConnectException) { //连接异常
            listener.onFailure(NBIHttpStatus.FAIL_CONNECT);
            return;
        } else if (e instanceof java.net.UnknownHostException) { //未知host
            NBIHttpStatus.FAIL_UNKNOWN.code = 9999; NBIHttpStatus.FAIL_UNKNOWN.message = NBIHttpStatus.FAIL_CONNECT.message;
            listener.onFailure(NBIHttpStatus.FAIL_UNKNOWN);
            return;
        } else if (e instanceof com.google.gson.stream.MalformedJsonException) { //Gson 解析异常
            listener.onFailure(NBIHttpStatus.FAIL_JSON_DECODE);
            return;
        }

        // The code is reset to 9999 here and before each unknown-host report, because the '#' branch
        // may already have written another code and message into this same constant.
        NBIHttpStatus status = NBIHttpStatus.FAIL_UNKNOWN;//其他错误
        status.code = 9999;
        status.message = NBIHttpStatus.FAIL_CONNECT.message;
        listener.onFailure(status);
    }

    @Override
    public void onComplete() {

    }


}

/*
 * Logs each OkHttp call after it completes: it times chain.proceed, then prints the request URL,
 * connection, headers and body content type, followed by the response URL, body text, elapsed
 * milliseconds and headers.
 */
package com.alvatec.farmuser.external.retrofit;

import androidx.annotation.NonNull;

import java.io.IOException;

import logger.core.print.LogPrinter;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * okHttp日志输出拦截器
 */
public class LoggingInterceptor implements Interceptor {


    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        // peekBody copies at most 1,048,576 bytes, so the logged body is cut there while the
        // returned response keeps its full, unread body.
        ResponseBody responseBody = response.peekBody(1024 * 1024);
        String content = request.body() != null && request.body().contentType() != null ? request.body().contentType().toString() : null;
        LogPrinter.printFormat("发送请求 %s on %s%n requestHeaders = %s%n requestBody = %s", request.url(), chain.connection(), request.headers(), content);
        // (t2 - t1) / 1e6 turns nanoseconds into milliseconds; for example, 12,345,678 ns prints
        // as 12.3ms.
        LogPrinter.printFormat("接收响应: %s %n返回数据为: %s %n耗时: %.1fms %n%s", response.request().url(), responseBody.string(), (t2 - t1) / 1e6d, response.headers());
        return response;
    }
}

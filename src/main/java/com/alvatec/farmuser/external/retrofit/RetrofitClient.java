/*
 * Builds one Retrofit instance on first use and creates service proxies from it. init configures a
 * shared OkHttpClient with a logging interceptor and a header interceptor that adds JSON accept,
 * language, time-zone and, when a token is cached, Authorization headers. It also adds a cookie
 * jar that keeps a single session_id value. That value sits in a static field loaded from
 * DiskCache at class load and is written back to DiskCache whenever a response sets it, so it
 * carries over between launches and is sent with each request.
 */
package com.alvatec.farmuser.external.retrofit;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.alvatec.farmuser.AppConfig;
import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.data.Cache;
import com.alvatec.farmuser.toolkit.DiskCache;
import com.alvatec.farmuser.toolkit.LanguageHelper;
import com.alvatec.farmuser.toolkit.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    private static OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();


    private static String sessionId = DiskCache.getDefault(NBIApplication.getContext()).getAsString("sessionId");

    private static LoggingInterceptor loggingInterceptor = new LoggingInterceptor();

    /**
     * Converters are tried in order. Scalars comes first because Gson accepts any type, so String
     * and primitive bodies are read as plain text. createAsync makes the RxJava2 adapter run calls
     * through OkHttp's asynchronous enqueue.
     */
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl(AppConfig.baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync());

    private static Retrofit retrofit = null;

    private static RetrofitClient instance = null;

    private final static Object lock = new Object();

    private RetrofitClient() {

    }

    /**
     * init runs inside the lock before the new instance is returned, so any instance handed out
     * has a built client.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RetrofitClient();
                    init();
                }
            }
        }
        return instance;
    }


    /**
     * Maps the stored language index: 0 uses the system locale's string form, 1 gives 'cn', 2
     * gives 'en' and 3 gives 'jp'; any other index yields null.
     */
    private static String getLanguage() {
        LanguageHelper helper = new LanguageHelper(NBIApplication.getContext());
        int language = helper.getLanguageIndex();
        String lang = null;
        if (language == 0) {
            lang = String.valueOf(LanguageHelper.getSystemLocale());
        } else if (language == 2) {
            lang = "en";
        } else if (language == 1) {
            lang = "cn";
        }
        else if (language == 3) {
            lang = "jp";
        }
        return lang;
    }


    private static String getClientTimezone() {
        Calendar cal = Calendar.getInstance();// 当地时间
        cal.add(Calendar.MILLISECOND, -cal.get(Calendar.ZONE_OFFSET));
        long clientTime = cal.getTimeInMillis();

        long serviceTime = System.currentTimeMillis() ;
        //当前时间减去去掉时区偏移后的时间，得到时区偏移的小时数
        long zoneTimeDiff = (serviceTime - clientTime) / ((1000 * 60 * 60));
        return String.valueOf(zoneTimeDiff);
    }

    private static synchronized void init() {
        if (retrofit == null) {
            // This interceptor is added before the header interceptor, so by OkHttp's interceptor
            // order it logs the request as the caller built it, without the headers added below.
            okHttpBuilder.addInterceptor(loggingInterceptor);
            // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
            okHttpBuilder.connectTimeout(3000, TimeUnit.MILLISECONDS);
            okHttpBuilder.addInterceptor(chain -> {
                Request original = chain.request();
                String token = Cache.INSTANCE.getAuthorization();
                Request.Builder requestBuilder;
                // Both branches add the same three headers: header replaces any existing Accept,
                // while addHeader appends to values already present.
                if (TextUtils.isEmpty(token)) {
                    requestBuilder = original.newBuilder()
                            .header("Accept", "application/json")
                            .addHeader("Accept-Language", getLanguage())
                            .addHeader("Client-Timezone", getClientTimezone() )
                            .method(original.method(), original.body());
                } else {
                    requestBuilder = original.newBuilder()
                            .header("Accept", "application/json")
                            .addHeader("Accept-Language", getLanguage())
                            .addHeader("Client-Timezone", getClientTimezone() )
                            .addHeader("Authorization", token)
                            .method(original.method(), original.body());
                }
                return chain.proceed(requestBuilder.build());
            });

            okHttpBuilder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
                    if (cookies.size() > 0) {
                        for (Cookie cookie : cookies) {
                            Logger.logVerboseFormat("cookie name = %s", cookie.name());
                            // Only the first session_id cookie in a response is kept; no other
                            // cookie is stored.
                            if ("session_id".equalsIgnoreCase(cookie.name())) {
                                sessionId = cookie.value();
                                DiskCache.getDefault(NBIApplication.getContext()).put("sessionId", sessionId);
                                break;
                            }
                        }
                    }
                }

                @Override
                public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
                    ArrayList<Cookie> cookies = new ArrayList<>();
                    if (!StringUtils.isEmpty(sessionId)) {
                        Cookie.Builder cookieBuilder = new Cookie.Builder();
                        // The cookie takes the host of whatever URL is being requested, so the
                        // same session id goes to every host this client calls.
                        cookieBuilder.domain(url.host());
                        cookieBuilder.name("session_id");
                        cookieBuilder.value(sessionId);
                        cookies.add(cookieBuilder.build());
                    }
                    return cookies;
                }
            });

            OkHttpClient client = okHttpBuilder.build();
            retrofit = retrofitBuilder.client(client).build();
        }
    }

    public <S> S create(Class<S> service) {
        // Instances only come from getInstance, which has already run init, so this call finds
        // retrofit set and returns at once.
        init();
        return retrofit.create(service);
    }
}

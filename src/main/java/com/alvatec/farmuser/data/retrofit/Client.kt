/*
 * Builds one Retrofit instance per Client whose OkHttp client adds JSON Accept, language and
 * timezone headers to every request, plus Authorization when Cache holds a non-empty token. The
 * init block wires the interceptor, OkHttp client and Retrofit together in that order, and
 * getService creates Api implementations from that shared Retrofit.
 */
package com.alvatec.farmuser.data.retrofit

import android.content.Context
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.donglee.R
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.Calendar
import java.util.concurrent.TimeUnit

class Client(private val context: Context) {
    private val retrofit: Retrofit

    /**
     * Returns the negated whole-hour ZONE_OFFSET, which excludes daylight saving: UTC+9 gives
     * 32400000 ms and so "-9", and UTC+5:30 gives 19800000 ms, which integer division truncates to
     * "-5".
     */
    private fun getTimezone(): String {
        val timezone = Calendar.getInstance()
        return (-timezone[Calendar.ZONE_OFFSET] / 3600000).toString()
    }

    private fun getLanguage(): String {
        return context.getString(R.string.language)
    }

    fun getService(): Api {
        return retrofit.create(Api::class.java)
    }

    init {
        val headerInterceptor: Interceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                var request = chain.request()
                // Read on every request, so a token stored or cleared in Cache later takes effect
                // without rebuilding the client.
                val authorization: String? = Cache.authorization
                // header replaces any existing Accept value, while addHeader appends, so values
                // already on the request are kept alongside these.
                request = if (authorization == null || authorization.isEmpty()) {
                    // 인증이 필요 없는 api
                    request.newBuilder()
                        .header("Accept", "application/json")
                        .addHeader("Accept-Language", getLanguage())
                        .addHeader("Client-Timezone", getTimezone())
                        .method(request.method, request.body).build()
                } else {
                    //인증이 필요한 api
                    request.newBuilder()
                        .header("Accept", "application/json")
                        .addHeader("Accept-Language", getLanguage())
                        .addHeader("Client-Timezone", getTimezone())
                        .addHeader("Authorization", authorization)
                        .method(request.method, request.body).build()
                }
                return chain.proceed(request)
            }
        }
        // Connect, read and write each time out after 60 seconds.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
            .readTimeout(60000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60000L, TimeUnit.MILLISECONDS)
            .addInterceptor(headerInterceptor) // 헤더 설정을 포함하고
            .build()

        // Scalars is registered before Gson, so String and primitive types are converted as plain
        // text and only other types reach Gson.
        retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}

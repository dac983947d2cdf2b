/*
 * Passes each HttpLoggingInterceptor log line to kd unchanged.
 */
package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.kd
import okhttp3.logging.HttpLoggingInterceptor

internal object ClientLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        kd(message)
    }
}

/*
 * Turns a Result into callbacks: on success the optional beforeSuccess hook runs first, then the
 * success callback; on failure onFail lets the fail callback claim the code, or else shows a tip.
 * Some failure codes also publish a TokenInvalid or EventPro value through LiveDataRegistry's
 * cache, creating the MutableLiveData on first use so that later observers can still pick it up.
 */
package com.alvatec.farmuser.data

import androidx.lifecycle.MutableLiveData

import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry

class Observer<T> constructor(
    private val fail: ((code: Int) -> Boolean)? = null, // 如果返回true：错误消息将不自动弹出
    private val loading: (() -> Unit)? = null,
    private val success: (data: T) -> Unit
) {
    /**
     * Only one hook is held; each beforeSuccess call replaces the previous one.
     */
    private var beforeSuccess: ((data: T) -> Unit)? = null

    fun beforeSuccess(success: (data: T) -> Unit) {
        beforeSuccess = success
    }

    /**
     * 如果有需要在网络请求时呈现一个loading动画或者提示，那么请在构造中传loading
     */
    fun loading() = loading?.invoke()

    internal fun map(data: Result<out T>) {
        if (data.success()) {
            beforeSuccess?.invoke(data.data)
            onSuccess(data.data)
        } else {
            onFail(data.code, data.msg)
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <R> map(data: Result<R>, map: (R) -> T?) {
        if (data.success()) {
            val t = map.invoke(data.data) as T
            beforeSuccess?.invoke(t)
            onSuccess(t)
        } else {
            onFail(data.code, data.msg)
        }
    }


    fun onFail(code: Int, msg: String?) {
        // When the fail callback returns true, all default handling below, including the LiveData
        // posts, is skipped.
        fail?.run {
            if (this.invoke(code)) return
        }

        val tip: Int = when (code) {
            9977 -> R.string.common_tips_network_connect_timeout

            9980 -> R.string.common_tips_network_response_error

            9978, 9979 -> {
                R.string.common_tips_network_connect_error
            }

            440002, 440003 -> { //440002:无效的token
                TokenInvalid().run {
                    // An existing entry receives the value through postValue; otherwise a new
                    // MutableLiveData is stored with the value already set.
                    if(LiveDataRegistry.INSTANCE.liveDataCache.containsKey(TokenInvalid::class.java)){
                        (LiveDataRegistry.INSTANCE.liveDataCache[TokenInvalid::class.java] as MutableLiveData<TokenInvalid>?)?.postValue(this)
                    }else{
                        val live = MutableLiveData<TokenInvalid>()
                        live.value = this
                        LiveDataRegistry.INSTANCE.liveDataCache[TokenInvalid::class.java] = live
                    }
                }
                R.string.common_tips_network_login_unavailable
            }

            440007 -> {
                EventPro(msg).run {
                    if(LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventPro::class.java)){
                        (LiveDataRegistry.INSTANCE.liveDataCache[EventPro::class.java] as MutableLiveData<EventPro>?)?.postValue(this)
                    }else{
                        val live = MutableLiveData<EventPro>()
                        live.value = this
                        LiveDataRegistry.INSTANCE.liveDataCache[EventPro::class.java] = live
                    }
                }
                // This code shows no tip; the message travels only inside EventPro.
                return
            }

            else -> {
                // Codes not listed here toast the server's msg instead of a fixed tip.
                toast(msg)
                return
            }
        }

        toast(tip)
    }

    fun onSuccess(data: T) {
        success.invoke(data)
    }
}

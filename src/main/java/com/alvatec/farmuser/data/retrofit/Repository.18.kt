package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.UnreadCount
import com.alvatec.farmuser.data.VideoUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Repository {
    /**
     * One API proxy is created per Repository and shared by every call.
     */
    private val service: Api = Net.client.create(Api::class.java)

    /**
     * Each request runs under Dispatchers.IO, so callers may suspend on these from the main thread
     * while the network call occupies an IO worker.
     */
    suspend fun unrealCount(): Result<UnreadCount> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.unrealCount(params)
    }

    suspend fun sendEmailCode(email: String, type: Int): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["email"] = email
        params["send_email_type"] = type
        service.sendEmailCode(params)
    }

    suspend fun sendSmsCode(prefix: String, phone: String, type: Int): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["phone_prefix"] = prefix
        params["phone"] = phone
        params["send_sms_type"] = type
        service.sendSmsCode(params)
    }

    suspend fun unbindWeChat(): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.unbindWeChat(params)
    }

    suspend fun setLang(lang: String): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["lang"] = lang
        service.setLang(params)
    }

    suspend fun setReadAll(type: Int): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["type"] = type
        service.setReadAll(params)
    }

    suspend fun setRead(type: Int, id: Int): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["type"] = type
        params["id"] = id
        service.setRead(params)
    }

    suspend fun startLive(sn: String, type: Int): Result<VideoUrl> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["sn"] = sn
        params["format_type"] = type
        service.startLive(params)
    }

    /**
     * 播放心跳
     */
    suspend fun setPlayHeartbeat(sn: String, urlApp: String): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["sn"] = sn
        params["url_app"] = urlApp
        service.setPlayHeartbeat(params)
    }
    suspend fun storage(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val param = getBaseParams()
        // Caller entries are written after the base parameters, so a key also present in the base
        // set replaces the base value. An empty map sends only the base set.
        map.forEach { (key, value) ->
            param[key] = value
        }
        service.storage(param)
    }


}

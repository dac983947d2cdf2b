package com.alvatec.farmuser.data.retrofit

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.getUUId
import com.alvatec.farmuser.data.getVersionName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds each request body on top of platform, device id and version fields, then hands it to Api
 * on the IO dispatcher.
 */
class Repository(private val service: Api, context: Context) {

    /**
     * Read once when the object is built, so every request from this instance sends the same
     * values.
     */
    private val version = context.getVersionName()

    private val deviceId = context.getUUId()

    // Encrypts with the cached base64 RSA public key and returns the result as base64.
    private fun encryptRsa(str: String): String {
        // With a 1024-bit key and PKCS#1 padding the output is one 128-byte block, and the input
        // can be at most 117 bytes (128 − 11).
        val secret = EncryptUtils.encryptRSA(
            str.toByteArray(charset = Charsets.UTF_8),
            EncodeUtils.base64Decode(Cache.key.toByteArray(charset = Charsets.UTF_8)),
            1024,
            "RSA/None/PKCS1Padding",
        )
        val base64 = EncodeUtils.base64Encode2String(secret)
        return base64
    }


    @SuppressLint("MissingPermission")
    private fun getBaseParams(): MutableMap<String, Any> {
        // A new map on each call, so keys added for one request never carry into another.
        val map = mutableMapOf<String, Any>()
        map["platform"] = "android"
        map["mac"] = deviceId
        map["version"] = version
        return map
    }

    suspend fun addBoardChart(params: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        // Caller entries are copied after the base fields, so a caller key such as "version"
        // replaces the base value.
        params.forEach { (key, value) -> map[key] = value }
        service.addBoardChart(map)
    }

    suspend fun addDeviceToGreenhouse(
        id: Int,
        name: String,
        sn: String
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["green_house_id"] = id
        map["name"] = name
        map["sn"] = sn
        service.addDeviceToGreenhouse(map)
    }

    suspend fun addFarm(
        params: Map<String, Any>
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        params.forEach { (key, value) -> map[key] = value }
        service.addFarm(map)
    }

    suspend fun addFarmNoticeMsg(
            content: String,
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["notice_content"] = content
        service.addFarmNoticeMsg(map)
    }

    suspend fun addFarmingCate(name: String): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["name"] = name
        service.addFarmingCate(map)
    }

    suspend fun addGoods(
        params: Map<String, Any>
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        params.forEach { (key, value) -> map[key] = value }
        service.addGoods(map)
    }

    suspend fun addGoodsType(name: String): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["type_name"] = name
        service.addGoodsType(map)
    }

    suspend fun addGreenhouse(
            name: String,
            area: String,
            id: Int,
            category: String
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["name"] = name
        map["region_id"] = id
        map["area"] = area
        map["category"] = category
        service.addGreenhouse(map)
    }


    suspend fun addMachine(
            params: Map<String, Any>
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        params.forEach { (key, value) -> map[key] = value }
        service.addMachine(map)
    }

}

package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.PasswordResult
import com.alvatec.farmuser.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call switches to Dispatchers.IO, so the suspend functions can be called from the main
 * thread; the caller resumes once the service result returns.
 */
class Repository(private val service: Api) {

    /**
     * 将设备分配到温室
     */
    suspend fun bindDeviceFarmToGreen(id: Int, ids: String): Result<Any> = withContext(
        Dispatchers.IO) {
        // A fresh map is built per call, so request parameters never leak between calls.
        val map = getBaseParams()
        map["green_house_id"] = id
        map["ids"] = ids
        // The labeled return yields the service result, the same as ending with the call as the
        // other methods do.
        return@withContext service.bindDeviceFarmToGreen(map)
    }

    /**
     * 报表
     */
    suspend fun addReport(
        greenHouseId: Int,
        type: Int,
        department: String,
        time: Long,
        content: String,
        images: List<String>
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["green_house_id"] = greenHouseId
        map["assay_type"] = type
        map["assay_department"] = department
        map["assay_time"] = time
        map["conclusion"] = content
        map["img_urls"] = images

        service.addReport(map)
    }

    /**
     * 规格
     */
    suspend fun addSpec(name: String): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["spec_name"] = name

        service.addSpec(map)
    }

    /**
     * 添加品种
     */
    suspend fun addVariety(cropId: Int, name: String): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["crop_id"] = cropId
        map["name"] = name

        service.addVariety(map)
    }

    /**
     * 绑定手机号
     */
    suspend fun bindPhone(prefix: String, phone: String, code: String): Result<Any> =
        withContext(Dispatchers.IO) {
            val map = getBaseParams()
            map["phone_prefix"] = prefix
            map["phone"] = phone
            map["verify_code"] = code

            service.bindPhone(map)
        }

    /**
     * 绑定邮箱
     */
    suspend fun bindEmail(email: String, code: String): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["email"] = email
        map["verify_code"] = code

        service.bindEmail(map)
    }

    /**
     * 首次绑定
     */
    suspend fun bindFirst(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        // Caller entries are added after the base parameters, so a caller key with the same name
        // replaces the base value.
        params.putAll(map)

        service.bindFirst(params)
    }

    /**
     * 添加子温室
     */
    suspend fun addSubGreenhouse(map: Map<String, Any>): Result<Any> = withContext(
        Dispatchers.IO) {
        val params = getBaseParams()
        params.putAll(map)

        service.addSubGreenhouse(params)
    }

    /**
     * 添加用户面板
     */
    suspend fun addUserBoard(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params.putAll(map)

        service.addUserBoard(params)
    }


    /**
     * 添加员工
     */
    suspend fun addStaff(map: Map<String, Any>): Result<PasswordResult> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        // Same override rule as putAll: caller values win over base parameters on duplicate keys.
        for (p in map) {
            params[p.key] = p.value
        }

        service.addStaff(params)
    }
}

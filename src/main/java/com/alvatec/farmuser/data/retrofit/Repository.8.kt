package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.CropItem
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.FilterGreenHouse
import com.alvatec.farmuser.data.GoodsType
import com.alvatec.farmuser.data.Machine
import com.alvatec.farmuser.data.MsgAlarm
import com.alvatec.farmuser.data.PageList
import com.alvatec.farmuser.data.PasswordToken
import com.alvatec.farmuser.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call switches to Dispatchers.IO and builds its request from a fresh getBaseParams() map.
 */
class Repository(
    private val service: Api
) {
    
    suspend fun findPwdThree(code: String?, phone: String?, phonePrefix: String?, email: String?): Result<PasswordToken> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        // Unlike the phone fields, a null code is put into the map as null, not defaulted to an
        // empty string.
        map["verify_code"] = code
        // Without an email the request is a phone reset (type 1), otherwise an email reset (type 2)
        if (email.isNullOrEmpty()) {
            map["type"] = 1
            // A null phone or prefix is still sent, as an empty string, so the key is always
            // present in a phone reset.
            map["phone"] = phone ?: ""
            map["phone_prefix"] = phonePrefix ?: ""
        } else {
            map["type"] = 2
            map["email"] = email
        }
        return@withContext service.findPwdThree(map)
    }

    suspend fun findPwdTwo(phone: String?, phonePrefix: String?, email: String?): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        // Same branching as findPwdThree: an empty email counts as absent, so the request falls
        // back to phone fields. Keep the two methods in step.
        if (email.isNullOrEmpty()) {
            map["type"] = 1
            map["phone"] = phone ?: ""
            map["phone_prefix"] = phonePrefix ?: ""
        } else {
            map["type"] = 2
            map["email"] = email
        }
        return@withContext service.findPwdTwo(map)
    }
    
    suspend fun finishOrdinaryPlan(id: Int): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["plan_id"] = id
        return@withContext service.finishOrdinaryPlan(map)
    }
    
    suspend fun getAlarmList(page: Int, type: Int): Result<PageList<MsgAlarm>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["page"] = page
        // Page size is fixed at 10 per request. The page and read_type values are passed through
        // unchecked.
        map["page_size"] = 10
        map["read_type"] = type
        return@withContext service.getAlarmList(map)
    }
    
    suspend fun getAllCrop(): Result<List<CropItem>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        return@withContext service.getAllCrop(map)
    }
    
    suspend fun getAllFarmingCate(): Result<List<FarmingCate>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        return@withContext service.getAllFarmingCate(map)
    }
    
    suspend fun getAllGoodsType(): Result<List<GoodsType>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        return@withContext service.getAllGoodsType(map)
    }
    
    suspend fun getAllGreenhouse(): Result<List<FilterGreenHouse>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        return@withContext service.getAllGreenhouse(map)
    }
    
    suspend fun getAllMachine(): Result<List<Machine>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        return@withContext service.getAllMachine(map)
    }
    
}

package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Repository(private val service: Api) {

    /**
     * The request runs on the IO dispatcher, so a caller on the main thread is not blocked while
     * it runs.
     */
    suspend fun deleteMachine(id: Int): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["id"] = id
        service.deleteMachine(map)
    }

    suspend fun deletePlan(id: Int): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["id"] = id
        service.delPlan(map)
    }

    suspend fun deletePlanGoods(id: Int, planId: Int): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["id"] = id
        map["plan_id"] = planId
        service.delPlanGoods(map)
    }

    suspend fun deleteReport(id: Int, greenHouseId: Int): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["green_house_id"] = greenHouseId
        map["id"] = id
        service.deleteReport(map)
    }

    suspend fun deleteStaff(id: Int): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        // The staff id is sent under "user_id", not "id".
        map["user_id"] = id
        service.deleteStaff(map)
    }

    suspend fun deleteSubGreenhouse(id: Int): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        // The sub-greenhouse id is sent under "green_house_id".
        map["green_house_id"] = id
        service.deleteSubGreenhouse(map)
    }

    suspend fun deposit(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        // Caller entries are written after the base params, so a caller key that matches a base
        // key replaces the base value.
        map.entries.forEach { params[it.key] = it.value }
        service.deposit(params)
    }

    suspend fun edit(
        nickname: String?,
        company: String?,
        image: String?
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        // A null argument leaves its key out of the request rather than sending a null value.
        nickname?.let { map["nickname"] = it }
        company?.let { map["company"] = it }
        image?.let { map["image"] = it }
        service.edit(map)
    }

    suspend fun editGoods(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        // Caller entries go in after the base params, so on a shared key the caller's value is the
        // one sent.
        map.entries.forEach { params[it.key] = it.value }
        service.editGoods(params)
    }

    suspend fun editGreenhouse(
        houseId: Int,
        name: String,
        area: String,
        regionId: Int,
        category: String
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["name"] = name
        map["region_id"] = regionId
        map["area"] = area
        map["category"] = category
        map["green_house_id"] = houseId
        service.editGreenhouse(map)
    }
}

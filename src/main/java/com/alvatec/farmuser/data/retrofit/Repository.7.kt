package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call switches to Dispatchers.IO and sends getBaseParams() plus its own fields to the
 * matching Api method.
 */
class Repository(private val service: Api) {

    /**
     * The caller's map is applied after the base params, so any key it shares with getBaseParams()
     * overrides the base value. The same holds for the other map-taking edit methods.
     */
    suspend fun editMachine(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) { service.editMachine(getBaseParams().apply { putAll(map) }) }
    suspend fun editOrdinaryPlan(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) { service.editOrdinaryPlan(getBaseParams().apply { putAll(map) }) }
    suspend fun editPlanGoods(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) { service.editPlanGoods(getBaseParams().apply { putAll(map) }) }
    suspend fun editPlanMachine(planId: Int, ids: String): Result<Any> = withContext(Dispatchers.IO) { service.editPlanMachine(getBaseParams().apply { put("plan_id", planId); put("machine_ids", ids) }) }
    // worker_type: 1 for a leader, 2 for an ordinary worker
    suspend fun editPlanWorker(planId: Int, ids: String, isLeader: Boolean): Result<Any> = withContext(Dispatchers.IO) { service.editPlanWorker(getBaseParams().apply { put("plan_id", planId); put("user_ids", ids); put("worker_type", if(isLeader) 1 else 2) }) }
    suspend fun editReport(id: Int, greenHouseId: Int, type: Int, department: String, time: Long, content: String, images: List<String>): Result<Any> = withContext(Dispatchers.IO) { service.editReport(getBaseParams().apply { put("id", id); put("green_house_id", greenHouseId); put("assay_type", type); put("assay_department", department); put("assay_time", time); put("conclusion", content); put("img_urls", images) }) }
    suspend fun editStaff(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) { service.editStaff(getBaseParams().apply { putAll(map) }) }
    suspend fun editSubGreenhouse(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) { service.editSubGreenhouse(getBaseParams().apply { putAll(map) }) }
    suspend fun findPwdFour(token: String, password: String): Result<Any> = withContext(Dispatchers.IO) { 
        service.findPwdFour(getBaseParams().apply {
            put("findPwdToken", token)
            // Encrypted once and reused, so password and repeat_password always carry the
            // identical string.
            val enc = encryptRsa(password)
            put("password", enc)
            put("repeat_password", enc)
        }) 
    }

}

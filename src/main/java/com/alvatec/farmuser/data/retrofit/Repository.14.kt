package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.GreenHouse
import com.alvatec.farmuser.data.MissionList
import com.alvatec.farmuser.data.MsgPlan
import com.alvatec.farmuser.data.PageList
import com.alvatec.farmuser.data.PlanDetail
import com.alvatec.farmuser.data.PlanHistory
import com.alvatec.farmuser.data.PlanTotal
import com.alvatec.farmuser.data.PublicKey
import com.alvatec.farmuser.data.RecoveryDetail
import com.alvatec.farmuser.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspend request functions for plans, plan messages, greenhouses, the public key,
// records and recovery details; each runs on the IO dispatcher.
class Repository(private val service: Api) {

    suspend fun getOrdPlanList(map: Map<String, Any?>): Result<MissionList> =
        withContext(Dispatchers.IO){
            val params = getBaseParams()
            // Caller entries are written after the base params, so a caller key equal to a base
            // key replaces the base value, and null values are copied in as they are.
            map.forEach {
                params[it.key] = it.value
            }
            service.getOrdPlanList(params)
        }

    suspend fun getOrdPlanTdTotal(): Result<PlanTotal> = withContext(Dispatchers.IO){
        val params = getBaseParams()
        service.getOrdPlanTdTotal(params)

    }
    suspend fun getOrdinaryPlanDetail(id: Int): Result<PlanDetail> = withContext(Dispatchers.IO){
        val params = getBaseParams()
        params["id"] = id
        service.getOrdinaryPlanDetail(params)
    }
    suspend fun getPlanHistory(): Result<List<PlanHistory>> = withContext(Dispatchers.IO){
        val params = getBaseParams()
        service.getPlanHistory(params)
    }

    suspend fun getPlanMsgList(page: Int, type: Int): Result<PageList<MsgPlan>> =
        withContext(Dispatchers.IO){
            val params = getBaseParams()
            // These keys are set after the base params, so they replace any base value under the
            // same name.
            params["page"] = page
            params["read_type"] = type
            service.getPlanMsgList(params)
        }

    suspend fun getPlantedGreenhouseList(): Result<List<GreenHouse>> =
        withContext(Dispatchers.IO){
            val params = getBaseParams()
            service.getPlantedGreenhouseList(params)
        }

    /**
     * Unlike the other requests, this one sends no base params, only the platform string.
     */
    suspend fun getPublicKey(): Result<PublicKey> = withContext(Dispatchers.IO){
        service.getPublicKey("android")
    }
    suspend fun getRecordList(map: Map<String, Any?>): Result<MissionList> =
        withContext(Dispatchers.IO){
            val params = getBaseParams()
            // Same merge order as getOrdPlanList: caller entries override base params that share a
            // key.
            map.forEach {
                params[it.key] = it.value
            }
            service.getRecordList(params)
        }

    suspend fun getRecoveryDetailList(   page: Int, user_ids: String, crop_level: Int, spec_id: Int, planId: Int, zone_id: Int, startTime: Long, endTime: Long ): Result<PageList<RecoveryDetail>> =
        withContext(Dispatchers.IO){
            val params = getBaseParams()
            params["page"] = page
            // Page size is fixed at 10, so callers choose only the page number.
            params["page_size"] = 10
            params["user_ids"] = user_ids
            params["start_time"] = startTime
            params["end_time"] = endTime
            params["crop_level"] = crop_level
            params["spec_id"] = spec_id
            params["plant_id"] = planId
            params["zone_id"] = zone_id
            service.getRecoveryDetailList(params)
        }

}

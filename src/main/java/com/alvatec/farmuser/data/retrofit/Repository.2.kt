package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspend functions that add machine types, plans, plan goods, plan machines, plan workers,
// records, recoveries and regions through the API service, running each call on the IO dispatcher.
class Repository(private val service: Api) {

    /**
     * Runs on the IO dispatcher so the blocking service call stays off the caller's thread. The
     * caller suspends until the Result returns.
     */
    suspend fun addMachineType(name: String): Result<Any>  = withContext(
        Dispatchers.IO) {
        val params = getBaseParams()
        // Set after getBaseParams, so "name" wins over any base entry with the same key.
        params["name"] = name
        service.addMachineType(params)
    }

    suspend fun addOrdinaryPlan(map: Map<String, Any>): Result<Any> =
        withContext(Dispatchers.IO) {
            val params = getBaseParams()
            // Entries are copied after the base params, so a caller key that matches a base key
            // replaces the base value. The map itself is never modified.
            map.forEach { (key, value) ->
                params[key] = value
            }
            service.addOrdinaryPlan(params)
        }

    suspend fun addPlanGoods(map: Map<String, Any>): Result<Any> = withContext(
        Dispatchers.IO) {
        val params = getBaseParams()
        map.forEach { (key, value) ->
            params[key] = value
        }
        service.addPlanGoods(params)
    }

    suspend fun addPlanMachine(planId: Int, machineId: Int): Result<Any> = withContext(
        Dispatchers.IO) {
        val params = getBaseParams()
        // The ids are sent as Int values. They are not checked here, so zero or negative ids go
        // through unchanged.
        params["plan_id"] = planId
        params["machine_id"] = machineId
        service.addPlanMachine(params)
    }

    suspend fun addPlanWorker(planId: Int, userId: Int, workerType: Int): Result<Any> = withContext(
        Dispatchers.IO) {
        val params = getBaseParams()
        params["plan_id"] = planId
        params["user_id"] = userId
        params["worker_type"] = workerType
        service.addPlanGoods(params)
    }

    suspend fun addRecord(map: Map<String, Any>): Result<Any> = withContext(
        Dispatchers.IO) {
        val params = getBaseParams()
        map.forEach { (key, value) ->
            params[key] = value
        }
        service.addRecord(params)}

    suspend fun addRecovery(map: Map<String, Any>): Result<Any>  = withContext(
        Dispatchers.IO) {
        val params = getBaseParams()
        map.forEach { (key, value) ->
            params[key] = value
        }
        service.addRecovery(params)
    }

    suspend fun addRecoveryByUser(map: Map<String, Any>): Result<Any> =
        withContext(Dispatchers.IO) {
            val params = getBaseParams()
            map.forEach { (key, value) ->
                params[key] = value
            }
            service.addRecoveryByUser(params)
        }

    suspend fun addRegion(name: String): Result<Any> = withContext(
        Dispatchers.IO) {
        val params = getBaseParams()
        params["name"] = name
        service.addRegion(params)
    }
}

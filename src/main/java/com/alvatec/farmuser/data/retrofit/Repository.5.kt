package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each call switches to Dispatchers.IO, so callers can start it from a main-thread coroutine.
 * Every request begins with getBaseParams() and then adds its own keys.
 */
class Repository(private val service: Api,) {
    suspend fun clearToken() = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.clearToken(params)
    }

    suspend fun commentPlan(
        map: Map<String, Any>,
    ) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        // Extra request fields are merged over the shared base parameters
        map.forEach {
            // A caller key that matches a base key replaces the base value.
            params[it.key] = it.value
        }
        service.commentPlan(params)
    }

    /**
     * The direction is sent as given under "direction_type", with no range check here.
     */
    suspend fun controlDirection(sn: String, direction: Int) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["sn"] = sn
        params["direction_type"] = direction
        service.controlDirection(params)
    }

    suspend fun controlFlip(sn: String) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["sn"] = sn
        service.controlFlip(params)
    }

    suspend fun controlFocalLength(sn: String, focal: Int) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["sn"] = sn
        params["focal_length_type"] = focal
        service.controlFocalLength(params)
    }

    suspend fun deleteBoard(id: Int) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["board_id"] = id
        service.deleteBoard(params)
    }

    /**
     * The chart is sent together with its board, so both ids are required.
     */
    suspend fun deleteBoardChart(boardId: Int, boardChartId: Int) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["board_id"] = boardId
        params["board_chart_id"] = boardChartId
        service.deleteBoardChart(params)
    }

    suspend fun deleteDevice(id: Int) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["id"] = id
        service.deleteDevice(params)
    }

    suspend fun deleteGoods(id: Int) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["id"] = id
        service.deleteGoods(params)
    }

    suspend fun deleteGreenhouse(id: Int) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        // This endpoint uses "green_house_id", while device and goods deletes use plain "id".
        params["green_house_id"] = id
        service.deleteGreenhouse(params)
    }

}

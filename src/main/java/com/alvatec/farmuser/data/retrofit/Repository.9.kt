package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.AlarmDistributionList
import com.alvatec.farmuser.data.AlarmRankingList
import com.alvatec.farmuser.data.AlarmStatistic
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.CameraInfo
import com.alvatec.farmuser.data.ChartEdit
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.Role
import com.alvatec.farmuser.data.SpecItem
import com.alvatec.farmuser.data.StaffResult
import com.alvatec.farmuser.data.Variety
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspending calls that fetch roles, specs, users, varieties, auth, board charts, cameras
// and alarm charts from the API, each merged with the shared base parameters.
class Repository(
    private val service: Api
) {

    /**
     * Every call runs on Dispatchers.IO, so these functions can be called from the main thread.
     */
    suspend fun getAllRole(): Result<List<Role>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getAllRole(params)
    }

    suspend fun getAllSpec(): Result<List<SpecItem>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getAllSpec(params)
    }

    suspend fun getAllUser(): Result<StaffResult> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getAllUser(params)
    }

    suspend fun getAllVariety(id: Int): Result<List<Variety>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        // Set after the base parameters are built, so this id replaces any "crop_id" already among
        // them.
        params["crop_id"] = id
        service.getAllVariety(params)
    }

    suspend fun getAuth(): Result<List<Auth>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getAuth(params)
    }


    suspend fun getBoardChartList(id: Int): Result<List<ChartEdit>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["board_id"] = id
        service.getBoardChartList(params)
    }

    suspend fun getCameraList(): Result<List<CameraInfo>> = withContext(Dispatchers.IO) {
        val st = getBaseParams()
        service.getCameraList(st)
    }


    suspend fun getChartAlarmDistribution(map: Map<String, Any>): Result<AlarmDistributionList> =
        withContext(Dispatchers.IO) {
            val params = getBaseParams()
            // Caller entries are copied after the base parameters, so a key present in both is
            // sent with the caller's value. An empty map sends only the base parameters.
            for (entry in map) {
                params[entry.key] = entry.value
            }
            service.getChartAlarmDistribution(params)
        }


    suspend fun getChartAlarmRanking(map: Map<String, Any>): Result<AlarmRankingList> =
        withContext(Dispatchers.IO) {
            val st = getBaseParams()
            // Same merge as the alarm distribution call: caller keys replace base keys of the same
            // name.
            for (entry in map) {
                st[entry.key] = entry.value
            }
            service.getChartAlarmRanking(st)
        }

    suspend fun getChartAlarmStatistic(map: Map<String, Any>): Result<AlarmStatistic> =
        withContext(Dispatchers.IO) {
            val st = getBaseParams()
            // Same merge order here, so the caller's values win on duplicate keys.
            for (entry in map) {
                st[entry.key] = entry.value
            }
            service.getChartAlarmStatistic(st)
        }

}

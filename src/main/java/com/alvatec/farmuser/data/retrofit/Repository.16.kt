package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.BoardTab
import com.alvatec.farmuser.data.ChartCategory
import com.alvatec.farmuser.data.GreenHouseRegion
import com.alvatec.farmuser.data.Login
import com.alvatec.farmuser.data.LoginOrBindWeChat
import com.alvatec.farmuser.data.PageList
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.UserPlan
import com.alvatec.farmuser.data.UserZone
import com.alvatec.farmuser.data.WareHouse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspending calls that fetch user boards, charts, plans and zones, warehouses
// and zones, and log in, log out or bind WeChat. Every request starts from the
// shared base parameters.
class Repository(private val service: Api) {

    /**
     * Each call runs on Dispatchers.IO, so callers may suspend on it from the main thread.
     */
    suspend fun getUserBoardList(): Result<List<BoardTab>> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        service.getUserBoardList(data)
    }

    suspend fun getUserChartList(): Result<List<ChartCategory>> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        service.getUserChartList(data)
    }

    suspend fun getUserOrdPlanList(id: Int, page: Int): Result<PageList<UserPlan>> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        // user_id and page are set after the base parameters, so they win over any base entry with
        // the same key.
        data["user_id"] = id
        data["page"] = page
        service.getUserOrdPlanList(data)
    }

    suspend fun getUserZoneList(id: Int): Result<List<UserZone>> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        data["user_id"] = id
        service.getUserZoneList(data)
    }

    suspend fun getWarehouse(): Result<List<WareHouse>> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        service.getWarehouse(data)
    }

    suspend fun getZoneList(): Result<List<GreenHouseRegion>> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        service.getZoneList(data)
    }

    suspend fun login(username: String, password: String): Result<Login> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        data["username"] = username
        // Only the password goes through encryptRsa; the username is sent as given.
        data["password"] = encryptRsa(password)
        service.login(data)
    }

    suspend fun loginFarm(id: Int): Result<Any> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        // The farm id goes under "id", not "user_id".
        data["id"] = id
        service.loginFarms(data)
    }

    suspend fun loginOrBindWeChat(map: Map<String, Any>): Result<LoginOrBindWeChat> =
        withContext(Dispatchers.IO) {
            val data = getBaseParams()
            // Caller entries are written after the base parameters, so a caller key that matches a
            // base key replaces the base value in the request.
            map.entries.forEach {
                data[it.key] = it.value
            }
            service.loginOrBindWeChat(data)
        }

    suspend fun logout(): Result<Any> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        service.logout(data)
    }
}

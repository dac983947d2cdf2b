package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.PageList
import com.alvatec.farmuser.data.RecoveryStatisticsPageList
import com.alvatec.farmuser.data.RegionItem
import com.alvatec.farmuser.data.Report
import com.alvatec.farmuser.data.ReportType
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.SelectUnit
import com.alvatec.farmuser.data.SubGreenhouseInfo
import com.alvatec.farmuser.data.SystemMsg
import com.alvatec.farmuser.data.Thresholds
import com.alvatec.farmuser.data.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each Api call runs inside withContext(Dispatchers.IO), so callers on the main thread are not
 * blocked. Every request starts from getBaseParams() and adds only its own keys.
 */
class Repository
constructor(
        private val service: Api
) {

    /**
     * 回收统计列表
     */
    suspend fun getRecoveryStatisticsList(
        page: Int,
        startTime: Long,
        endTime: Long,
    ): Result<RecoveryStatisticsPageList> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        // page is passed through as given, with no lower bound applied here.
        map["page"] = page
        // start_time and end_time are sent unchanged. Nothing here checks that startTime is not
        // after endTime, or what unit they use.
        map["start_time"] = startTime
        map["end_time"] = endTime
        // The service's Result is returned unchanged, and any exception from the call reaches the
        // caller.
        return@withContext service.getRecoveryStatisticsList(map)
    }


    /**
     * 获取区域列表
     */
    suspend fun getRegionList(): Result<List<RegionItem>> =
        withContext(Dispatchers.IO) {
            val map = getBaseParams()

            return@withContext service.getRegionList(map)
        }

    /**
     * 获取某一智控终端中创建的报表的列表
     */
    suspend fun getReportList(id: Int): Result<List<Report>> =
        withContext(Dispatchers.IO) {
            val map = getBaseParams()
            // The id is sent under the key green_house_id. getReportList, getSubGreenhouse and
            // getThresholds all use this same key.
            map["green_house_id"] = id
            return@withContext service.getReportList(map)
        }

    /**
     * 获取报表类型列表
     */
    suspend fun getReportTypeList(): Result<List<ReportType>> =
        withContext(Dispatchers.IO) {
            val map = getBaseParams()
            return@withContext service.getReportTypeList(map)
        }

    /**
     * 获取子温室列表
     */
    suspend fun getSubGreenhouse(id: Int): Result<List<SubGreenhouseInfo>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["green_house_id"] = id
        return@withContext service.getSubGreenhouse(map)
    }

    /**
     * 系统消息列表
     */
    suspend fun getSystemMsgList(page: Int): Result<PageList<SystemMsg>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["page"] = page
        return@withContext service.getSystemMsgList(map)
    }

    /**
     * 获取阈值信息
     */
    suspend fun getThresholds(id: Int): Result<Thresholds> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["green_house_id"] = id
        return@withContext service.getThresholds(map)
    }

    /**
     * 获取未绑定的所有设备的列表接口
     */
    suspend fun getUnbindDevices(): Result<List<Device>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        return@withContext service.getUnbindDevices(map)
    }

    /**
     * 获取所有单位
     */
    suspend fun getUnits(): Result<List<SelectUnit>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        return@withContext service.getUnits(map)
    }

    /**
     * 获取用户信息接口
     */
    suspend fun getUser(): Result<User> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        return@withContext service.getUser(map)
    }

}

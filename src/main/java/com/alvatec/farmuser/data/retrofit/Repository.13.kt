package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.CameraShot
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.DeviceMetricInfo
import com.alvatec.farmuser.data.ItemDeviceBoard
import com.alvatec.farmuser.data.MachineDetail
import com.alvatec.farmuser.data.MachineList
import com.alvatec.farmuser.data.MachineType
import com.alvatec.farmuser.data.MachineUseHistory
import com.alvatec.farmuser.data.NaviList
import com.alvatec.farmuser.data.PageList
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.StaffInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call switches to Dispatchers.IO, so callers may invoke these from the main thread. Each
 * request sends the base parameters plus that call's own keys.
 */
class Repository {
    private val service: Api
    suspend fun getInfo(id: Int): Result<StaffInfo> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        // Keys set after getBaseParams() replace any base entry with the same name.
        params["user_id"] = id
        service.getInfo(params)
    }

    suspend fun getLastCameraShot(id: Int): Result<CameraShot> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["device_id"] = id
        service.getLastCameraShot(params)
    }

    suspend fun getLatestMetricDataWithAllDevice(): Result<List<ItemDeviceBoard>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getLatestMetricDataWithAllDevice(params)
    }

    suspend fun getMachineAllType(): Result<List<MachineType>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getMachineAllType(params)
    }

    /**
     * Only the base parameters are sent. No type is passed despite the name.
     */
    suspend fun getMachineByType(): Result<List<MachineList>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getMachineByType(params)
    }

    suspend fun getMachineDetail(id: Int): Result<MachineDetail> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["id"] = id
        service.getMachineDetail(params)
    }

    suspend fun getMachineUses(id: Int, page: Int): Result<PageList<MachineUseHistory>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["id"] = id
        params["page"] = page
        service.getMachineUses(params)
    }

    /**
     * start and end are sent unchanged as start_time and end_time. No ordering between them is
     * checked here.
     */
    suspend fun getMetricDataInfo(
        deviceId: Int,
        metricId: Int,
        start: Long,
        end: Long
    ): Result<List<DeviceMetricInfo>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["device_id"] = deviceId
        params["metric_id"] = metricId
        params["start_time"] = start
        params["end_time"] = end
        service.getMetricDataInfo(params)
    }

    suspend fun getMetricDeviceList(id: Int): Result<List<Device>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        // This id is sent as green_house_id, not as a device id.
        params["green_house_id"] = id
        service.getMetricDeviceList(params)
    }

    suspend fun getNaviList(): Result<NaviList> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getNaviList(params)
    }
}

/*
 * Declares every backend endpoint as a suspend Retrofit function, which Retrofit turns into an
 * HTTP POST to its base URL plus the path in the annotation. Nearly all calls take one mutable map
 * as the request body and return the server's Result envelope, typed by its payload. The region
 * lists, the public key and the upload break that shape. Callers await each function from a
 * coroutine. A failed connection, a non-2xx status or a body that cannot be parsed is thrown as an
 * exception, not returned as a Result, so whatever launches these calls has to catch it.
 */
package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.AlarmDistributionList
import com.alvatec.farmuser.data.AlarmRankingList
import com.alvatec.farmuser.data.AlarmStatistic
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.BindToken
import com.alvatec.farmuser.data.BoardTab
import com.alvatec.farmuser.data.CameraDevicePageList
import com.alvatec.farmuser.data.CameraInfo
import com.alvatec.farmuser.data.CameraShot
import com.alvatec.farmuser.data.ChartCategory
import com.alvatec.farmuser.data.ChartEdit
import com.alvatec.farmuser.data.ChartOptionValue
import com.alvatec.farmuser.data.ChinaRegion
import com.alvatec.farmuser.data.CropItem
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.DeviceLog
import com.alvatec.farmuser.data.DeviceMetricInfo
import com.alvatec.farmuser.data.DeviceMetricTab
import com.alvatec.farmuser.data.DeviceNode
import com.alvatec.farmuser.data.DeviceStatistic
import com.alvatec.farmuser.data.DeviceToken
import com.alvatec.farmuser.data.DeviceType
import com.alvatec.farmuser.data.DomainList
import com.alvatec.farmuser.data.EditGoodsInfo
import com.alvatec.farmuser.data.Farm
import com.alvatec.farmuser.data.FarmRecord
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.FilterGreenHouse
import com.alvatec.farmuser.data.Forecast
import com.alvatec.farmuser.data.GoodsInfo
import com.alvatec.farmuser.data.GoodsList
import com.alvatec.farmuser.data.GoodsStockSelList
import com.alvatec.farmuser.data.GoodsType
import com.alvatec.farmuser.data.GoodsType2
import com.alvatec.farmuser.data.GreenHouse
import com.alvatec.farmuser.data.GreenHouseBaseData
import com.alvatec.farmuser.data.GreenHouseList
import com.alvatec.farmuser.data.GreenHouseRegion
import com.alvatec.farmuser.data.InPutGoodsUnit
import com.alvatec.farmuser.data.ItemBatch
import com.alvatec.farmuser.data.ItemDeviceBoard
import com.alvatec.farmuser.data.Login
import com.alvatec.farmuser.data.LoginOrBindWeChat
import com.alvatec.farmuser.data.LoginTokenData
import com.alvatec.farmuser.data.Machine
import com.alvatec.farmuser.data.MachineDetail
import com.alvatec.farmuser.data.MachineList
import com.alvatec.farmuser.data.MachineType
import com.alvatec.farmuser.data.MachineUseHistory
import com.alvatec.farmuser.data.MessageOverview
import com.alvatec.farmuser.data.MetricTrend
import com.alvatec.farmuser.data.MissionList
import com.alvatec.farmuser.data.MsgAlarm
import com.alvatec.farmuser.data.MsgPlan
import com.alvatec.farmuser.data.NaviList
import com.alvatec.farmuser.data.PageList
import com.alvatec.farmuser.data.PasswordResult
import com.alvatec.farmuser.data.PasswordToken
import com.alvatec.farmuser.data.PlanDetail
import com.alvatec.farmuser.data.PlanHistory
import com.alvatec.farmuser.data.PlanTotal
import com.alvatec.farmuser.data.PlotAlarm
import com.alvatec.farmuser.data.PublicKey
import com.alvatec.farmuser.data.RecoveryDetail
import com.alvatec.farmuser.data.RecoveryStatisticsPageList
import com.alvatec.farmuser.data.RegionItem
import com.alvatec.farmuser.data.Report
import com.alvatec.farmuser.data.ReportType
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.Role
import com.alvatec.farmuser.data.SelectUnit
import com.alvatec.farmuser.data.SpecItem
import com.alvatec.farmuser.data.StaffInfo
import com.alvatec.farmuser.data.StaffResult
import com.alvatec.farmuser.data.SubGreenhouseInfo
import com.alvatec.farmuser.data.SystemMsg
import com.alvatec.farmuser.data.TaskStatistic
import com.alvatec.farmuser.data.Thresholds
import com.alvatec.farmuser.data.Town
import com.alvatec.farmuser.data.UnreadCount
import com.alvatec.farmuser.data.UploadResult
import com.alvatec.farmuser.data.User
import com.alvatec.farmuser.data.UserPlan
import com.alvatec.farmuser.data.UserZone
import com.alvatec.farmuser.data.Variety
import com.alvatec.farmuser.data.VideoUrl
import com.alvatec.farmuser.data.WareHouse
import com.alvatec.farmuser.data.WaterStatistic
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend's REST interface. Every call posts the Repository's parameter map as a JSON body to
 * mobile/<method name>; upload sends a multipart form, and the region and public-key calls take a query.
 */
interface Api {
    /**
     * Like most add, edit and delete calls, this one types its payload as Any. Nothing typed comes
     * back, so a caller can only use the envelope and whether the call threw.
     */
    @POST("mobile/addBoardChart")
    suspend fun addBoardChart(@Body params: MutableMap<String, Any>): Result<Any>

    /**
     * The body type is MutableMap<String, Any>, and Any is non-null, so no entry can hold null. An
     * optional field has to be left out or given a default, as the sub-plot form does by sending
     * crop_id 0 when no crop is chosen.
     */
    @POST("mobile/addDeviceToGreenhouse")
    suspend fun addDeviceToGreenhouse(@Body params: MutableMap<String, Any>): Result<Any>

    /**
     * Because these are suspend functions, Retrofit enqueues the request and suspends instead of
     * blocking. They can therefore be awaited from a coroutine on the main thread.
     */
    @POST("mobile/addFarm")
    suspend fun addFarm(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addFarmNoticeMsg")
    suspend fun addFarmNoticeMsg(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addFarmingCate")
    suspend fun addFarmingCate(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addGoods")
    suspend fun addGoods(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addGoodsType")
    suspend fun addGoodsType(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addGreenhouse")
    suspend fun addGreenhouse(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addMachine")
    suspend fun addMachine(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addMachineType")
    suspend fun addMachineType(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addOrdinaryPlan")
    suspend fun addOrdinaryPlan(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addPlanGoods")
    suspend fun addPlanGoods(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addPlanMachine")
    suspend fun addPlanMachine(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addPlanWorker")
    suspend fun addPlanWorker(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addRecord")
    suspend fun addRecord(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addRecovery")
    suspend fun addRecovery(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addRecoveryByUser")
    suspend fun addRecoveryByUser(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addRegion")
    suspend fun addRegion(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addReport")
    suspend fun addReport(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addSpec")
    suspend fun addSpec(@Body params: MutableMap<String, Any>): Result<Any>

    /**
     * Unlike the other add calls, addStaff returns a typed PasswordResult payload instead of Any.
     */
    @POST("mobile/addStaff")
    suspend fun addStaff(@Body params: MutableMap<String, Any>): Result<PasswordResult>

    @POST("mobile/addSubGreenhouse")
    suspend fun addSubGreenhouse(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addUserBoard")
    suspend fun addUserBoard(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/addVariety")
    suspend fun addVariety(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/bindDeviceFarmToGreen")
    suspend fun bindDeviceFarmToGreen(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/bindEmail")
    suspend fun bindEmail(@Body params: MutableMap<String, Any>): Result<Any>

    /**
     * Of the three bind steps, bindFirst returns nothing typed. bindSecond returns a BindToken and
     * bindThird returns LoginTokenData.
     */
    @POST("mobile/bindFirst")
    suspend fun bindFirst(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/bindPhone")
    suspend fun bindPhone(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/bindSecond")
    suspend fun bindSecond(@Body params: MutableMap<String, Any>): Result<BindToken>

    @POST("mobile/bindThird")
    suspend fun bindThird(@Body params: MutableMap<String, Any>): Result<LoginTokenData>

    @POST("mobile/changeEmail")
    suspend fun changeEmail(@Body params: MutableMap<String, Any>): Result<Any>

    /**
     * changePassword and changePwd post to two different paths with identical signatures. The
     * compiler cannot catch a call made to the wrong one, so choose by path.
     */
    @POST("mobile/changePassword")
    suspend fun changePassword(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/changePhone")
    suspend fun changePhone(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/changePwd")
    suspend fun changePwd(@Body params: MutableMap<String, Any>): Result<Any>

    /**
     * checkDevice is one of the few checks that returns data, a DeviceType. The other check calls
     * return Any.
     */
    @POST("mobile/checkDevice")
    suspend fun checkDevice(@Body params: MutableMap<String, Any>): Result<DeviceType>

    @POST("mobile/checkEmailCode")
    suspend fun checkEmailCode(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/checkSmsCode")
    suspend fun checkSmsCode(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/clearToken")
    suspend fun clearToken(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/commentPlan")
    suspend fun commentPlan(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/controlDirection")
    suspend fun controlDirection(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/controlFlip")
    suspend fun controlFlip(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/controlFocalLength")
    suspend fun controlFocalLength(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/delPlan")
    suspend fun delPlan(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/delPlanGoods")
    suspend fun delPlanGoods(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/deleteBoard")
    suspend fun deleteBoard(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/deleteBoardChart")
    suspend fun deleteBoardChart(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/deleteDevice")
    suspend fun deleteDevice(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/deleteGoods")
    suspend fun deleteGoods(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/deleteGreenhouse")
    suspend fun deleteGreenhouse(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/deleteMachine")
    suspend fun deleteMachine(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/deleteReport")
    suspend fun deleteReport(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/deleteStaff")
    suspend fun deleteStaff(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/deleteSubGreenhouse")
    suspend fun deleteSubGreenhouse(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/deposit")
    suspend fun deposit(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/edit")
    suspend fun edit(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/editGoods")
    suspend fun editGoods(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/editGreenhouse")
    suspend fun editGreenhouse(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/editMachine")
    suspend fun editMachine(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/editOrdinaryPlan")
    suspend fun editOrdinaryPlan(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/editPlanGoods")
    suspend fun editPlanGoods(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/editPlanMachine")
    suspend fun editPlanMachine(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/editPlanWorker")
    suspend fun editPlanWorker(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/editReport")
    suspend fun editReport(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/editStaff")
    suspend fun editStaff(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/editSubGreenhouse")
    suspend fun editSubGreenhouse(@Body params: MutableMap<String, Any>): Result<Any>

    /**
     * The password-recovery steps are split across findPwdTwo, findPwdThree and findPwdFour. Only
     * findPwdThree returns a payload: a PasswordToken, the same type registerTwo returns.
     */
    @POST("mobile/findPwdFour")
    suspend fun findPwdFour(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/findPwdThree")
    suspend fun findPwdThree(@Body params: MutableMap<String, Any>): Result<PasswordToken>

    @POST("mobile/findPwdTwo")
    suspend fun findPwdTwo(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/finishOrdinaryPlan")
    suspend fun finishOrdinaryPlan(@Body params: MutableMap<String, Any>): Result<Any>

    /**
     * Paged lists come back as PageList<T>. Retrofit passes the full generic type from this
     * signature to its converter, so the items are built as MsgAlarm objects rather than untyped
     * maps.
     */
    @POST("mobile/getAlarmList")
    suspend fun getAlarmList(@Body params: MutableMap<String, Any>): Result<PageList<MsgAlarm>>

    @POST("mobile/getAllCrop")
    suspend fun getAllCrop(@Body params: MutableMap<String, Any>): Result<List<CropItem>>

    @POST("mobile/getAllFarmingCate")
    suspend fun getAllFarmingCate(@Body params: MutableMap<String, Any>): Result<List<FarmingCate>>

    @POST("mobile/getAllGoodsType")
    suspend fun getAllGoodsType(@Body params: MutableMap<String, Any>): Result<List<GoodsType>>

    @POST("mobile/getAllGreenhouse")
    suspend fun getAllGreenhouse(@Body params: MutableMap<String, Any>): Result<List<FilterGreenHouse>>

    @POST("mobile/getAllMachine")
    suspend fun getAllMachine(@Body params: MutableMap<String, Any>): Result<List<Machine>>

    @POST("mobile/getAllRole")
    suspend fun getAllRole(@Body params: MutableMap<String, Any>): Result<List<Role>>

    @POST("mobile/getAllSpec")
    suspend fun getAllSpec(@Body params: MutableMap<String, Any>): Result<List<SpecItem>>

    /**
     * getAllUser returns a StaffResult object, not a list like the other getAll calls.
     */
    @POST("mobile/getAllUser")
    suspend fun getAllUser(@Body params: MutableMap<String, Any>): Result<StaffResult>

    @POST("mobile/getAllVariety")
    suspend fun getAllVariety(@Body params: MutableMap<String, Any>): Result<List<Variety>>

    @POST("mobile/getAuth")
    suspend fun getAuth(@Body params: MutableMap<String, Any>): Result<List<Auth>>

    @POST("mobile/getBoardChartList")
    suspend fun getBoardChartList(@Body params: MutableMap<String, Any>): Result<List<ChartEdit>>

    @POST("mobile/getCameraList")
    suspend fun getCameraList(@Body params: MutableMap<String, Any>): Result<List<CameraInfo>>

    @POST("mobile/getChartAlarmDistribution")
    suspend fun getChartAlarmDistribution(@Body params: MutableMap<String, Any>): Result<AlarmDistributionList>

    @POST("mobile/getChartAlarmRanking")
    suspend fun getChartAlarmRanking(@Body params: MutableMap<String, Any>): Result<AlarmRankingList>

    @POST("mobile/getChartAlarmStatistic")
    suspend fun getChartAlarmStatistic(@Body params: MutableMap<String, Any>): Result<AlarmStatistic>

    @POST("mobile/getChartDeviceStatistic")
    suspend fun getChartDeviceStatistic(@Body params: MutableMap<String, Any>): Result<DeviceStatistic>

    @POST("mobile/getChartFarmingStatistic")
    suspend fun getChartFarmingStatistic(@Body params: MutableMap<String, Any>): Result<FarmRecord>

    /**
     * getChartMetricTrend and getDeviceMetricData both decode into List<MetricTrend>, so one chart
     * model can serve both responses.
     */
    @POST("mobile/getChartMetricTrend")
    suspend fun getChartMetricTrend(@Body params: MutableMap<String, Any>): Result<List<MetricTrend>>

    @POST("mobile/getChartParamOptionList")
    suspend fun getChartParamOptionList(@Body params: MutableMap<String, Any>): Result<List<ChartOptionValue>>

    /**
     * getChartRainForecast and getChartTempForecast share the Forecast type. They differ only in
     * the path they post to.
     */
    @POST("mobile/getChartRainForecast")
    suspend fun getChartRainForecast(@Body params: MutableMap<String, Any>): Result<Forecast>

    @POST("mobile/getChartTaskStatistic")
    suspend fun getChartTaskStatistic(@Body params: MutableMap<String, Any>): Result<TaskStatistic>

    @POST("mobile/getChartTempForecast")
    suspend fun getChartTempForecast(@Body params: MutableMap<String, Any>): Result<Forecast>

    @POST("mobile/getChartWaterStatistic")
    suspend fun getChartWaterStatistic(@Body params: MutableMap<String, Any>): Result<WaterStatistic>

    /**
     * getChinaRegion takes no parameters and returns a bare list with no Result envelope, so there
     * is no server status to inspect. Retrofit still sends a POST, with an empty body. Errors
     * surface only as thrown exceptions.
     */
    @POST("mobile/getChinaRegion")
    suspend fun getChinaRegion(): List<ChinaRegion>

    @POST("mobile/getCurrAlarmMessage")
    suspend fun getCurrAlarmMessage(@Body params: MutableMap<String, Any>): Result<List<PlotAlarm>>

    @POST("mobile/getDeviceCtrlLogs")
    suspend fun getDeviceCtrlLogs(@Body params: MutableMap<String, Any>): Result<PageList<DeviceLog>>

    @POST("mobile/getDeviceMetricData")
    suspend fun getDeviceMetricData(@Body params: MutableMap<String, Any>): Result<List<MetricTrend>>

    @POST("mobile/getDeviceMetrics")
    suspend fun getDeviceMetrics(@Body params: MutableMap<String, Any>): Result<List<DeviceMetricTab>>

    @POST("mobile/getDeviceNodes")
    suspend fun getDeviceNodes(@Body params: MutableMap<String, Any>): Result<List<DeviceNode>>

    @POST("mobile/getDeviceToken")
    suspend fun getDeviceToken(@Body params: MutableMap<String, Any>): Result<DeviceToken>

    /**
     * getDevices, getMetricDeviceList and getUnbindDevices all return List<Device>. Only the path
     * tells them apart.
     */
    @POST("mobile/getDevices")
    suspend fun getDevices(@Body params: MutableMap<String, Any>): Result<List<Device>>

    @POST("mobile/getEditGoodsInfo")
    suspend fun getEditGoodsInfo(@Body params: MutableMap<String, Any>): Result<EditGoodsInfo>

    @POST("mobile/getFarms")
    suspend fun getFarms(@Body params: MutableMap<String, Any>): Result<List<Farm>>

    /**
     * The country is appended to the URL as a query parameter, not placed in a body, and Retrofit
     * URL-encodes the value. Like getChinaRegion, the response is a bare list without an envelope.
     */
    @POST("mobile/getForeignRegion")
    suspend fun getForeignRegion(@Query("country") country: String): List<Town>

    @POST("mobile/getGallery")
    suspend fun getGallery(@Body params: MutableMap<String, Any>): Result<CameraDevicePageList>

    @POST("mobile/getGoods")
    suspend fun getGoods(@Body params: MutableMap<String, Any>): Result<List<GoodsType2>>

    /**
     * Batches come wrapped in DomainList rather than PageList. The two wrappers are separate
     * types, so a response cannot be parsed as the other.
     */
    @POST("mobile/getGoodsBatchList")
    suspend fun getGoodsBatchList(@Body params: MutableMap<String, Any>): Result<DomainList<ItemBatch>>

    @POST("mobile/getGoodsInfo")
    suspend fun getGoodsInfo(@Body params: MutableMap<String, Any>): Result<GoodsInfo>

    /**
     * getGoodsList returns a GoodsList, while getGoods returns a list of GoodsType2. The two goods
     * queries do not share a response type.
     */
    @POST("mobile/getGoodsList")
    suspend fun getGoodsList(@Body params: MutableMap<String, Any>): Result<GoodsList>

    @POST("mobile/getGoodsStockSelList")
    suspend fun getGoodsStockSelList(@Body params: MutableMap<String, Any>): Result<GoodsStockSelList>

    @POST("mobile/getGoodsUnitList")
    suspend fun getGoodsUnitList(@Body params: MutableMap<String, Any>): Result<List<InPutGoodsUnit>>

    @POST("mobile/getGreenhouseBaseInfo")
    suspend fun getGreenhouseBaseInfo(@Body params: MutableMap<String, Any>): Result<GreenHouseBaseData>

    @POST("mobile/getGreenhouseList")
    suspend fun getGreenhouseList(@Body params: MutableMap<String, Any>): Result<GreenHouseList>

    @POST("mobile/getInfo")
    suspend fun getInfo(@Body params: MutableMap<String, Any>): Result<StaffInfo>

    @POST("mobile/getLastCameraShot")
    suspend fun getLastCameraShot(@Body params: MutableMap<String, Any>): Result<CameraShot>

    @POST("mobile/getLatestMetricDataWithAllDevice")
    suspend fun getLatestMetricDataWithAllDevice(@Body params: MutableMap<String, Any>): Result<List<ItemDeviceBoard>>

    @POST("mobile/getMachineAllType")
    suspend fun getMachineAllType(@Body params: MutableMap<String, Any>): Result<List<MachineType>>

    @POST("mobile/getMachineByType")
    suspend fun getMachineByType(@Body params: MutableMap<String, Any>): Result<List<MachineList>>

    @POST("mobile/getMachineDetail")
    suspend fun getMachineDetail(@Body params: MutableMap<String, Any>): Result<MachineDetail>

    @POST("mobile/getMachineUses")
    suspend fun getMachineUses(@Body params: MutableMap<String, Any>): Result<PageList<MachineUseHistory>>

    @POST("mobile/getMetricDataInfo")
    suspend fun getMetricDataInfo(@Body params: MutableMap<String, Any>): Result<List<DeviceMetricInfo>>

    @POST("mobile/getMetricDeviceList")
    suspend fun getMetricDeviceList(@Body params: MutableMap<String, Any>): Result<List<Device>>

    @POST("mobile/getNaviList")
    suspend fun getNaviList(@Body params: MutableMap<String, Any>): Result<NaviList>

    /**
     * getOrdPlanList and getRecordList both return a MissionList. Only the path separates plans
     * from records.
     */
    @POST("mobile/getOrdPlanList")
    suspend fun getOrdPlanList(@Body params: MutableMap<String, Any>): Result<MissionList>

    @POST("mobile/getOrdPlanTdTotal")
    suspend fun getOrdPlanTdTotal(@Body params: MutableMap<String, Any>): Result<PlanTotal>

    @POST("mobile/getOrdinaryPlanDetail")
    suspend fun getOrdinaryPlanDetail(@Body params: MutableMap<String, Any>): Result<PlanDetail>

    @POST("mobile/getPlanHistory")
    suspend fun getPlanHistory(@Body params: MutableMap<String, Any>): Result<List<PlanHistory>>

    @POST("mobile/getPlanMsgList")
    suspend fun getPlanMsgList(@Body params: MutableMap<String, Any>): Result<PageList<MsgPlan>>

    @POST("mobile/getPlantedGreenhouseList")
    suspend fun getPlantedGreenhouseList(@Body params: MutableMap<String, Any>): Result<List<GreenHouse>>

    /**
     * The platform value also travels in the query string. Unlike the two region calls, this
     * response still uses the Result envelope.
     */
    @POST("mobile/getPublicKey")
    suspend fun getPublicKey(@Query("platform") platform: String): Result<PublicKey>

    @POST("mobile/getRecordList")
    suspend fun getRecordList(@Body params: MutableMap<String, Any>): Result<MissionList>

    @POST("mobile/getRecoveryDetailList")
    suspend fun getRecoveryDetailList(@Body params: MutableMap<String, Any>): Result<PageList<RecoveryDetail>>

    /**
     * getRecoveryStatisticsList has its own page type instead of PageList<T>.
     * getRecoveryDetailList, just above, uses the generic PageList.
     */
    @POST("mobile/getRecoveryStatisticsList")
    suspend fun getRecoveryStatisticsList(@Body params: MutableMap<String, Any>): Result<RecoveryStatisticsPageList>

    @POST("mobile/getRegionList")
    suspend fun getRegionList(@Body params: MutableMap<String, Any>): Result<List<RegionItem>>

    @POST("mobile/getReportList")
    suspend fun getReportList(@Body params: MutableMap<String, Any>): Result<List<Report>>

    @POST("mobile/getReportTypeList")
    suspend fun getReportTypeList(@Body params: MutableMap<String, Any>): Result<List<ReportType>>

    @POST("mobile/getSubGreenhouse")
    suspend fun getSubGreenhouse(@Body params: MutableMap<String, Any>): Result<List<SubGreenhouseInfo>>

    @POST("mobile/getSystemMsgList")
    suspend fun getSystemMsgList(@Body params: MutableMap<String, Any>): Result<PageList<SystemMsg>>

    @POST("mobile/getThresholds")
    suspend fun getThresholds(@Body params: MutableMap<String, Any>): Result<Thresholds>

    @POST("mobile/getUnbindDevices")
    suspend fun getUnbindDevices(@Body params: MutableMap<String, Any>): Result<List<Device>>

    @POST("mobile/getUnits")
    suspend fun getUnits(@Body params: MutableMap<String, Any>): Result<List<SelectUnit>>

    /**
     * User keeps batch outside its constructor. equals, hashCode and copy on this result therefore
     * ignore that field, although isBatch reads it.
     */
    @POST("mobile/getUser")
    suspend fun getUser(@Body params: MutableMap<String, Any>): Result<User>

    @POST("mobile/getUserBoardList")
    suspend fun getUserBoardList(@Body params: MutableMap<String, Any>): Result<List<BoardTab>>

    @POST("mobile/getUserChartList")
    suspend fun getUserChartList(@Body params: MutableMap<String, Any>): Result<List<ChartCategory>>

    /**
     * The items are UserPlan, which implements the adapter item interface and binds its own row
     * layout: a check box and a deadline.
     */
    @POST("mobile/getUserOrdPlanList")
    suspend fun getUserOrdPlanList(@Body params: MutableMap<String, Any>): Result<PageList<UserPlan>>

    @POST("mobile/getUserZoneList")
    suspend fun getUserZoneList(@Body params: MutableMap<String, Any>): Result<List<UserZone>>

    @POST("mobile/getWarehouse")
    suspend fun getWarehouse(@Body params: MutableMap<String, Any>): Result<List<WareHouse>>

    @POST("mobile/getZoneList")
    suspend fun getZoneList(@Body params: MutableMap<String, Any>): Result<List<GreenHouseRegion>>

    /**
     * login and loginOrBindWeChat return different payload types, Login and LoginOrBindWeChat.
     */
    @POST("mobile/login")
    suspend fun login(@Body params: MutableMap<String, Any>): Result<Login>

    @POST("mobile/loginFarms")
    suspend fun loginFarms(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/loginOrBindWeChat")
    suspend fun loginOrBindWeChat(@Body params: MutableMap<String, Any>): Result<LoginOrBindWeChat>

    @POST("mobile/logout")
    suspend fun logout(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/overview")
    suspend fun overview(@Body params: MutableMap<String, Any>): Result<List<MessageOverview>>

    @POST("mobile/postNodeAction")
    suspend fun postNodeAction(@Body params: MutableMap<String, Any>): Result<Any>

    /**
     * Step 1 returns nothing typed. The refreshed node list comes only from regetNodeListStep2,
     * which has the same element type as getDeviceNodes.
     */
    @POST("mobile/regetNodeListStep1")
    suspend fun regetNodeListStep1(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/regetNodeListStep2")
    suspend fun regetNodeListStep2(@Body params: MutableMap<String, Any>): Result<List<DeviceNode>>

    /**
     * Of the three register steps, only registerTwo returns a payload, a PasswordToken.
     */
    @POST("mobile/registerOne")
    suspend fun registerOne(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/registerThree")
    suspend fun registerThree(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/registerTwo")
    suspend fun registerTwo(@Body params: MutableMap<String, Any>): Result<PasswordToken>

    /**
     * remainData is the only call whose payload is a plain String.
     */
    @POST("mobile/remainData")
    suspend fun remainData(@Body params: MutableMap<String, Any>): Result<String>

    @POST("mobile/reportNodeStatus")
    suspend fun reportNodeStatus(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/scoreWorker")
    suspend fun scoreWorker(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/sendEmailCode")
    suspend fun sendEmailCode(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/sendSmsCode")
    suspend fun sendSmsCode(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/setLang")
    suspend fun setLang(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/setPlayHeartbeat")
    suspend fun setPlayHeartbeat(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/setRead")
    suspend fun setRead(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/setReadAll")
    suspend fun setReadAll(@Body params: MutableMap<String, Any>): Result<Any>

    /**
     * startLive returns a VideoUrl. setPlayHeartbeat above it is a separate, untyped call.
     */
    @POST("mobile/startLive")
    suspend fun startLive(@Body params: MutableMap<String, Any>): Result<VideoUrl>

    @POST("mobile/storage")
    suspend fun storage(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/unbindWeChat")
    suspend fun unbindWeChat(@Body params: MutableMap<String, Any>): Result<Any>

    /**
     * The path and the function name are unrealCount, while the payload type is UnreadCount.
     * Renaming the function would not change the request, but editing the path string would.
     */
    @POST("mobile/unrealCount")
    suspend fun unrealCount(@Body params: MutableMap<String, Any>): Result<UnreadCount>

    @POST("mobile/updateBoard")
    suspend fun updateBoard(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/updateChartOption")
    suspend fun updateChartOption(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/updateDevice")
    suspend fun updateDevice(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/updateImages")
    suspend fun updateImages(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/updateNode")
    suspend fun updateNode(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/updateThreshold")
    suspend fun updateThreshold(@Body params: MutableMap<String, Any>): Result<Any>

    @POST("mobile/updateToken")
    suspend fun updateToken(@Body params: MutableMap<String, Any>): Result<Any>

    /**
     * upload is the only call that takes a MultipartBody. Retrofit sends it unchanged, with the
     * body's own multipart content type and boundary, so the map-to-JSON conversion does not
     * apply. In the result, src is the value later requests send back, and url() joins base_url
     * and src for display, giving "" when both are null.
     */
    @POST("mobile/upload")
    suspend fun upload(@Body body: MultipartBody): Result<UploadResult>
}

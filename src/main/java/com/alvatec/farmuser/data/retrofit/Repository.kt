/*
 * Wraps each call of the Api service in a suspend function that switches to the IO dispatcher,
 * builds the request and returns the service's result unchanged. Almost every request starts from
 * getBaseParams, a fresh map holding the platform tag plus the device id and version name read
 * once when the Repository is built. Each method then adds its own fields, or copies a caller's
 * map over them, and hands the map to the service method of the same or a similar name. Password
 * fields pass through encryptRsa, which reads the public key from Cache, so that key must be
 * stored before any login, registration or password change runs. Uploads build a multipart form
 * that repeats the same three base fields by hand.
 */
package com.alvatec.farmuser.data.retrofit

import android.annotation.SuppressLint
import android.content.Context
import com.alvatec.farmuser.data.AlarmDistributionList
import com.alvatec.farmuser.data.AlarmRankingList
import com.alvatec.farmuser.data.AlarmStatistic
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.BindToken
import com.alvatec.farmuser.data.BoardTab
import com.alvatec.farmuser.data.Cache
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
import com.alvatec.farmuser.data.getUUId
import com.alvatec.farmuser.data.getVersionName
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Keeps the Api service and reads two values from the context at construction; the context itself
 * is not stored as a field. Every public method is suspend and does its work inside withContext on
 * the IO dispatcher, so request building, RSA encryption and the service call all run off the
 * caller's thread. Apart from the shared Cache.key read by encryptRsa, no state here changes after
 * construction.
 */
class Repository(private val service: Api, context: Context) {

    /**
     * Read once in the constructor, so every request from this instance carries the same version;
     * a new value only appears in a new Repository.
     */
    private val version = getVersionName(context)

    /**
     * Read once from getUUId and sent as the "mac" field, both in every map request and in both
     * multipart upload forms.
     */
    private val deviceId = getUUId(context)

    // Encrypts with the cached base64 RSA public key and returns the result as base64.
    private fun encryptRsa(str: String): String {
        // encryptRSA takes the UTF-8 bytes of the plaintext, the key bytes decoded from the base64
        // text in Cache.key, a 1024-bit key size and the transformation name. This method never
        // fetches the key, so Cache.key must already hold it. PKCS#1 v1.5 padding is random, so
        // encrypting the same password twice gives two different ciphertexts.
        val secret = EncryptUtils.encryptRSA(
            str.toByteArray(charset = Charsets.UTF_8),
            EncodeUtils.base64Decode(Cache.key.toByteArray(charset = Charsets.UTF_8)),
            1024,
            "RSA/None/PKCS1Padding",
        )
        // Turns the raw ciphertext into base64 text for the request map; one 1024-bit RSA block is
        // 128 bytes, and 128 bytes become 172 base64 characters (43 groups of 4).
        val base64 = EncodeUtils.base64Encode2String(secret)
        return base64
    }


    /**
     * Each call returns a new map, so fields added by one request never leak into another. Callers
     * add or merge their own fields after these three, so a caller key with the same name, such as
     * "version", replaces the base value.
     */
    @SuppressLint("MissingPermission")
    private fun getBaseParams(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        map["platform"] = "android"
        map["mac"] = deviceId
        map["version"] = version
        return map
    }

    /**
     * Copies every caller entry over the base map; the caller's map is only read, never changed,
     * and on a shared key the caller's value wins.
     */
    suspend fun addBoardChart(params: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        params.forEach { (key, value) -> map[key] = value }
        service.addBoardChart(map)
    }

    /**
     * The id goes out as "green_house_id" next to the device's name and serial number "sn";
     * bindDeviceFarmToGreen uses the same greenhouse key but takes a string of device ids instead.
     */
    suspend fun addDeviceToGreenhouse(
        id: Int,
        name: String,
        sn: String
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["green_house_id"] = id
        map["name"] = name
        map["sn"] = sn
        service.addDeviceToGreenhouse(map)
    }

    /**
     * Same merge order as addBoardChart: base fields first, then the caller's farm fields, which
     * win on any clash.
     */
    suspend fun addFarm(
        params: Map<String, Any>
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        params.forEach { (key, value) -> map[key] = value }
        service.addFarm(map)
    }

    /**
     * The text is sent under "notice_content" and nothing else is added beyond the base fields.
     */
    suspend fun addFarmNoticeMsg(
            content: String,
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["notice_content"] = content
        service.addFarmNoticeMsg(map)
    }

    /**
     * The name is sent as "name"; addGoodsType puts its name under "type_name" instead, so the two
     * cannot share a caller-side map.
     */
    suspend fun addFarmingCate(name: String): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["name"] = name
        service.addFarmingCate(map)
    }

    suspend fun addGoods(
        params: Map<String, Any>
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        params.forEach { (key, value) -> map[key] = value }
        service.addGoods(map)
    }

    /**
     * The goods type name uses the key "type_name", unlike addFarmingCate, addMachineType and
     * addRegion, which all use "name".
     */
    suspend fun addGoodsType(name: String): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["type_name"] = name
        service.addGoodsType(map)
    }

    /**
     * The parameter called id is the region and is sent as "region_id"; area stays a String and is
     * passed on without parsing, so "12.5" reaches the service exactly as typed.
     */
    suspend fun addGreenhouse(
            name: String,
            area: String,
            id: Int,
            category: String
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["name"] = name
        map["region_id"] = id
        map["area"] = area
        map["category"] = category
        service.addGreenhouse(map)
    }


    /**
     * The caller's machine fields are merged over the base fields, so a caller key that matches
     * "platform", "mac" or "version" replaces it.
     */
    suspend fun addMachine(
            params: Map<String, Any>
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        params.forEach { (key, value) -> map[key] = value }
        service.addMachine(map)
    }


    // Suspend functions that add machine types, plans, plan goods, plan machines, plan workers,
    // records, recoveries and regions through the API service, running each call on the IO dispatcher.

    suspend fun addMachineType(name: String): Result<Any>  = withContext(
        Dispatchers.IO) {
        // Only the type name is added, under "name", on top of the base fields.
        val params = getBaseParams()
        params["name"] = name
        service.addMachineType(params)
    }

    /**
     * Every field of the plan comes from map; the base fields are laid down first so that map
     * entries win on a clash.
     */
    suspend fun addOrdinaryPlan(map: Map<String, Any>): Result<Any> =
        withContext(Dispatchers.IO) {
            val params = getBaseParams()
            map.forEach { (key, value) ->
                params[key] = value
            }
            service.addOrdinaryPlan(params)
        }

    /**
     * Same merge as addOrdinaryPlan; the goods entries for the plan, including any plan id, must
     * already be inside map because nothing is added here.
     */
    suspend fun addPlanGoods(map: Map<String, Any>): Result<Any> = withContext(
        Dispatchers.IO) {
        val params = getBaseParams()
        map.forEach { (key, value) ->
            params[key] = value
        }
        service.addPlanGoods(params)
    }

    /**
     * Adds one machine to one plan per call; editPlanMachine instead sends a single string of
     * machine ids under "machine_ids".
     */
    suspend fun addPlanMachine(planId: Int, machineId: Int): Result<Any> = withContext(
        Dispatchers.IO) {
        val params = getBaseParams()
        params["plan_id"] = planId
        params["machine_id"] = machineId
        service.addPlanMachine(params)
    }

    /**
     * workerType is passed through as given; editPlanWorker derives the same "worker_type" field
     * from a Boolean instead.
     */
    suspend fun addPlanWorker(planId: Int, userId: Int, workerType: Int): Result<Any> = withContext(
        Dispatchers.IO) {
        val params = getBaseParams()
        params["plan_id"] = planId
        params["user_id"] = userId
        params["worker_type"] = workerType
        service.addPlanWorker(params)
    }

    /**
     * The service call is the last expression of the withContext block, so its Result is what the
     * method returns, even though the closing brace shares its line.
     */
    suspend fun addRecord(map: Map<String, Any>): Result<Any> = withContext(
        Dispatchers.IO) {
        val params = getBaseParams()
        map.forEach { (key, value) ->
            params[key] = value
        }
        service.addRecord(params)}

    /**
     * Builds its map the same way as addRecovery; only the service method differs.
     */
    suspend fun addRecovery(map: Map<String, Any>): Result<Any>  = withContext(
        Dispatchers.IO) {
        val params = getBaseParams()
        map.forEach { (key, value) ->
            params[key] = value
        }
        service.addRecovery(params)
    }

    /**
     * Same merge as addRecovery; the two differ only in which service method receives the map.
     */
    suspend fun addRecoveryByUser(map: Map<String, Any>): Result<Any> =
        withContext(Dispatchers.IO) {
            val params = getBaseParams()
            map.forEach { (key, value) ->
                params[key] = value
            }
            service.addRecoveryByUser(params)
        }

    /**
     * The region name goes out as "name"; getRegionList reads the regions back with no extra
     * fields.
     */
    suspend fun addRegion(name: String): Result<Any> = withContext(
        Dispatchers.IO) {
        val params = getBaseParams()
        params["name"] = name
        service.addRegion(params)
    }


    /**
     * 将设备分配到温室
     */
    suspend fun bindDeviceFarmToGreen(id: Int, ids: String): Result<Any> = withContext(
        Dispatchers.IO) {
        // ids is sent as one string, so the caller decides how several device ids are joined; id
        // names the greenhouse under "green_house_id".
        val map = getBaseParams()
        map["green_house_id"] = id
        map["ids"] = ids
        return@withContext service.bindDeviceFarmToGreen(map)
    }

    /**
     * 报表
     */
    suspend fun addReport(
        greenHouseId: Int,
        type: Int,
        department: String,
        time: Long,
        content: String,
        images: List<String>
    ): Result<Any> = withContext(Dispatchers.IO) {
        // time is a Long sent as "assay_time" without conversion, so its unit is whatever the
        // caller supplies; editReport sends the same six keys plus "id".
        val map = getBaseParams()
        map["green_house_id"] = greenHouseId
        map["assay_type"] = type
        map["assay_department"] = department
        map["assay_time"] = time
        map["conclusion"] = content
        // The list object itself is put into the map; how it is encoded on the wire depends on the
        // Api service.
        map["img_urls"] = images

        service.addReport(map)
    }

    /**
     * 规格
     */
    suspend fun addSpec(name: String): Result<Any> = withContext(Dispatchers.IO) {
        // The spec name uses the key "spec_name"; getAllSpec reads the specs back with only the
        // base fields.
        val map = getBaseParams()
        map["spec_name"] = name

        service.addSpec(map)
    }

    /**
     * 添加品种
     */
    suspend fun addVariety(cropId: Int, name: String): Result<Any> = withContext(Dispatchers.IO) {
        // The crop id links the new variety to a crop; getAllVariety later reads varieties by the
        // same "crop_id" key.
        val map = getBaseParams()
        map["crop_id"] = cropId
        map["name"] = name

        service.addVariety(map)
    }

    /**
     * 绑定手机号
     */
    suspend fun bindPhone(prefix: String, phone: String, code: String): Result<Any> =
        withContext(Dispatchers.IO) {
            // Uses the same "phone_prefix" and "phone" keys as sendSmsCode and checkSmsCode, with
            // the received code under "verify_code".
            val map = getBaseParams()
            map["phone_prefix"] = prefix
            map["phone"] = phone
            map["verify_code"] = code

            service.bindPhone(map)
        }

    /**
     * 绑定邮箱
     */
    suspend fun bindEmail(email: String, code: String): Result<Any> = withContext(Dispatchers.IO) {
        // Sends the same "email" key as sendEmailCode, with the received code under "verify_code".
        val map = getBaseParams()
        map["email"] = email
        map["verify_code"] = code

        service.bindEmail(map)
    }

    /**
     * 首次绑定
     */
    suspend fun bindFirst(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        // putAll copies every caller entry over the base fields, so a key in map that is named
        // like a base field replaces it.
        val params = getBaseParams()
        params.putAll(map)

        service.bindFirst(params)
    }

    /**
     * 添加子温室
     */
    suspend fun addSubGreenhouse(map: Map<String, Any>): Result<Any> = withContext(
        Dispatchers.IO) {
        // Same putAll merge as bindFirst; editSubGreenhouse takes a whole map the same way, while
        // deleteSubGreenhouse needs only the id.
        val params = getBaseParams()
        params.putAll(map)

        service.addSubGreenhouse(params)
    }

    /**
     * 添加用户面板
     */
    suspend fun addUserBoard(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        // The board's fields come entirely from map; updateBoard and deleteBoard later address a
        // board by "board_id".
        val params = getBaseParams()
        params.putAll(map)

        service.addUserBoard(params)
    }


    /**
     * 添加员工
     */
    suspend fun addStaff(map: Map<String, Any>): Result<PasswordResult> = withContext(Dispatchers.IO) {
        // Copies the entries one by one, which has the same effect as putAll; the service answers
        // with a PasswordResult rather than Result<Any>.
        val params = getBaseParams()
        for (p in map) {
            params[p.key] = p.value
        }

        service.addStaff(params)
    }



    /**
     * Same putAll merge as bindFirst; the Result carries a BindToken, which this method returns
     * without reading or storing it.
     */
    suspend fun bindSecond(map: Map<String, Any>): Result<BindToken> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            params.putAll(map)
            service.bindSecond(params)
        }
    }

    /**
     * The two password fields are put after putAll, so they replace any password the caller left
     * in map. The password is encrypted once and the same text goes into both fields; two separate
     * calls would give different strings because the padding is random.
     */
    suspend fun bindThird(password: String, map: Map<String, Any>): Result<LoginTokenData> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                putAll(map)
                // Runs inside apply, on the IO dispatcher, and needs Cache.key to be set before
                // this call.
                val encrypt = encryptRsa(password)
                put("password", encrypt)
                put("repeat_password", encrypt)
            }
            service.bindThird(params)
        }
    }

    /**
     * Sends old and new addresses with one verification code; nothing here checks that they differ
     * or that either is well formed.
     */
    suspend fun changeEmail(oldEmail: String, newEmail: String, code: String): Result<Any> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                put("old_email", oldEmail)
                put("new_email", newEmail)
                put("verify_code", code)
            }
            service.changeEmail(params)
        }
    }

    /**
     * The old password gets its own encryption, while the new one is encrypted once and reused for
     * "repeat_password". Unlike changePwd, no username is sent.
     */
    suspend fun changePassword(oldPwd: String, newPwd: String): Result<Any> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                // Encrypted separately from the new password; both need Cache.key.
                put("old_password", encryptRsa(oldPwd))
                val encryptRsa = encryptRsa(newPwd)
                put("new_password", encryptRsa)
                put("repeat_password", encryptRsa)
            }
            service.changePassword(params)
        }
    }

    /**
     * Sends the old and new prefixed numbers with one verification code; the five values are
     * passed through without any local check.
     */
    suspend fun changePhone(
        prefixOld: String,
        phoneOld: String,
        prefixNew: String,
        phoneNew: String,
        code: String
    ): Result<Any> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                put("old_phone_prefix", prefixOld)
                put("old_phone", phoneOld)
                put("new_phone_prefix", prefixNew)
                put("new_phone", phoneNew)
                put("verify_code", code)
            }
            service.changePhone(params)
        }
    }

    /**
     * Builds the same three encrypted fields as changePassword and also sends "username" in plain
     * text.
     */
    suspend fun changePwd(username: String, oldPwd: String, newPwd: String): Result<Any> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                put("username", username)
                put("old_password", encryptRsa(oldPwd))
                val encryptRsa = encryptRsa(newPwd)
                put("new_password", encryptRsa)
                put("repeat_password", encryptRsa)
            }
            service.changePwd(params)
        }
    }

    /**
     * Looks up a device by serial number; the answer is typed as DeviceType.
     */
    suspend fun checkDevice(sn: String): Result<DeviceType> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                put("sn", sn)
            }
            service.checkDevice(params)
        }
    }

    /**
     * Sends the same two keys as bindEmail but to a separate service method, so the same email and
     * code pair can be checked without binding.
     */
    suspend fun checkEmailCode(email: String, code: String): Result<Any> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                put("email", email)
                put("verify_code", code)
            }
            service.checkEmailCode(params)
        }
    }

    /**
     * Sends the same three keys as bindPhone and checkSmsCode's counterpart sendSmsCode, minus the
     * send type.
     */
    suspend fun checkSmsCode(prefix: String, phone: String, code: String): Result<Any> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                put("phone_prefix", prefix)
                put("phone", phone)
                put("verify_code", code)
            }
            service.checkSmsCode(params)
        }
    }


    /**
     * No return type is declared, so it is inferred from service.clearToken; only the base fields
     * are sent.
     */
    suspend fun clearToken() = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.clearToken(params)
    }

    /**
     * The return type is inferred from service.commentPlan; the trailing comma after map is
     * allowed by Kotlin and changes nothing.
     */
    suspend fun commentPlan(
        map: Map<String, Any>,
    ) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        // Extra request fields are merged over the shared base parameters
        map.forEach {
            params[it.key] = it.value
        }
        service.commentPlan(params)
    }

    /**
     * direction is sent unchanged as "direction_type"; no range is checked here.
     */
    suspend fun controlDirection(sn: String, direction: Int) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["sn"] = sn
        params["direction_type"] = direction
        service.controlDirection(params)
    }

    /**
     * Only the serial number is sent beyond the base fields.
     */
    suspend fun controlFlip(sn: String) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["sn"] = sn
        service.controlFlip(params)
    }

    /**
     * focal is sent unchanged as "focal_length_type" next to the camera's serial number.
     */
    suspend fun controlFocalLength(sn: String, focal: Int) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["sn"] = sn
        params["focal_length_type"] = focal
        service.controlFocalLength(params)
    }

    /**
     * The board is addressed by "board_id", the same key used by getBoardChartList and
     * updateBoard.
     */
    suspend fun deleteBoard(id: Int) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["board_id"] = id
        service.deleteBoard(params)
    }

    /**
     * Both the board and the chart id are sent, so a chart is removed only within the named board.
     */
    suspend fun deleteBoardChart(boardId: Int, boardChartId: Int) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["board_id"] = boardId
        params["board_chart_id"] = boardChartId
        service.deleteBoardChart(params)
    }

    /**
     * The device is addressed by a plain "id" key; deleteGoods and deleteMachine use the same key
     * name for their own records.
     */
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

    /**
     * The greenhouse goes out as "green_house_id"; deleteSubGreenhouse uses the same key, so only
     * the service method tells them apart.
     */
    suspend fun deleteGreenhouse(id: Int) = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["green_house_id"] = id
        service.deleteGreenhouse(params)
    }



    /**
     * Declares Result<Any> explicitly, unlike the delete methods above it whose return type is
     * inferred.
     */
    suspend fun deleteMachine(id: Int): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["id"] = id
        service.deleteMachine(map)
    }

    /**
     * Named deletePlan but calls service.delPlan; the plan goes out as "id", while
     * finishOrdinaryPlan sends a plan under "plan_id".
     */
    suspend fun deletePlan(id: Int): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["id"] = id
        service.delPlan(map)
    }

    /**
     * Both the goods entry "id" and its "plan_id" are sent.
     */
    suspend fun deletePlanGoods(id: Int, planId: Int): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["id"] = id
        map["plan_id"] = planId
        service.delPlanGoods(map)
    }

    /**
     * Sends the report "id" together with its "green_house_id".
     */
    suspend fun deleteReport(id: Int, greenHouseId: Int): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["green_house_id"] = greenHouseId
        map["id"] = id
        service.deleteReport(map)
    }

    /**
     * The staff member goes out as "user_id", the same key used by getInfo.
     */
    suspend fun deleteStaff(id: Int): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["user_id"] = id
        service.deleteStaff(map)
    }

    /**
     * Uses "green_house_id" for the sub-greenhouse, the same key as deleteGreenhouse.
     */
    suspend fun deleteSubGreenhouse(id: Int): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["green_house_id"] = id
        service.deleteSubGreenhouse(map)
    }

    /**
     * Merges the caller's entries over the base fields, in the same order as the other map-taking
     * methods.
     */
    suspend fun deposit(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        map.entries.forEach { params[it.key] = it.value }
        service.deposit(params)
    }

    /**
     * Each argument is optional and a null one leaves its key out, so edit(null, "x", null) sends
     * the base fields plus only "company". An empty string is not null and is sent as is.
     */
    suspend fun edit(
        nickname: String?,
        company: String?,
        image: String?
    ): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        nickname?.let { map["nickname"] = it }
        company?.let { map["company"] = it }
        image?.let { map["image"] = it }
        service.edit(map)
    }

    /**
     * Same entry-by-entry merge as deposit; the goods record to change must be identified inside
     * map.
     */
    suspend fun editGoods(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        map.entries.forEach { params[it.key] = it.value }
        service.editGoods(params)
    }

    /**
     * houseId picks the greenhouse to change and the other four values are sent under the same
     * keys as addGreenhouse.
     */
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


    /**
     * Compact form of the same merge: apply adds map on top of a fresh base map, and the finished
     * map goes straight to the service.
     */
    suspend fun editMachine(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) { service.editMachine(getBaseParams().apply { putAll(map) }) }
    suspend fun editOrdinaryPlan(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) { service.editOrdinaryPlan(getBaseParams().apply { putAll(map) }) }
    suspend fun editPlanGoods(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) { service.editPlanGoods(getBaseParams().apply { putAll(map) }) }
    /**
     * Both values are put inside apply; ids is one string sent as "machine_ids", joined by the
     * caller.
     */
    suspend fun editPlanMachine(planId: Int, ids: String): Result<Any> = withContext(Dispatchers.IO) { service.editPlanMachine(getBaseParams().apply { put("plan_id", planId); put("machine_ids", ids) }) }
    // worker_type: 1 for a leader, 2 for an ordinary worker
    suspend fun editPlanWorker(planId: Int, ids: String, isLeader: Boolean): Result<Any> = withContext(Dispatchers.IO) { service.editPlanWorker(getBaseParams().apply { put("plan_id", planId); put("user_ids", ids); put("worker_type", if(isLeader) 1 else 2) }) }
    /**
     * Sends the six report keys used by addReport plus the report's own "id".
     */
    suspend fun editReport(id: Int, greenHouseId: Int, type: Int, department: String, time: Long, content: String, images: List<String>): Result<Any> = withContext(Dispatchers.IO) { service.editReport(getBaseParams().apply { put("id", id); put("green_house_id", greenHouseId); put("assay_type", type); put("assay_department", department); put("assay_time", time); put("conclusion", content); put("img_urls", images) }) }
    /**
     * putAll merge; the staff member to change must be identified inside map.
     */
    suspend fun editStaff(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) { service.editStaff(getBaseParams().apply { putAll(map) }) }
    suspend fun editSubGreenhouse(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) { service.editSubGreenhouse(getBaseParams().apply { putAll(map) }) }
    /**
     * The token is sent as "findPwdToken"; the new password is encrypted once and reused for both
     * fields.
     */
    suspend fun findPwdFour(token: String, password: String): Result<Any> = withContext(Dispatchers.IO) { 
        service.findPwdFour(getBaseParams().apply {
            put("findPwdToken", token)
            // Needs Cache.key to be set; the same ciphertext fills "password" and
            // "repeat_password".
            val enc = encryptRsa(password)
            put("password", enc)
            put("repeat_password", enc)
        }) 
    }


    
    /**
     * Defaults let callers pass only what their path needs: a call with code and email takes the
     * email branch, and a call with only code and phone takes the phone branch.
     */
    suspend fun findPwdThree(code: String?, phone: String? = null, phonePrefix: String? = null, email: String? = null): Result<PasswordToken> = withContext(Dispatchers.IO) {
        // The cast on the next line only widens the declared value type so that a null code can be
        // stored; the same map object later goes to the service.
        val map = getBaseParams()
        (map as MutableMap<String, Any?>)["verify_code"] = code
        // Without an email the request is a phone reset (type 1), otherwise an email reset (type 2)
        if (email.isNullOrEmpty()) {
            map["type"] = 1
            // A missing phone or prefix is sent as an empty string rather than left out.
            map["phone"] = phone ?: ""
            map["phone_prefix"] = phonePrefix ?: ""
        } else {
            map["type"] = 2
            map["email"] = email
        }
        return@withContext service.findPwdThree(map)
    }

    /**
     * Same branching as findPwdThree but without "verify_code". For example, email = "" counts as
     * no email, so the phone fields are sent with type 1.
     */
    suspend fun findPwdTwo(phone: String? = null, phonePrefix: String? = null, email: String? = null): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        if (email.isNullOrEmpty()) {
            map["type"] = 1
            map["phone"] = phone ?: ""
            map["phone_prefix"] = phonePrefix ?: ""
        } else {
            map["type"] = 2
            map["email"] = email
        }
        return@withContext service.findPwdTwo(map)
    }
    
    /**
     * The plan id goes out as "plan_id" here, not as the "id" key used by deletePlan and
     * getOrdinaryPlanDetail.
     */
    suspend fun finishOrdinaryPlan(id: Int): Result<Any> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["plan_id"] = id
        return@withContext service.finishOrdinaryPlan(map)
    }
    
    /**
     * page_size is fixed at 10 and read_type is the caller's filter; getPlanMsgList and
     * getSystemMsgList send no page size at all.
     */
    suspend fun getAlarmList(page: Int, type: Int): Result<PageList<MsgAlarm>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        map["page"] = page
        map["page_size"] = 10
        map["read_type"] = type
        return@withContext service.getAlarmList(map)
    }
    
    /**
     * Needs no arguments; only the three base fields are sent.
     */
    suspend fun getAllCrop(): Result<List<CropItem>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        return@withContext service.getAllCrop(map)
    }
    
    suspend fun getAllFarmingCate(): Result<List<FarmingCate>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        return@withContext service.getAllFarmingCate(map)
    }
    
    suspend fun getAllGoodsType(): Result<List<GoodsType>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        return@withContext service.getAllGoodsType(map)
    }
    
    /**
     * Returns FilterGreenHouse items, while getGreenhouseList and getPlantedGreenhouseList return
     * other greenhouse types from separate service methods.
     */
    suspend fun getAllGreenhouse(): Result<List<FilterGreenHouse>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        return@withContext service.getAllGreenhouse(map)
    }
    
    suspend fun getAllMachine(): Result<List<Machine>> = withContext(Dispatchers.IO) {
        val map = getBaseParams()
        return@withContext service.getAllMachine(map)
    }
    

    // Suspending calls that fetch roles, specs, users, varieties, auth, board charts, cameras
    // and alarm charts from the API, each merged with the shared base parameters.

    suspend fun getAllRole(): Result<List<Role>> = withContext(Dispatchers.IO) {
        // The list queries below take no arguments and send only the base fields, except
        // getAllVariety and getBoardChartList.
        val params = getBaseParams()
        service.getAllRole(params)
    }

    suspend fun getAllSpec(): Result<List<SpecItem>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getAllSpec(params)
    }

    /**
     * Returns a StaffResult rather than a bare list.
     */
    suspend fun getAllUser(): Result<StaffResult> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getAllUser(params)
    }

    /**
     * The crop id is sent as "crop_id", matching the key used when a variety is added.
     */
    suspend fun getAllVariety(id: Int): Result<List<Variety>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["crop_id"] = id
        service.getAllVariety(params)
    }

    suspend fun getAuth(): Result<List<Auth>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getAuth(params)
    }


    /**
     * Lists the charts of one board, addressed by "board_id".
     */
    suspend fun getBoardChartList(id: Int): Result<List<ChartEdit>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["board_id"] = id
        service.getBoardChartList(params)
    }

    /**
     * Only the base fields are sent.
     */
    suspend fun getCameraList(): Result<List<CameraInfo>> = withContext(Dispatchers.IO) {
        val st = getBaseParams()
        service.getCameraList(st)
    }


    /**
     * The caller's filter entries are copied over the base fields, so they win on any shared key.
     */
    suspend fun getChartAlarmDistribution(map: Map<String, Any>): Result<AlarmDistributionList> =
        withContext(Dispatchers.IO) {
            val params = getBaseParams()
            for (entry in map) {
                params[entry.key] = entry.value
            }
            service.getChartAlarmDistribution(params)
        }


    /**
     * Same merge as getChartAlarmDistribution; only the service method and the result type differ.
     */
    suspend fun getChartAlarmRanking(map: Map<String, Any>): Result<AlarmRankingList> =
        withContext(Dispatchers.IO) {
            val st = getBaseParams()
            for (entry in map) {
                st[entry.key] = entry.value
            }
            service.getChartAlarmRanking(st)
        }

    /**
     * Same merge again, returning an AlarmStatistic.
     */
    suspend fun getChartAlarmStatistic(map: Map<String, Any>): Result<AlarmStatistic> =
        withContext(Dispatchers.IO) {
            val st = getBaseParams()
            for (entry in map) {
                st[entry.key] = entry.value
            }
            service.getChartAlarmStatistic(st)
        }



    // Chart and alarm queries merge the caller's parameters into the shared base parameters
    // and call the API on the IO dispatcher.

    suspend fun getChartDeviceStatistic(
        map: Map<String, Any>
    ): Result<DeviceStatistic> {
        return withContext(Dispatchers.IO) {
            // apply adds each caller entry after the base fields, so the override order matches
            // the loop-based merges above.
            val query = getBaseParams().apply { map.forEach { k,v -> put(k,v) } }
            service.getChartDeviceStatistic(query)
        }
    }

    suspend fun getChartFarmingStatistic(
        map: Map<String, Any>
    ): Result<FarmRecord> {
        return withContext(Dispatchers.IO) {
            val query = getBaseParams().apply { map.forEach { k,v -> put(k,v) } }
            service.getChartFarmingStatistic(query)
        }
    }

    suspend fun getChartMetricTrend(
        map: Map<String, Any>
    ): Result<List<MetricTrend>> {
        return withContext(Dispatchers.IO) {
            val query = getBaseParams().apply { map.forEach { k,v -> put(k,v) } }
            service.getChartMetricTrend(query)
        }
    }

    /**
     * chart_id and field together pick which option list the server returns.
     */
    suspend fun getChartParamOptionList(chartId: Int, field: String): Result<List<ChartOptionValue>> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                put("chart_id", chartId)
                put("field",    field)
            }
            service.getChartParamOptionList(params)
        }
    }

    /**
     * Takes only a city name and no caller map, unlike the statistic queries around it.
     */
    suspend fun getChartRainForecast(
        city: String
    ): Result<Forecast> {
        return withContext(Dispatchers.IO) {
            val query = getBaseParams().apply {
                put("city", city)
            }
            service.getChartRainForecast(query)
        }
    }

    suspend fun getChartTaskStatistic(
        map: Map<String, Any>
    ): Result<TaskStatistic> {
        return withContext(Dispatchers.IO) {
            val query = getBaseParams().apply { map.forEach { k,v -> put(k,v) } }
            service.getChartTaskStatistic(query)
        }
    }

    /**
     * Same shape as getChartRainForecast, with a different service method.
     */
    suspend fun getChartTempForecast(
        city: String
    ): Result<Forecast> {
        return withContext(Dispatchers.IO) {
            val query = getBaseParams().apply {
                put("city", city)
            }
            service.getChartTempForecast(query)
        }
    }

    suspend fun getChartWaterStatistic(
        map: Map<String, Any>
    ): Result<WaterStatistic> {
        return withContext(Dispatchers.IO) {
            val query = getBaseParams().apply { map.forEach { k,v -> put(k,v) } }
            service.getChartWaterStatistic(query)
        }
    }

    // -------------------------------------------------------------------------
    // 地址
    // -------------------------------------------------------------------------

    suspend fun getChina(): List<ChinaRegion> {
        // Sends no base fields at all and returns the bare list rather than a Result wrapper.
        return withContext(Dispatchers.IO) {
            service.getChinaRegion()
        }
    }

    // -------------------------------------------------------------------------
    // 报警
    // -------------------------------------------------------------------------

    suspend fun getCurrAlarmMessage(id: Int): Result<List<PlotAlarm>> {
        // The greenhouse goes out as "green_house_id".
        return withContext(Dispatchers.IO) {
            val query = getBaseParams().apply {
                put("green_house_id", id)
            }
            service.getCurrAlarmMessage(query)
        }
    }

    // Suspend calls that fetch device logs, metrics, nodes, tokens, goods info,
    // farms and foreign regions from the API, merging the caller's parameters
    // into the base parameters.

    suspend fun getFarms(): Result<List<Farm>> {
        // Only base fields; loginFarm later selects one of these farms by its id.
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            service.getFarms(params)
        }
    }

    suspend fun getDevices(): Result<List<Device>> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            service.getDevices(params)
        }
    }

    /**
     * start and end are Longs sent as "start_time" and "end_time" without conversion, so their
     * unit is the caller's choice.
     */
    suspend fun getDeviceMetrics(id: Int, start: Long, end: Long): Result<List<DeviceMetricTab>> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            params["id"] = id
            params["start_time"] = start
            params["end_time"] = end
            service.getDeviceMetrics(params)
        }
    }

    /**
     * The device goes out as "id" here, while regetNodeListStep2 sends a device as "device_id".
     */
    suspend fun getDeviceNodes(id: Int): Result<List<DeviceNode>> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            params["id"] = id
            service.getDeviceNodes(params)
        }
    }

    /**
     * The caller's paging and filter fields are copied over the base fields in a for loop.
     */
    suspend fun getDeviceCtrlLogs(map: Map<String, Any>): Result<PageList<DeviceLog>> {
        return withContext(Dispatchers.IO) {
            val params2 = getBaseParams()
            for ((key, value) in map) {
                params2[key] = value
            }
            service.getDeviceCtrlLogs(params2)
        }
    }

    /**
     * Sends the same four keys as getMetricDataInfo, but to a different service method and with a
     * different result type.
     */
    suspend fun getDeviceMetricData(
        deviceId: Int,
        metricId: Int,
        start: Long,
        end: Long,
    ): Result<List<MetricTrend>> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            params["device_id"] = deviceId
            params["metric_id"] = metricId
            params["start_time"] = start
            params["end_time"] = end
            service.getDeviceMetricData(params)
        }
    }

    /**
     * The device goes out as "device_id".
     */
    suspend fun getDeviceToken(id: Int): Result<DeviceToken> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            params["device_id"] = id
            service.getDeviceToken(params)
        }
    }

    suspend fun getEditGoodsInfo(id: Int): Result<EditGoodsInfo> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            params["id"] = id
            service.getEditGoodsInfo(params)
        }
    }

    /**
     * The country string is passed to the service directly, with no base map, and a bare list
     * comes back.
     */
    suspend fun getForeignRegion(country: String): List<Town> {
        return withContext(Dispatchers.IO) {
            service.getForeignRegion(country)
        }
    }


    /**
     * Uses the short keys "stime" and "etime" rather than "start_time" and "end_time", and sends
     * no page size.
     */
    suspend fun getGallery(
        stime: Long,etime: Long,page: Int,id : Int
    ): Result<CameraDevicePageList> = withContext(Dispatchers.IO) {
        val param = getBaseParams()

        param["stime"] = stime
        param["etime"] = etime
        param["page"] = page
        param["device_id"] = id

        service.getGallery(param)
    }

    //获取商品类型
    suspend fun getGoods() : Result<List<GoodsType2>> = withContext(Dispatchers.IO) {
        // Only the base fields are sent; the result is a list of GoodsType2, not the GoodsType
        // used by getAllGoodsType.
        val param = getBaseParams()

        service.getGoods(param)
    }

    //获取商品批次
    suspend fun getGoodsBatchList(warehouseId:Int,goodsId:Int)
            : Result<DomainList<ItemBatch>> =withContext(Dispatchers.IO){
        // Both the warehouse and the goods id are required to pick one goods item's batches.
        val param = getBaseParams()
        param["warehouse_id"] = warehouseId
        param["goods_id"] = goodsId

        service.getGoodsBatchList(param)
    }

    //商品信息
    suspend fun getGoodsInfo(goodsId: Int) : Result<GoodsInfo> = withContext(Dispatchers.IO) {

        // goodsId is an Int here, while getGoodsUnitList sends the same "goods_id" key from a
        // String.
        val param = getBaseParams()
        param["goods_id"] = goodsId

        service.getGoodsInfo(param)
    }

    //商品列表
    suspend fun getGoodsList(wareHouseId:Int = 0,goodsTypeId : Int = 0) : Result<GoodsList> = withContext(Dispatchers.IO){
        // Zero means no filter and leaves the key out. For example, getGoodsList(5) sends
        // warehouse_id 5 and no goods_type_id, and getGoodsList() sends only the base fields. Any
        // non-zero value, including a negative one, is sent.
        val param = getBaseParams()
        if (wareHouseId != 0){
            param["warehouse_id"] = wareHouseId
        }

        if (goodsTypeId != 0){
            param["goods_type_id"] = goodsTypeId
        }
        service.getGoodsList(param)
    }

//按商品id获取库存选择列表
suspend fun getGoodsStockSelList(goodsIds: String)
        : Result<GoodsStockSelList> =withContext(Dispatchers.IO){
    // goodsIds is a single string, so the caller decides how several ids are joined.
    val param = getBaseParams()
    param["goods_ids"] = goodsIds

    service.getGoodsStockSelList(param)
}

    //获取商品单位
    suspend fun getGoodsUnitList(goodsId: String)
            : Result<List<InPutGoodsUnit>> = withContext(Dispatchers.IO) {
        // Takes the goods id as a String and sends it unchanged as "goods_id".
        val param = getBaseParams()
        param["goods_id"] = goodsId

        service.getGoodsUnitList(param)
    }


    //GreenhouseInfo
    suspend fun getGreenhouseBaseInfo(id : Int)
    : Result<GreenHouseBaseData> = withContext(Dispatchers.IO){
        // The greenhouse goes out as "green_house_id".
        val param = getBaseParams()

        param["green_house_id"] = id

        service.getGreenhouseBaseInfo(param)
    }

    //GreenhouseList
    suspend fun getGreenhouseList():Result<GreenHouseList>
            = withContext(Dispatchers.IO){
        // Only the base fields; the result type is GreenHouseList.
        val param = getBaseParams()

        service.getGreenhouseList(param)
    }



    /**
     * The staff member goes out as "user_id".
     */
    suspend fun getInfo(id: Int): Result<StaffInfo> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["user_id"] = id
        service.getInfo(params)
    }

    /**
     * Asks for the latest shot of one camera device by "device_id".
     */
    suspend fun getLastCameraShot(id: Int): Result<CameraShot> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["device_id"] = id
        service.getLastCameraShot(params)
    }

    /**
     * Only the base fields; the answer covers every device at once.
     */
    suspend fun getLatestMetricDataWithAllDevice(): Result<List<ItemDeviceBoard>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getLatestMetricDataWithAllDevice(params)
    }

    suspend fun getMachineAllType(): Result<List<MachineType>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getMachineAllType(params)
    }

    /**
     * No type is sent; the grouping by type comes from the service.
     */
    suspend fun getMachineByType(): Result<List<MachineList>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getMachineByType(params)
    }

    /**
     * The machine goes out as "id".
     */
    suspend fun getMachineDetail(id: Int): Result<MachineDetail> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["id"] = id
        service.getMachineDetail(params)
    }

    /**
     * Sends the machine "id" and "page" but no page size.
     */
    suspend fun getMachineUses(id: Int, page: Int): Result<PageList<MachineUseHistory>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["id"] = id
        params["page"] = page
        service.getMachineUses(params)
    }

    /**
     * The time range is passed through unchanged as "start_time" and "end_time".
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

    /**
     * Lists devices for one greenhouse by "green_house_id".
     */
    suspend fun getMetricDeviceList(id: Int): Result<List<Device>> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["green_house_id"] = id
        service.getMetricDeviceList(params)
    }

    /**
     * Only the base fields are sent.
     */
    suspend fun getNaviList(): Result<NaviList> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.getNaviList(params)
    }

    // Suspend request functions for plans, plan messages, greenhouses, the public key,
    // records and recovery details; each runs on the IO dispatcher.

    suspend fun getOrdPlanList(map: Map<String, Any?>): Result<MissionList> =
        withContext(Dispatchers.IO){
            // map is declared Map<String, Any?>, and the cast lets its null values be stored; a
            // null entry stays as a key with a null value instead of being dropped.
            val params = getBaseParams()
            map.forEach {
                (params as MutableMap<String, Any?>)[it.key] = it.value
            }
            service.getOrdPlanList(params)
        }

    /**
     * Only the base fields are sent.
     */
    suspend fun getOrdPlanTdTotal(): Result<PlanTotal> = withContext(Dispatchers.IO){
        val params = getBaseParams()
        service.getOrdPlanTdTotal(params)

    }
    /**
     * The plan goes out as "id".
     */
    suspend fun getOrdinaryPlanDetail(id: Int): Result<PlanDetail> = withContext(Dispatchers.IO){
        val params = getBaseParams()
        params["id"] = id
        service.getOrdinaryPlanDetail(params)
    }
    suspend fun getPlanHistory(): Result<List<PlanHistory>> = withContext(Dispatchers.IO){
        val params = getBaseParams()
        service.getPlanHistory(params)
    }

    /**
     * Sends "page" and "read_type" like getAlarmList but leaves out the page size.
     */
    suspend fun getPlanMsgList(page: Int, type: Int): Result<PageList<MsgPlan>> =
        withContext(Dispatchers.IO){
            val params = getBaseParams()
            params["page"] = page
            params["read_type"] = type
            service.getPlanMsgList(params)
        }

    suspend fun getPlantedGreenhouseList(): Result<List<GreenHouse>> =
        withContext(Dispatchers.IO){
            // Only the base fields are sent.
            val params = getBaseParams()
            service.getPlantedGreenhouseList(params)
        }

    suspend fun getPublicKey(): Result<PublicKey> = withContext(Dispatchers.IO){
        // No base map here: only the platform string is sent. The PublicKey result is returned as
        // is, and this method does not write it to Cache.key, which encryptRsa reads.
        service.getPublicKey("android")
    }
    suspend fun getRecordList(map: Map<String, Any?>): Result<MissionList> =
        withContext(Dispatchers.IO){
            // Same cast as getOrdPlanList, so null filter values stay in the map.
            val params = getBaseParams()
            map.forEach {
                (params as MutableMap<String, Any?>)[it.key] = it.value
            }
            service.getRecordList(params)
        }

    /**
     * Every argument is sent, with no zero check like the one in getGoodsList, so a 0 filter value
     * goes out as 0.
     */
    suspend fun getRecoveryDetailList(   page: Int, user_ids: String, crop_level: Int, spec_id: Int, planId: Int, zone_id: Int, startTime: Long, endTime: Long ): Result<PageList<RecoveryDetail>> =
        withContext(Dispatchers.IO){
            val params = getBaseParams()
            params["page"] = page
            // The page size is fixed at 10, as in getAlarmList.
            params["page_size"] = 10
            params["user_ids"] = user_ids
            params["start_time"] = startTime
            params["end_time"] = endTime
            params["crop_level"] = crop_level
            params["spec_id"] = spec_id
            // The planId argument goes out under the key "plant_id".
            params["plant_id"] = planId
            params["zone_id"] = zone_id
            service.getRecoveryDetailList(params)
        }



    /**
     * 回收统计列表
     */
    suspend fun getRecoveryStatisticsList(
        page: Int,
        startTime: Long,
        endTime: Long,
    ): Result<RecoveryStatisticsPageList> = withContext(Dispatchers.IO) {
        // Sends the page and time range but no page size.
        val map = getBaseParams()
        map["page"] = page
        map["start_time"] = startTime
        map["end_time"] = endTime
        return@withContext service.getRecoveryStatisticsList(map)
    }


    /**
     * 获取区域列表
     */
    suspend fun getRegionList(): Result<List<RegionItem>> =
        withContext(Dispatchers.IO) {
            // Only the base fields are sent.
            val map = getBaseParams()

            return@withContext service.getRegionList(map)
        }

    /**
     * 获取某一智控终端中创建的报表的列表
     */
    suspend fun getReportList(id: Int): Result<List<Report>> =
        withContext(Dispatchers.IO) {
            // The greenhouse goes out as "green_house_id".
            val map = getBaseParams()
            map["green_house_id"] = id
            return@withContext service.getReportList(map)
        }

    /**
     * 获取报表类型列表
     */
    suspend fun getReportTypeList(): Result<List<ReportType>> =
        withContext(Dispatchers.IO) {
            // Only the base fields are sent.
            val map = getBaseParams()
            return@withContext service.getReportTypeList(map)
        }

    /**
     * 获取子温室列表
     */
    suspend fun getSubGreenhouse(id: Int): Result<List<SubGreenhouseInfo>> = withContext(Dispatchers.IO) {
        // Lists sub-greenhouses under the parent's "green_house_id".
        val map = getBaseParams()
        map["green_house_id"] = id
        return@withContext service.getSubGreenhouse(map)
    }

    /**
     * 系统消息列表
     */
    suspend fun getSystemMsgList(page: Int): Result<PageList<SystemMsg>> = withContext(Dispatchers.IO) {
        // Only the page number is added; there is no read filter or page size.
        val map = getBaseParams()
        map["page"] = page
        return@withContext service.getSystemMsgList(map)
    }

    /**
     * 获取阈值信息
     */
    suspend fun getThresholds(id: Int): Result<Thresholds> = withContext(Dispatchers.IO) {
        // Reads the thresholds for one greenhouse; updateThreshold writes them back through a
        // caller map.
        val map = getBaseParams()
        map["green_house_id"] = id
        return@withContext service.getThresholds(map)
    }

    /**
     * 获取未绑定的所有设备的列表接口
     */
    suspend fun getUnbindDevices(): Result<List<Device>> = withContext(Dispatchers.IO) {
        // Only the base fields are sent.
        val map = getBaseParams()
        return@withContext service.getUnbindDevices(map)
    }

    /**
     * 获取所有单位
     */
    suspend fun getUnits(): Result<List<SelectUnit>> = withContext(Dispatchers.IO) {
        // Only the base fields are sent.
        val map = getBaseParams()
        return@withContext service.getUnits(map)
    }

    /**
     * 获取用户信息接口
     */
    suspend fun getUser(): Result<User> = withContext(Dispatchers.IO) {
        // Only the base fields are sent; the session is not passed here.
        val map = getBaseParams()
        return@withContext service.getUser(map)
    }


    // Suspending calls that fetch user boards, charts, plans and zones, warehouses
    // and zones, and log in, log out or bind WeChat. Every request starts from the
    // shared base parameters.

    suspend fun getUserBoardList(): Result<List<BoardTab>> = withContext(Dispatchers.IO) {
        // Only the base fields; deleteBoard and updateBoard address these boards by "board_id".
        val data = getBaseParams()
        service.getUserBoardList(data)
    }

    suspend fun getUserChartList(): Result<List<ChartCategory>> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        service.getUserChartList(data)
    }

    /**
     * Sends "user_id" and "page" but no page size.
     */
    suspend fun getUserOrdPlanList(id: Int, page: Int): Result<PageList<UserPlan>> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        data["user_id"] = id
        data["page"] = page
        service.getUserOrdPlanList(data)
    }

    /**
     * The user goes out as "user_id".
     */
    suspend fun getUserZoneList(id: Int): Result<List<UserZone>> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        data["user_id"] = id
        service.getUserZoneList(data)
    }

    /**
     * Only the base fields are sent.
     */
    suspend fun getWarehouse(): Result<List<WareHouse>> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        service.getWarehouse(data)
    }

    /**
     * Only the base fields are sent.
     */
    suspend fun getZoneList(): Result<List<GreenHouseRegion>> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        service.getZoneList(data)
    }

    /**
     * The username is sent in plain text and only the password is encrypted, so Cache.key must
     * hold the public key before this call.
     */
    suspend fun login(username: String, password: String): Result<Login> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        data["username"] = username
        data["password"] = encryptRsa(password)
        service.login(data)
    }

    /**
     * Calls service.loginFarms with the farm's "id", one of those returned by getFarms.
     */
    suspend fun loginFarm(id: Int): Result<Any> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        data["id"] = id
        service.loginFarms(data)
    }

    /**
     * Merges the caller's entries over the base fields entry by entry.
     */
    suspend fun loginOrBindWeChat(map: Map<String, Any>): Result<LoginOrBindWeChat> =
        withContext(Dispatchers.IO) {
            val data = getBaseParams()
            map.entries.forEach {
                data[it.key] = it.value
            }
            service.loginOrBindWeChat(data)
        }

    /**
     * Only the base fields are sent; no local state is cleared here.
     */
    suspend fun logout(): Result<Any> = withContext(Dispatchers.IO) {
        val data = getBaseParams()
        service.logout(data)
    }

    // Suspend functions that call the remote API on the IO dispatcher, sending the shared
    // base parameters plus each call's own values.
    suspend fun overview(): Result<List<MessageOverview>> = withContext(IO) {
        // Uses the IO import directly, which is the same dispatcher as Dispatchers.IO.
        val hashParams1 = getBaseParams()
        service.overview(hashParams1)
    }

    /**
     * Sends the device "id", its "node_id" and the integer "action" unchanged; updateNode uses the
     * same two id keys.
     */
    suspend fun postNodeAction(
            id: Int,
            nodeId: Int,
            action: Int
    ): Result<Any> = withContext(IO) {
        val hashParams1 = getBaseParams()
        hashParams1["id"] = id
        hashParams1["node_id"] = nodeId
        hashParams1["action"] = action
        service.postNodeAction(hashParams1)
    }

    /**
     * Both step methods send only "device_id"; nothing here links them or enforces an order, so
     * the caller decides when each runs.
     */
    suspend fun regetNodeListStep1(id: Int): Result<Any> = withContext(IO) {
        val hashParams1 = getBaseParams()
        hashParams1["device_id"] = id
        service.regetNodeListStep1(hashParams1)
    }
    /**
     * Same fields as step 1, but the result is typed as a node list.
     */
    suspend fun regetNodeListStep2(id: Int): Result<List<DeviceNode>> = withContext(IO) {
        val hashParams1 = getBaseParams()
        hashParams1["device_id"] = id
        service.regetNodeListStep2(hashParams1)
    }

    /**
     * Copies the caller's entries over the base fields in a for loop.
     */
    suspend fun registerOne(
            map: Map<String, Any>
    ): Result<Any> = withContext(IO) {
        val hashParams1 = getBaseParams()
        for (entry in map.entries) hashParams1[entry.key] = entry.value
        service.registerOne(hashParams1)
    }

    /**
     * The password is put after the merge, so it replaces any password in map; only "password" is
     * set, with no "repeat_password" as bindThird sends.
     */
    suspend fun registerThree(
            password: String,
            map: Map<String, Any>
    ): Result<Any> = withContext(IO) {
        val hashParams1 = getBaseParams()
        for (entry in map.entries) hashParams1[entry.key] = entry.value
        hashParams1["password"] = encryptRsa(password)
        service.registerThree(hashParams1)
    }

    /**
     * Same merge as registerOne; the result carries a PasswordToken.
     */
    suspend fun registerTwo(
            map: Map<String, Any>
    ): Result<PasswordToken> = withContext(IO) {
        val hashParams1 = getBaseParams()
        for (entry in map.entries) hashParams1[entry.key] = entry.value
        service.registerTwo(hashParams1)
    }

    /**
     * Sends the "id" and returns a Result<String>, unlike the other single-id calls.
     */
    suspend fun remainData(
            id: Int
    ):
            Result<String> = withContext(IO) {
        val hashParams1 = getBaseParams()
        hashParams1["id"] = id
        service.remainData(hashParams1)
    }

    /**
     * Sends only "device_id".
     */
    suspend fun reportNodeStatus(id: Int): Result<Any> = withContext(IO) {
        val hashParams1 = getBaseParams()
        hashParams1["device_id"] = id
        service.reportNodeStatus(hashParams1)
    }

    /**
     * The score is sent unchanged; no range is checked here.
     */
    suspend fun scoreWorker(
            planId: Int,
            userId: Int,
            score: Int
    ): Result<Any> = withContext(IO) {
        val hashParams1 = getBaseParams()
        hashParams1["plan_id"] = planId
        hashParams1["user_id"] = userId
        hashParams1["score"] = score
        service.scoreWorker(hashParams1)
    }



    /**
     * Only the base fields; the result is an UnreadCount.
     */
    suspend fun unrealCount(): Result<UnreadCount> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.unrealCount(params)
    }

    /**
     * The send type goes out as "send_email_type", a different key from sendSmsCode's
     * "send_sms_type".
     */
    suspend fun sendEmailCode(email: String, type: Int): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["email"] = email
        params["send_email_type"] = type
        service.sendEmailCode(params)
    }

    /**
     * The send type goes out as "send_sms_type" next to the prefix and phone.
     */
    suspend fun sendSmsCode(prefix: String, phone: String, type: Int): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["phone_prefix"] = prefix
        params["phone"] = phone
        params["send_sms_type"] = type
        service.sendSmsCode(params)
    }

    /**
     * Only the base fields are sent.
     */
    suspend fun unbindWeChat(): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        service.unbindWeChat(params)
    }

    /**
     * The language code is passed through unchanged as "lang".
     */
    suspend fun setLang(lang: String): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["lang"] = lang
        service.setLang(params)
    }

    /**
     * Sends only "type"; setRead adds an "id" to mark a single item.
     */
    suspend fun setReadAll(type: Int): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["type"] = type
        service.setReadAll(params)
    }

    suspend fun setRead(type: Int, id: Int): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["type"] = type
        params["id"] = id
        service.setRead(params)
    }

    /**
     * The format type goes out as "format_type" and the result is a VideoUrl.
     */
    suspend fun startLive(sn: String, type: Int): Result<VideoUrl> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["sn"] = sn
        params["format_type"] = type
        service.startLive(params)
    }

    /**
     * 播放心跳
     */
    suspend fun setPlayHeartbeat(sn: String, urlApp: String): Result<Any> = withContext(Dispatchers.IO) {
        // Sends the serial number and the given URL as "url_app".
        val params = getBaseParams()
        params["sn"] = sn
        params["url_app"] = urlApp
        service.setPlayHeartbeat(params)
    }
    /**
     * Copies the caller's entries over the base fields.
     */
    suspend fun storage(map: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val param = getBaseParams()
        map.forEach { (key, value) ->
            param[key] = value
        }
        service.storage(param)
    }




    /**
     * Replaces the image list of one greenhouse; the list is put in the map as one value.
     */
    suspend fun updateImages(id: Int, images: List<String>): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["green_house_id"] = id
        params["images"] = images
        service.updateImages(params)
    }

    /**
     * Copies each entry of p over the base fields.
     */
    suspend fun updateChartOption(p: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        for (entry in p.entries) {
            params[entry.key] = entry.value
        }

        service.updateChartOption(params)
    }

    /**
     * Sends the device "id", the "node_id" and the new "name".
     */
    suspend fun updateNode(id: Int, nodeId: Int, name: String): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()

        params["id"] = id
        params["node_id"] = nodeId
        params["name"] = name

        service.updateNode(params)
    }

    /**
     * Same loop merge as updateChartOption.
     */
    suspend fun updateThreshold(p: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        for (entry in p.entries) {
            params[entry.key] = entry.value
        }

        service.updateThreshold(params)
    }
    /**
     * Same loop merge; the device to change must be identified inside p.
     */
    suspend fun updateDevice(p: Map<String, Any>): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        for (entry in p.entries) {
            params[entry.key] = entry.value
        }

        service.updateDevice(params)
    }

    /**
     * The token is sent as "device_token".
     */
    suspend fun updateToken(token: String): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["device_token"] = token

        service.updateToken(params)
    }

    /**
     * The board's name and comment are sent together, so both must be given each time.
     */
    suspend fun updateBoard(id: Int, name: String, comment: String): Result<Any> = withContext(Dispatchers.IO) {
        val params = getBaseParams()
        params["board_id"] = id
        params["name"] = name
        params["comment"] = comment

        service.updateBoard(params)
    }

    /**
     * A multipart form is used instead of the map, so the three base fields are added by hand with
     * the same values as getBaseParams.
     */
    suspend fun upload(file: File, type: String): Result<UploadResult> = withContext(Dispatchers.IO) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        builder.addFormDataPart("platform", "android")
        builder.addFormDataPart("mac", deviceId)
        builder.addFormDataPart("version", version)
        // The form's "type" is fixed to "image" and the caller's type goes to "subDirType".
        builder.addFormDataPart("type", "image")
        builder.addFormDataPart("subDirType", type)
        // asRequestBody reads the file only when the request body is written, so the file must
        // stay in place until service.upload has sent it.
        builder.addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaType()))

        // build() fixes the parts in the order they were added.
        val requestBody = builder.build()

        // upload and uploadAudio both call service.upload; only the "type" part and the media type
        // of the file differ.
        service.upload(requestBody)
    }

    /**
     * Builds the same form as upload, part for part, apart from the audio values.
     */
    suspend fun uploadAudio(file: File, type: String): Result<UploadResult> = withContext(Dispatchers.IO) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        builder.addFormDataPart("platform", "android")
        builder.addFormDataPart("mac", deviceId)
        builder.addFormDataPart("version", version)
        // Fixed to "audio" here, while the caller's type still goes to "subDirType".
        builder.addFormDataPart("type", "audio")
        builder.addFormDataPart("subDirType", type)
        builder.addFormDataPart("file", file.name, file.asRequestBody("audio/*".toMediaType()))

        val requestBody = builder.build()

        service.upload(requestBody)
    }
}

/*
 * Collects the inputs for a farming record or plan and sends them to the repository. Two sets of
 * state exist side by side. The first is a set of LiveData fields (farmingType, houses, startTime,
 * goods, image and others), which submit(remark, observer) reads. The second is a set of row
 * objects (missionType, missionPlot, missionTime, goodsList, userList, remark), which updateList
 * flattens in a fixed order into list and which submit(observer) reads. The status setter fills
 * bottomVisibility, and that value sets the title, whether the repeat row appears, which worker
 * label appears, and which repository call submit(observer) makes. Network work runs through
 * viewModelScope.safeLaunch with a caller's Observer, and a MediaPlayerTask plays recorded audio.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.melsalin.adapter.i
import com.blankj.utilcode.util.TimeUtils
import com.alvatec.farmuser.NBIProperties
import com.alvatec.farmuser.data.CreateMissionButton
import com.alvatec.farmuser.data.CreateMissionDivider
import com.alvatec.farmuser.data.CreateMissionGoods
import com.alvatec.farmuser.data.CreateMissionLabel
import com.alvatec.farmuser.data.CreateMissionMachine
import com.alvatec.farmuser.data.CreateMissionPlot
import com.alvatec.farmuser.data.CreateMissionRemark
import com.alvatec.farmuser.data.CreateMissionRepeat
import com.alvatec.farmuser.data.CreateMissionTime
import com.alvatec.farmuser.data.CreateMissionType
import com.alvatec.farmuser.data.CreateMissionType3
import com.alvatec.farmuser.data.CreateMissionType4
import com.alvatec.farmuser.data.CreateMissionUser
import com.alvatec.farmuser.data.EventCreatePlan
import com.alvatec.farmuser.data.EventRefreshAfterDayMission
import com.alvatec.farmuser.data.EventRefreshPassDayMission
import com.alvatec.farmuser.data.EventRefreshRecord
import com.alvatec.farmuser.data.EventRefreshTodayMission
import com.alvatec.farmuser.data.EventTypeAttribute
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.FarmingGoods
import com.alvatec.farmuser.data.Goods2
import com.alvatec.farmuser.data.GoodsStockSelList
import com.alvatec.farmuser.data.InPutGoodsUnit
import com.alvatec.farmuser.data.ItemBatch
import com.alvatec.farmuser.data.Machine
import com.alvatec.farmuser.data.MediaPlayerTask
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.PlanDetail
import com.alvatec.farmuser.data.PlanHistory
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.SubGreenHouse
import com.alvatec.farmuser.data.TypeAttribute
import com.alvatec.farmuser.data.UploadResult
import com.alvatec.farmuser.data.compress
import com.alvatec.farmuser.data.createImageUri
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.data.getCurrentDayFirst
import com.alvatec.farmuser.data.getCurrentDayLast
import com.alvatec.farmuser.data.getPath
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.NBIFormatUtil
import com.alvatec.farmuser.ui.base.NBIBaseActivity
import com.qmuiteam.qmui.arch.QMUIFragmentActivity
import java.io.File
import java.util.Date

/**
 * The context is read for strings and drawables both while the object is built and in later calls;
 * the class also receives MediaPlayerTask status callbacks.
 */
class CreateMissionViewModel(private val repository: Repository, private val context: Context) : ViewModel() , MediaPlayerTask.OnStatusListener {
    //0 and 9 mean a record, any other status a plan

    var status:Int = 1
        set(value) {
            // The initializer value 1 does not run this setter, so bottomVisibility stays null
            // until status is assigned. While it is null, updateList leaves out the repeat row and
            // uses the plan worker label, and submit(observer) sends the form as a record.
            field = value
            // 10 marks a record and 11 a plan; e.g. status 3 gives 11, which selects the plot-plan
            // title and adds the repeat row in updateList.
            bottomVisibility.value = if(field == 0 || field == 9) 10 else 11
        }

    /**
     * These LiveData inputs are read only by submit(remark, observer); the Tips mappings below
     * turn several of them into display text.
     */
    val farmingType = MutableLiveData<FarmingCate>()
    val houses = MutableLiveData<List<SubGreenHouse>>()
    val startTime = MutableLiveData<Long>()
    val endTime = MutableLiveData<Long>()
    val isRepeat = MutableLiveData<Boolean>()
    val intervalDay = MutableLiveData<Int>()
    //农事物资
    val goods = MutableLiveData<ArrayList<FarmingGoods>>()
    //农机
    val machines = MutableLiveData<List<Machine>>()
    //图片地址
    val image = MutableLiveData<ArrayList<UploadResult>>()
    //地块描述
    val houseTips = Transformations.map(houses) {
        // A null or empty selection shows the prompt text; otherwise each plot becomes "parent -
        // name" joined by commas, e.g. parents A and B with plots 1 and 2 give "A - 1,B - 2".
        if (it == null || it.isEmpty()) {
            context.getString(R.string.mission_title_select_farming_location)
        } else {
            val sb = StringBuilder()
            it.forEach {
                sb.append(it.parentName).append(" - ").append(it.name).append(",")
            }
            // Drops the trailing comma that the loop leaves after the last plot.
            if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1)
            sb.toString()
        }
    }
    //创建时间
    val startTimeTips = Transformations.map(startTime) {
        // A missing start time shows an empty string rather than a prompt.
        if (it == null) ""
        else {
            // Epoch milliseconds become a date string through TimeUtils; formatFinishTime then
            // reformats it before the label suffix is appended.
            val time = TimeUtils.date2String(Date(it))
            val space = NBIFormatUtil.formatFinishTime(context, time)
            "$space${context.getString(R.string.mission_title_create_time)}"
        }
    }
    //完成时间
    val endTimeTips = Transformations.map(endTime) {
        // Same conversion as startTimeTips, with the finish-time suffix instead.
        if (it == null) ""
        else {
            val time = TimeUtils.date2String(Date(it))
            "${NBIFormatUtil.formatFinishTime(context, time)}${context.getString(R.string.mission_title_finish_time)}"
        }
    }
    //重复时间
    val intervalDayTips = Transformations.map(intervalDay) {
        // A null interval means no repeat.
        if (it == null) {
            context.getString(R.string.mission_not_repeat)
        } else {
            // Any interval of 1 or more fills the count into the repeat text; 0 or a negative
            // value falls back to the every-day text, e.g. 3 gives the counted text and 0 gives
            // every day.
            if (it >= 1) context.getString(R.string.mission_repeat, it)
            else context.getString(R.string.mission_repeat_everyday)
        }
    }

    private var farmTypes: List<FarmingCate>? = null
    /**
     * Filled by getAllMachine through beforeSuccess; once it holds entries, later lookups answer
     * from it without a request.
     */
    private var tempMachines: List<Machine>? = null

    //region cache

    var tempPath: String = ""
    /**
     * Stores the absolute path of the file from NBIProperties in tempPath; getPath returns this
     * path on versions below Android P.
     */
    fun getPhotoSaveFile(): String {
        val uri = NBIProperties.getPhotoSaveFile()
        tempPath = uri.absolutePath
        return tempPath
    }

    var tempUri: Uri? = null
    fun getPhotoSaveUri(activity: NBIBaseActivity): Uri? {
        // On Android P and newer, the camera target is a Uri created by the activity; older
        // versions store null here and use the file path from getPhotoSaveFile.
        tempUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.createImageUri()
        } else {
            null
        }
        return tempUri
    }

    /**
     * Must follow getPhotoSaveUri or getPhotoSaveFile. On P and newer it resolves tempUri through
     * the activity and returns null without one; older versions return tempPath, which stays empty
     * until getPhotoSaveFile runs.
     */
    fun getPath(activity: QMUIFragmentActivity?): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (activity != null) activity.getPath(tempUri)
            else null
        } else {
            tempPath
        }
    }

    //endregion

    private val bottomVisibility = MutableLiveData<Int>()
    /**
     * Only 11 selects the plot-plan title; 10 and any other value select the mission title.
     */
    val title = Transformations.map(bottomVisibility) {
        when (it) {
            11 -> R.string.menu_title_plot_plan
            else -> R.string.menu_title_mission
        }
    }

    /**
     * Both getters return an empty array rather than null when nothing is selected.
     */
    fun getSelectedHouseIds() = houses.value?.map { it.id }?.toIntArray() ?: IntArray(0)
    fun getSelectedMachineIds() = machines.value?.map { it.id }?.toIntArray() ?: IntArray(0)

    /**
     * The row list that updateList rebuilds in place; the same ArrayList instance is set back into
     * list.value after each rebuild.
     */
    val list = MutableLiveData<ArrayList<i>>()

    init {
        // goods and list start empty and image starts with one UploadResult built from two empty
        // strings, so the in-place edits below always find a list to change.
        goods.value = ArrayList<FarmingGoods>()
        image.value = arrayListOf(UploadResult("", ""))
        list.value = ArrayList<i>()
    }

    /**
     * Row objects that updateList places into list and submit(observer) reads; most update methods
     * change their fields and then call updateList to refresh the rows.
     */
    var missionType = CreateMissionType(null, null)
    var missionPlot = CreateMissionPlot(context.getString(R.string.separator), null)
    var missionTime = CreateMissionTime(getCurrentDayFirst(), getCurrentDayLast())
    /**
     * A count of -1 means no interval; submit(observer) sends it as 0.
     */
    var missionRepeat = CreateMissionRepeat(false, -1)
    /**
     * Spacing is converted from 16 dp to pixels once, at construction.
     */
    val missionDivider = CreateMissionDivider(dp2px(16))
    var missionAddGoods = CreateMissionButton(0, R.string.mission_btn_add_goods)
    var missionAddMachine = CreateMissionButton(1, R.string.mission_btn_add_machine)
    var goodsList = ArrayList<CreateMissionGoods>()
    var machineList = CreateMissionMachine(context.getString(R.string.separator), null)
    val userRecordLabel = CreateMissionLabel(R.string.mission_title_record_worker)
    val userPlanLabel = CreateMissionLabel(R.string.mission_title_plan_worker)
    val remarkLabel = CreateMissionLabel(R.string.board_create_title_remark)
    /**
     * Holds remark text, uploaded audio, audio length in seconds and pictures; updateRemark,
     * updateAudio and updatePicture write here directly without rebuilding list.
     */
    val remark = CreateMissionRemark(null, null, -1L, ArrayList<UploadResult>())
    var userList = ArrayList<CreateMissionUser>()

    private val player = MediaPlayerTask()
    fun stopPlay() {
        // Stops only when something is playing, so calling it while idle does nothing.
        if (player.isPlaying())
            player.stop()
    }

    init {
        // Registers this ViewModel for player status callbacks; it is done in init because player
        // is declared after the earlier init block.
        player.setListener(this)
    }

    override fun onStatusChanged(status: Int) {

    }

    /**
     * Works as a toggle: a call made while audio is playing stops playback instead of starting the
     * given result.
     */
    fun togglePlayStatus(result: UploadResult?) {
        if (player.isPlaying()) {
            stopPlay()
        } else {
            playAudio(result)
        }
    }

    fun playAudio(result: UploadResult?) {
        val url = result?.url()
        // A null result or an empty url leaves the player untouched.
        if (url.isNullOrEmpty())
            return
        player.setUrl(url)
        player.start()
    }

    //region 判断语言

    fun isAmerica() = context.getString(R.string.language) == context.getString(R.string.america)
    fun isChina() = context.getString(R.string.language) == context.getString(R.string.china)

    //endregion

    fun isRecord(): Boolean {
        // submit(remark, observer) decides record versus plan with this check, while
        // submit(observer) decides from bottomVisibility.
        return status == 0 || status == 9
    }

    /**
     * Returns the position in the current type's attr_list of the attribute whose id equals the
     * event's parentId. It returns -1 when there is no type, no attributes or no match; e.g.
     * attribute ids [5, 8, 9] and parentId 8 give 1.
     */
    fun setMissionTypeAttr(value: EventTypeAttribute): Int {
        val type = missionType.type?.attr_list
        kd("没找到返回" + type)
        if (type.isNullOrEmpty()) {
            return -1
        }
        type.forEachIndexed { index, data ->
            if (data.id == value.parentId) {
                kd("返回" + index)
                // forEachIndexed is inline, so this return leaves setMissionTypeAttr directly with
                // the index.
                return index
            }
        }
        kd("没找到返回$-1")
        return -1
    }

    fun getOrdinaryPlanDetail(id: Int,observer: Observer<PlanDetail>) {
        // The repository's Result for the plan id is handed with observer to safeLaunch.
        viewModelScope.safeLaunch(observer) {
            repository.getOrdinaryPlanDetail(id)
        }
    }

    /**
     * Notifies other screens through LiveDataRegistry's cache keyed by event class. Statuses 0 and
     * 9 post a record refresh; 1, 2 and 3 post the today, after-day and passed-day mission
     * refreshes; 8 posts all three mission refreshes. Any other status posts nothing.
     */
    fun postUpdate() {
        when (status) {
            in arrayOf(0, 9) -> {
                val event = EventRefreshRecord()
                // If a LiveData already exists for the event class, postValue is used, which works
                // from any thread. Otherwise a new LiveData is created with setValue, which
                // requires the main thread, and is stored so that an observer added later still
                // receives the event.
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(event::class.java)) {
                    val liveData =
                        LiveDataRegistry.INSTANCE.liveDataCache[event::class.java] as MutableLiveData<Any>?
                    liveData?.postValue(event)
                } else {
                    val liveData = MutableLiveData<Any>()
                    liveData.value = event
                    LiveDataRegistry.INSTANCE.liveDataCache[event::class.java] = liveData
                }
            }
            1 -> {
                val event = EventRefreshTodayMission()
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(event::class.java)) {
                    val liveData =
                        LiveDataRegistry.INSTANCE.liveDataCache[event::class.java] as MutableLiveData<Any>?
                    liveData?.postValue(event)
                } else {
                    val liveData = MutableLiveData<Any>()
                    liveData.value = event
                    LiveDataRegistry.INSTANCE.liveDataCache[event::class.java] = liveData
                }
            }
            2 -> {
                val event = EventRefreshAfterDayMission()
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(event::class.java)) {
                    val liveData =
                        LiveDataRegistry.INSTANCE.liveDataCache[event::class.java] as MutableLiveData<Any>?
                    liveData?.postValue(event)
                } else {
                    val liveData = MutableLiveData<Any>()
                    liveData.value = event
                    LiveDataRegistry.INSTANCE.liveDataCache[event::class.java] = liveData
                }
            }
            3 -> {
                val event = EventRefreshPassDayMission()
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(event::class.java)) {
                    val liveData =
                        LiveDataRegistry.INSTANCE.liveDataCache[event::class.java] as MutableLiveData<Any>?
                    liveData?.postValue(event)
                } else {
                    val liveData = MutableLiveData<Any>()
                    liveData.value = event
                    LiveDataRegistry.INSTANCE.liveDataCache[event::class.java] = liveData
                }
            }
            // Status 8 repeats the same create-or-post step for each of the three mission lists.
            8 -> {
                EventRefreshTodayMission().run {
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(this::class.java)) {
                        val liveData =
                            LiveDataRegistry.INSTANCE.liveDataCache[this::class.java] as MutableLiveData<Any>?
                        liveData?.postValue(this)
                    } else {
                        val liveData = MutableLiveData<Any>()
                        liveData.value = this
                        LiveDataRegistry.INSTANCE.liveDataCache[this::class.java] = liveData
                    }
                }
                EventRefreshAfterDayMission().run {
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(this::class.java)) {
                        val liveData =
                            LiveDataRegistry.INSTANCE.liveDataCache[this::class.java] as MutableLiveData<Any>?
                        liveData?.postValue(this)
                    } else {
                        val liveData = MutableLiveData<Any>()
                        liveData.value = this
                        LiveDataRegistry.INSTANCE.liveDataCache[this::class.java] = liveData
                    }
                }
                EventRefreshPassDayMission().run {
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(this::class.java)) {
                        val liveData =
                            LiveDataRegistry.INSTANCE.liveDataCache[this::class.java] as MutableLiveData<Any>?
                        liveData?.postValue(this)
                    } else {
                        val liveData = MutableLiveData<Any>()
                        liveData.value = this
                        LiveDataRegistry.INSTANCE.liveDataCache[this::class.java] = liveData
                    }
                }
            }
        }
    }

    fun updateOrAdd(index:Int, mission: FarmingGoods) {
        goods.value?.run {
            if(index == -1) { // -1 appends a new entry
                add(mission)
            } else {
                // An index outside 0..size-1 (other than -1) returns without changing goods or
                // notifying observers; e.g. size 2 accepts only 0 and 1.
                if(index < 0 || size <= index ) return
                set(index,mission)
            }
            // Assigns the same list back so observers learn of the in-place change; this setValue
            // needs the main thread.
            goods.value = this
        }
    }

    fun removeGoods(index:Int){
        goods.value?.run {
            // An out-of-range index returns with no change and no notification; e.g. size 3
            // accepts 0 to 2.
            if(index < 0 || index > size - 1) return
            removeAt(index)
            goods.value = this
        }
    }

    /**
     * Works on the row-based goodsList, not the goods LiveData, and does not call updateList. It
     * recomputes first and end so the remaining rows are marked as one group, then returns the new
     * size; e.g. 3 rows minus one returns 2, with row 0 first and row 1 end.
     */
    fun removeGoods(goods: CreateMissionGoods): Int {
        goodsList.remove(goods)
        val pos = goodsList.size - 1
        goodsList.forEachIndexed { index, g ->
            g.first = index == 0
            g.end = index == pos
        }
        return pos + 1
    }

    /**
     * Null results and results with an empty url are ignored; otherwise the result is appended and
     * the same list is assigned back.
     */
    fun addPicture(image: UploadResult?) {
        if (image == null || image.url().isEmpty())
            return
        this.image.value?.run {
            this.add(image)
            this@CreateMissionViewModel.image.value = this
        }
    }

    fun removePicture(path: UploadResult) {
        if (path.url().isEmpty()) return
        this.image.value?.run {
            // Notifies observers only when remove found an equal entry, as decided by
            // UploadResult's equals.
            if (this.remove(path)) {
                this@CreateMissionViewModel.image.value = this
            }
        }
    }

    fun updateType(type: FarmingCate) {
        // Setting a new type changes which attribute rows appear, so list is rebuilt.
        missionType.type = type
        updateList()
    }

    fun updateType(list: List<PlanHistory>?) {
        // Only stores the history on the type row; list is not rebuilt here.
        missionType.history = list
    }

    /**
     * Looks up the full type by id through getTypes. On failure it falls back to a FarmingCate
     * built from id and name with no attributes, and the fail lambda yields true to the Observer.
     * If a successful response has no matching id, nothing changes.
     */
    fun updateType(id: Int, name: String?) {
        getTypes(Observer(fail = {
            updateType(FarmingCate(id, name, 0, null))
            true
        }, success = {
            if (it != null) {
                val type = it.find { it.id == id }
                if (type != null) {
                    updateType(type)
                }
            }
        }))
    }

    /**
     * Applies scan results, where a typeId or pipeId of 0 means that part was not scanned. Neither
     * missionType nor missionPlot triggers updateList here. The returned Result carries code -1
     * with an error message for an unmatched type or plot, the repository's msg and code for a
     * failed request or a found plot, and code 0 when pipeId is 0.
     */
    fun update(event: EventCreatePlan, observer: Observer<Any?>) {
        kd("扫描结果:${event.typeId},${event.pipeId}")
        viewModelScope.safeLaunch(observer) {
            if (event.typeId != 0) {
                val result = repository.getAllFarmingCate()
                if (result.success()) {
                    val home = result.data?.find { it.id == event.typeId }
                    when (home) {
                        // A nonzero typeId that matches no category ends the whole block with the
                        // scan-type error and code -1, so any pipeId is not checked.
                        null -> return@safeLaunch Result(
                            context.getString(R.string.error_scan_farming_type),
                            -1,
                            null
                        )
                        else -> {
                            kd("找到农事类型了:" + home.id)
                            missionType.type = home
                        }
                    }
                } else
                    return@safeLaunch Result(result.msg, result.code, null)
            }
            if (event.pipeId != 0) {
                val result = repository.getGreenhouseList()
                if (result.success()) {
                    // Searches each greenhouse's sub-plots; the first matching child ends the
                    // block from inside the lambda, so returning false only moves on to the next
                    // greenhouse.
                    result.data?.list?.find { green ->
                        val child = green.list?.find { it.id == event.pipeId }
                        if (child != null) {
                            // The child is tagged with its greenhouse so perform_place_data can
                            // later send both ids.
                            child.parentId = green.id
                            child.parentName = green.name
                            // The leader url is stored relative to the response's domain, so the
                            // domain is prefixed here.
                            child.leader_url = result.data?.domain + child.leader_url
                            kd("找到子地块了:" + child.id)
                            val houses = missionPlot.houses
                            if (houses.isNullOrEmpty()) {
                                missionPlot.houses = listOf(child)
                            } else {
                                // A new id is appended; an existing id is replaced at its
                                // position. E.g. houses with ids [4, 7] and a scanned 7 give [4,
                                // the new 7].
                                val find = houses.find { it.id == child.id }
                                if (find == null) {
                                    missionPlot.houses = houses.toMutableList().apply {
                                        add(child)
                                    }
                                } else {
                                    missionPlot.houses = houses.map {
                                        when (it == find) {
                                            true -> child
                                            else -> it
                                        }
                                    }
                                }
                            }
                            return@safeLaunch Result(result.msg, result.code, null)
                        }
                        false
                    }
                } else
                    return@safeLaunch Result(result.msg, result.code, null)
            } else
                return@safeLaunch Result(null, 0, null)
            // Reached only when pipeId was nonzero and no sub-plot in any greenhouse matched.
            Result(context.getString(R.string.error_scan_plot), -1, null)
        }
    }

    /**
     * Fills the row objects from a loaded plan detail; a null detail changes nothing. The type
     * comes from list when an id matches, and is otherwise rebuilt from the detail's attributes.
     * The single plot, with its leader and participants, becomes the only userList entry, followed
     * by repeat, goods and machines. observer.onSuccess(null) fires only when at least one machine
     * exists, and list is rebuilt at the end.
     */
    fun update(detail: PlanDetail?, list: List<FarmingCate>?, observer: Observer<Any?>) {
        if (detail == null) return

        val find = list?.find { it.id == detail.farming_cate_id }
        if (find == null) {
            val attrList = detail.attr_list?.map {
                TypeAttribute(
                    it.cate_attr_id,
                    it.cate_attr_name,
                    it.limit_type,
                    it.value_sel_list
                )
            }
            missionType.type = FarmingCate(
                detail.farming_cate_id, detail.farming_cate_name, 0, attrList
            )
        } else {
            missionType.type = find
        }

        // Leader fields fall back to 0 and null when leader_list is absent; image urls are formed
        // as base_url plus the relative path, and the parent id and name come from the detail's
        // greenhouse.
        val plot = SubGreenHouse(
            detail.sub_green_house_id,
            detail.sub_green_house_name,
            detail.leader_list?.user_id ?: 0,
            detail.leader_list?.farm_nickname,
            detail.base_url+detail.leader_list?.user_image,
            0L,
            0,
            null,
            0L,
            0
        ).apply { parentId = detail.green_house_id ;parentName = detail.green_house_name}
        val parent = Staff(plot.leader_id, plot.leader_id, plot.leader_url, plot.leader_name, 0, null)
        val worker = detail.participant_list?.map {
            Staff(it.user_id, it.user_id, detail.base_url + it.user_image, it.farm_nickname, 0, null)
        }
        // The final true marks this as the last entry, since it is the only one; updateList
        // recomputes the flag in any case.
        val user = CreateMissionUser(plot, plot.greenHouseName, parent, worker, true)
        missionPlot.houses = listOf(plot)
        userList.clear()
        userList.add(user)

        missionRepeat.apply {
            // is_repeat 1 turns repeat on with the stored interval; any other value turns it off
            // and resets count to -1.
            if(detail.is_repeat == 1) {
                repeat = true
                count = detail.interval_day
            } else {
                repeat = false
                count = -1
            }
        }

        // Earlier goods rows are discarded; each detail line keeps its warehouse, unit and amount.
        // A batch is attached only when batch_record_id is nonzero, and its quantity fields are
        // set to 0.
        goodsList.clear()
        detail.goods_list?.run {
            forEachIndexed { index, it ->
                goodsList.add(CreateMissionGoods(
                    Goods2(it.goods_id,
                    it.goods_name,
                    null,
                    it.unit_name,
                    it.unit_id,
                    it.remarks,
                    it.goods_batch_switch
                    ), it.amount).apply {
                        wareHouse = FarmingGoods(it.warehouse_id,it.warehouse_name ?: "")
                        unit = InPutGoodsUnit(0, null, it.unit_id,it.unit_name,-1)
                        if(it.batch_record_id != 0){
                            itemBatch = ItemBatch(it.batch_record_id, it.batch_no, 0.00, it.unit_id,0,0,0, null,it.unit_name)
                        }
                })
            }
        }

        // Only id and name are kept for each machine; a null machine_list clears the selection,
        // which updateList shows as the add-machine button.
        machineList.machines = detail.machine_list?.map {
            Machine(it.machine_id, it.name)
        }

        machineList.machines?.run { if(any()) observer.onSuccess(null) }

        updateList()
    }

    /**
     * Replaces the plot selection and rebuilds userList with one entry per plot. Each entry takes
     * its leader from the plot and has no workers, so earlier worker choices are dropped.
     */
    fun updatePlot(houses: List<SubGreenHouse>) {
        missionPlot.houses = houses
        userList.clear()
        houses.forEach {
            userList.add(
                CreateMissionUser(it, it.greenHouseName,
                    Staff(it.leader_id,it.leader_id,it.leader_url,it.leader_name,0,null), null, false))
        }
        // Only the last entry is flagged last; updateList sets the flag again during the rebuild.
        userList.lastOrNull()?.run { last = true }

        updateList()
    }

    fun updateRepeat(repeat: Boolean, count: Int?) {
        missionRepeat.repeat = repeat
        // A null count is stored as -1, meaning no interval; list is not rebuilt, so the repeat
        // row's own state must already match.
        missionRepeat.count = count ?: -1
    }

    fun updateGoods(data: List<Goods2>): List<Goods2> {
        // Each goods item is appended with an empty amount, and duplicates are not filtered.
        // submit(observer) refuses to send while any amount stays empty.
        this.goodsList.addAll(data.map { CreateMissionGoods(it, "") })
        updateList()

        return data
    }

    fun updateMachine(machine: List<Machine>?) {
        machineList.machines = machine
        updateList()
    }

    /**
     * Rebuilds list in a fixed order: type row, attribute rows, plot, time, repeat (only when
     * bottomVisibility is 11), divider, goods rows, add-goods button, then the machine row or
     * add-machine button. Next come the worker label and users when any exist, then the remark
     * label and remark. E.g. in plan mode, a type with 2 attributes, one goods item and no
     * machines or users gives 12 rows. Nothing happens when list.value is null.
     */
    fun updateList() {
        list.value?.run {
            clear()

            add(missionType)
            val typeAttr = missionType.type?.attr_list
            if (!typeAttr.isNullOrEmpty()) {
                addAll(typeAttr.map {
                    // Attributes with limit_type 3 get CreateMissionType4 rows; every other
                    // limit_type gets CreateMissionType3.
                    if (it.limit_type == 3) CreateMissionType4(it) else CreateMissionType3(it)
                })
            }
            add(missionPlot)
            add(missionTime)
            if(bottomVisibility.value == 11) add(missionRepeat)
            add(missionDivider)
            // first and end mark the edges of the goods group; a single goods row gets both set to
            // true.
            val pos = goodsList.size - 1
            goodsList.forEachIndexed { index, g ->
                g.first = index == 0
                g.end = index == pos
                add(g)
            }
            add(missionAddGoods)
            add(if (machineList.machines.isNullOrEmpty()) missionAddMachine else machineList)

            if (userList.isNotEmpty()) {
                // Value 10 shows the record label; 11 or null shows the plan label.
                add(if (bottomVisibility.value == 10) userRecordLabel else userPlanLabel)

                val last = userList.size - 1
                userList.forEachIndexed { index, createMissionUser ->
                    createMissionUser.last = index == last
                    add(createMissionUser)
                }
            }

            add(remarkLabel)
            add(remark)

            // Assigning the same instance back notifies observers; it must run on the main thread.
            list.value = this
        }
    }

    fun updateRemark(remark: String) {
        // Only the text changes; list is not rebuilt, because the remark row object already holds
        // the new value.
        this.remark.content = remark
    }

    //region 获取信息

    fun getAllMachine(observer: Observer<List<Machine>>) {
        // A non-empty cache answers at once. Otherwise beforeSuccess stores the fetched list
        // before the observer's success handler, so the next call skips the request; an empty
        // result leaves the cache empty and is fetched again next time.
        when (tempMachines.isNullOrEmpty()) {
            false -> observer.onSuccess(tempMachines!!)
            else -> {
                observer.beforeSuccess {
                    tempMachines = it
                }
                viewModelScope.safeLaunch(observer) {
                    repository.getAllMachine()
                }
            }
        }
    }

    fun getWareHouseList(goodsId: String, observer: Observer<GoodsStockSelList>) {
        viewModelScope.safeLaunch(observer) {
            repository.getGoodsStockSelList(goodsId)
        }
    }

    fun getTypes(observer: Observer<List<FarmingCate>>) {
        // Answers from farmTypes when it holds entries; otherwise all farming categories are
        // requested.
        when (farmTypes.isNullOrEmpty()) {
            false -> observer.onSuccess(farmTypes!!)
            else -> {
                viewModelScope.safeLaunch(observer) {
                    repository.getAllFarmingCate()
                }
            }
        }
    }

    /**
     * Lists the goods ids in row order, including duplicates.
     */
    fun getGoodsIds() = goodsList.map { it.goods.id }.toIntArray()

    //endregion

    fun updateMachineList(machine: List<Machine>?) {
        // Keeps only the machines already selected that also appear in the argument, renaming each
        // from its match; machines present only in the argument are not added. E.g. a selection of
        // [1, 2] and an argument of [2, 3] leave [2] with its new name. With no previous
        // selection, the result is an empty list, shown as the add-machine button.
        if (machine.isNullOrEmpty()) {
            machineList.machines = null
        } else {
            val data = machineList.machines?.mapNotNull {
                val find = machine.find { m -> m.id == it.id }
                if (find == null) null else {
                    it.apply { this.name = find.name }
                }
            } ?: ArrayList<Machine>()

            machineList.machines = data
        }
        updateList()
    }

    /**
     * Joins user ids with commas, e.g. ids 3 and 5 give "3,5"; a null or empty list gives an empty
     * string, which also guards the trailing-comma deletion.
     */
    private fun getWorkerIds(staffList: List<Staff>?): String {
        if (staffList.isNullOrEmpty()) return ""
        val sb = StringBuilder()
        staffList.forEach {
            sb.append(it.user_id).append(",")
        }
        sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }


    /**
     * Submits from the LiveData inputs. It checks the type, non-empty plots, start and end in that
     * order, and stops at the first gap with a toast. It then builds the request map, and isRecord
     * chooses between addRecord and addOrdinaryPlan.
     */
    fun submit(remark: String, observer: Observer<Any>) {
        val type = farmingType.value
        if(type == null ) {
            toast(R.string.mission_title_select_farming_type)
            return
        }

        val plot = houses.value
        if(plot == null || plot.isNullOrEmpty()) {
            toast(R.string.mission_title_select_farming_location)
            return
        }

        val start = startTime.value
        if (start == null) {
            toast(R.string.mission_tips_not_set_create_time)
            return
        }

        val end = endTime.value
        if (end == null) {
            toast(R.string.mission_tips_not_set_finish_time)
            return
        }

        val param = HashMap<String, Any>()
        param["farming_cate_id"] = type.id

        val child = ArrayList<Map<String, Any?>>(plot.size)
        plot.forEachIndexed { index, data ->

            //验证组长必须选中
            if(data.leader_id == 0) {
                toast(R.string.farm_hint_please_select_child_house_manager)
                return
            }

            val map = HashMap<String, Any?>(4)
            map["green_house_id"] = data.parentId
            map["sub_green_house_id"] = data.id
            map["leader_user_id"] = data.leader_id
            map["participant_user_ids"] = getWorkerIds(data.worker)
            child.add(map)
        }
        param["perform_place_data"] = child

        // The server takes seconds, so milliseconds are divided by 1000 with truncation, e.g.
        // 90500 becomes 90.
        param["start_time"] = start / 1000
        param["end_time"] = end / 1000
        if (isRepeat.value == true) {
            param["is_repeat"] = 1
            val day = intervalDay.value
            // A repeat with no interval set is sent as 0.
            param["interval_day"] = day ?: 0
        } else {
            param["is_repeat"] = 0
        }

        val goods = goods.value
        if (goods != null && goods.isNotEmpty()) {
            val list = ArrayList<Map<String, Any?>>(goods.size)
            goods.forEachIndexed { _, data ->
                val map = HashMap<String, Any?>(4)
                map["warehouse_id"] = data.warehouse_id
                map["goods_id"] = data.goods_id
                map["amount"] = data.amount
                map["unit_id"] = data.unit_id
                list.add(map)
            }
            param["goods_data"] = list
        }

        val machine = machines.value
        if (machine != null && machine.isNotEmpty()) {
            val list = ArrayList<Map<String, Any?>>(machine.size)
            machine.forEachIndexed { _, data ->
                val map = HashMap<String, Any?>(1)
                map["machine_id"] = data.id
                list.add(map)
            }
            param["machine_data"] = list
        }

        param["remark"] = remark
        val image = image.value
        if (image != null && image.isNotEmpty()) {
            val sb = StringBuilder()
            image.forEach {
                // Pictures with a null or empty src are skipped, and the rest are joined with
                // commas.
                if(it.src.isNullOrEmpty()) return@forEach
                sb.append(it.src).append(",")
            }
            // The image key is left out entirely when no picture has a src.
            if (sb.isNotEmpty()) {
                sb.deleteCharAt(sb.length - 1)
                param["image"] = sb.toString()
            }
        }
        val isRecord = isRecord()
        if (isRecord) {
            viewModelScope.safeLaunch(observer) {
                repository.addRecord(param)
            }
        } else {
            viewModelScope.safeLaunch(observer) {
                repository.addOrdinaryPlan(param)
            }
        }
    }

    /**
     * Submits from the row objects. It checks the type and plots, collects attr_data from
     * attributes that have a value, and requires a leader for every user row and a warehouse and
     * amount for every goods row. It adds batch fields and audio when present, and
     * bottomVisibility chooses record or plan.
     */
    fun submit(observer: Observer<Any>) {
        if(missionType.type == null) {
            toast(R.string.mission_title_select_farming_type)
            return
        }

        val plot = missionPlot.houses
        if(plot.isNullOrEmpty()) {
            toast(R.string.mission_title_select_farming_location)
            return
        }

        val param = HashMap<String, Any>()
        param["farming_cate_id"] = missionType.type!!.id

        val attr = ArrayList<Any?>()
        missionType.type?.attr_list?.forEach { cat ->
            if(cat.hasValue()) {
                // Each attribute that has a value adds whatever getValue builds for the key
                // cate_attr_id.
                attr.add(cat.getValue("cate_attr_id"))
            }
        }
        if(attr.isNotEmpty()) param["attr_data"] = attr

        val child = userList.map {
            val leader = it.leader
            // map is inline, so this return cancels the whole submit after the toast when any row
            // lacks a leader or has user_id 0.
            if(leader == null || leader.user_id == 0){
                toast(R.string.farm_hint_please_select_child_house_manager)
                return
            }

            val map = HashMap<String, Any?>(4)
            map["green_house_id"] = it.plot.parentId
            map["sub_green_house_id"] = it.plot.id
            map["leader_user_id"] = leader.user_id
            map["participant_user_ids"] = getWorkerIds(it.user)
            map
        }
        param["perform_place_data"] = child

        param["start_time"] = missionTime.startTime / 1000
        param["end_time"] = missionTime.endTime / 1000
        if (missionRepeat.repeat) {
            param["is_repeat"] = 1
            // A count of -1 (no interval chosen) is sent as 0; any other count is sent unchanged.
            param["interval_day"] = when (missionRepeat.count) {
                -1 -> 0
                else -> missionRepeat.count
            }
        } else {
            param["is_repeat"] = 0
        }

        val goods = goodsList
        if (goods.isNotEmpty()) {
            val list = goods.map {
                val map = HashMap<String, Any?>(4)
                // A goods row without a warehouse shows a toast and abandons the submission from
                // inside the map lambda.
                map["warehouse_id"] = (it.wareHouse ?: run{
                    toast(R.string.repository_tips_repository_cannot_be_empty)
                    return
                }).warehouse_id
                map["goods_id"] = it.goods.id
                // A null or empty amount cancels the submission the same way, e.g. rows added by
                // updateGoods until an amount is entered.
                map["amount"] = it.volume?.takeIf { v -> v.isNotEmpty() } ?: run {
                    toast(R.string.mission_tips_dosage_cannot_be_empty)
                    return
                }
                map["unit_id"] = it.getUnitId()
                // Batch fields are added only when a batch is set; a null batch_no is sent as an
                // empty string.
                it.itemBatch?.run {
                    map["batch_record_id"] = record_id
                    map["batch_no"] = batch_no ?: ""
                }
                map
            }
            param["goods_data"] = list
        }

        val machine = machineList.machines
        if (machine != null && machine.isNotEmpty()) {
            val list = machine.map {
                val map = HashMap<String, Any?>(1)
                map["machine_id"] = it.id
                map
            }
            param["machine_data"] = list
        }

        param["remark"] = remark.content ?: ""
        val image = remark.pictures
        if (image.isNotEmpty()) {
            val sb = StringBuilder()
            image.forEach {
                if(it.src.isNullOrEmpty()) return@forEach
                sb.append(it.src).append(",")
            }
            if (sb.isNotEmpty()) {
                sb.deleteCharAt(sb.length - 1)
                param["image"] = sb.toString()
            }
        }

        // Audio is sent only when its src is non-empty, together with the length in seconds stored
        // by updateAudio.
        val audio = remark.audio?.src
        if (!audio.isNullOrEmpty()) {
            param["audio"] = audio
            param["audio_time"] = remark.audioTime
        }

        // Anything other than 11, including null, sends a record.
        val isRecord = bottomVisibility.value != 11
        if (isRecord) {
            viewModelScope.safeLaunch(observer) {
                repository.addRecord(param)
            }
        } else {
            viewModelScope.safeLaunch(observer) {
                repository.addOrdinaryPlan(param)
            }
        }
    }

    /**
     * Three drawables are loaded once, when the ViewModel is created; getDrawable may return null.
     */
    val audioImg1 = ContextCompat.getDrawable(context, R.drawable.ic_mission_audio_1)
    val audioImg2 = ContextCompat.getDrawable(context, R.drawable.ic_mission_audio_2)
    val audioImg3 = ContextCompat.getDrawable(context, R.drawable.ic_mission_audio)

    fun uploadAudio(mic: File,observer: Observer<UploadResult>){
        // The uploaded file's Result is handed with observer to safeLaunch; storing it in remark
        // is left to updateAudio.
        viewModelScope.safeLaunch(observer) {
            repository.uploadAudio(mic,"14")
        }
    }

    fun updateAudio(result:UploadResult?,time:Long,observer: Observer<Any?>){
        // A null result changes nothing and the observer is not called. Time arrives in
        // milliseconds and is stored in whole seconds, e.g. 4500 becomes 4.
        result?.run {
            remark.audio = this
            remark.audioTime = time / 1000
            observer.onSuccess(null)
        }
    }

    fun uploadPicture(path:String,observer: Observer<UploadResult>){
        viewModelScope.safeLaunch(observer) {
            // The picture is compressed first, and the compressed output file is uploaded instead
            // of the original.
            val result = compress(File(path))
            val file = File(result.outfile)
            repository.upload(file,"6")
        }
    }

    fun uploadPicture(files:Array<File>,observer: Observer<List<UploadResult>>){
        viewModelScope.safeLaunch(observer) {
                // All files are compressed first and then uploaded one at a time. The first failed
                // upload ends the block with its msg and code and an empty list, so earlier
                // successes are not returned. If every upload succeeds, all results come back with
                // code 0; null outfiles also yields code 0 with an empty list.
                val result = compress(files)
                val data = ArrayList<UploadResult>()
                result.outfiles?.forEach {
                    val file = File(it)
                    val r = repository.upload(file,"6")
                    val d = r.data
                    if(r.success() && d != null) {
                        data.add(d)
                    } else {
                        return@safeLaunch Result(r.msg,r.code,emptyList())
                    }
                }
                Result("",0,data)
        }
    }

    fun updatePicture(result:UploadResult?,observer: Observer<Any?>){
        // A null result returns without calling the observer; pictures are added to the remark row
        // without rebuilding list.
        if(result == null) return

        this.remark.pictures.add(result)
        observer.onSuccess(null)
    }

    fun updatePicture(result:List<UploadResult>?,observer: Observer<Any?>){
        // A null or empty list returns without calling the observer; otherwise every result is
        // appended in order.
        if(result.isNullOrEmpty()) return

        this.remark.pictures.addAll(result)
        observer.onSuccess(null)
    }

    /**
     * Counts only the remark row's pictures, not the image LiveData.
     */
    fun getPictureSize() = remark.pictures.size

    fun getPlanHistory(observer:Observer<List<PlanHistory>>){
        // The repository's Result for plan history is handed with observer to safeLaunch.
        viewModelScope.safeLaunch(observer) {
            repository.getPlanHistory()
        }
    }
}

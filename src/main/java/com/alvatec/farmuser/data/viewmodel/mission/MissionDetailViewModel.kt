/*
 * Backs a plan detail screen: it loads one plan by `id` from the Repository, turns it into rows
 * for a list adapter, and sends each edit (times, repeat, attributes, machines, comments, worker
 * scores, finish, delete) back as a request keyed by `id`. There are two row-building paths.
 * getPlanDetail fills the private `data` list straight from the response, while update(detail,
 * types, observer) fills the row fields (missionTypeAndPlot, goodsList, machineList, userList,
 * comments) and then calls updateList to rebuild the LiveData `list` in a fixed order. Callers
 * should assign `status` and `id` before loading, because `status` picks the add type, the worker
 * label and the refresh event, and `id` goes into every request. Goods, machine and unit lists are
 * cached in memory after their first non-empty load.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.melsalin.adapter.i
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.BaseEmptyItem
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.CreateMissionButton
import com.alvatec.farmuser.data.CreateMissionDivider
import com.alvatec.farmuser.data.CreateMissionLabel
import com.alvatec.farmuser.data.CreateMissionType3
import com.alvatec.farmuser.data.CreateMissionUser
import com.alvatec.farmuser.data.EventFilter
import com.alvatec.farmuser.data.EventRefreshAfterDayMission
import com.alvatec.farmuser.data.EventRefreshPassDayMission
import com.alvatec.farmuser.data.EventRefreshRecord
import com.alvatec.farmuser.data.EventRefreshStatistics
import com.alvatec.farmuser.data.EventRefreshTodayMission
import com.alvatec.farmuser.data.EventTypeAttribute
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.Goods
import com.alvatec.farmuser.data.InPutGoodsUnit
import com.alvatec.farmuser.data.LeaderList
import com.alvatec.farmuser.data.Machine
import com.alvatec.farmuser.data.MediaPlayerTask
import com.alvatec.farmuser.data.MissionDetailComment
import com.alvatec.farmuser.data.MissionDetailGoods
import com.alvatec.farmuser.data.MissionDetailMachine
import com.alvatec.farmuser.data.MissionDetailPlot2
import com.alvatec.farmuser.data.MissionDetailRepeat
import com.alvatec.farmuser.data.MissionDetailTime
import com.alvatec.farmuser.data.MissionDetailType2
import com.alvatec.farmuser.data.MissionDetailTypeAndPlot
import com.alvatec.farmuser.data.MissionDetailTypeValue
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.PlanAddItem
import com.alvatec.farmuser.data.PlanDetail
import com.alvatec.farmuser.data.PlanMachine
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.SelectUnit
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.SubGreenHouse
import com.alvatec.farmuser.data.TypeAttribute
import com.alvatec.farmuser.data.getCurrentDayFirst
import com.alvatec.farmuser.data.getCurrentDayLast
import com.alvatec.farmuser.data.createImageUri
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.data.getPath
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.ui.base.NBIBaseActivity
import java.io.File

class MissionDetailViewModel(private val repository: Repository, private val context: Context) : ViewModel(),
    MediaPlayerTask.OnStatusListener {

    //获取详情需要的参数

    var status = 1

        //状态 0、9 对应添加类型 10，其余为 11
        set(value) {
            // Any status other than 0 or 9 sets addType to 11, which makes updateList add the
            // repeat row and the plan worker label. 0 and 9 set it to 10, which selects the record
            // worker label. The initializer `= 1` writes the backing field without running this
            // setter, so addType stays null until status is first assigned.
            field = value
            addType.value = if (value != 0 && value != 9) 11 else 10
        }

    /**
     * Sent as "id" in edit maps and as "plan_id" in comment maps, and passed directly to the
     * detail, delete, finish, score and machine calls.
     */
    var id = 0

    var filter: EventFilter? = null

    //发布信息
    val content = MutableLiveData<String>()

    /**
     * Resolved once at construction and stamped onto every goods and machine row that
     * getPlanDetail builds.
     */
    @ColorInt
    val color: Int = ContextCompat.getColor(context, R.color.app_config_color_description)

    //原始数据
    private val data = ArrayList<i>()

    //农资列表
    private val goods = ArrayList<Goods>()

    //农资单位
    private val units = ArrayList<SelectUnit>()

    //机械列表
    private val machines = ArrayList<Machine>()

    //是否需要刷新农机
    var needUpdateMachine = false

    /**
     * Registering this view model as the listener routes the player's state codes to
     * onStatusChanged.
     */
    private val player = MediaPlayerTask().also { it.listener = this }

    //是否已完成
    var finish = false

    /**
     * isRefresh is true only while this is 1.
     */
    var page = 1

    /**
     * tempPath is used below Android P and tempUri from P onward. getPath reads whichever one the
     * matching getPhotoSave* call stored.
     */
    var tempPath = ""
    var tempUri: Uri? = null

    /**
     * From P onward the path is resolved from the Uri that getPhotoSaveUri created; earlier
     * versions return the path that getPhotoSaveFile stored. The matching call must happen before
     * the photo is taken, or the result points at an old or empty location.
     */
    fun getPath(activity: NBIBaseActivity): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getPath(tempUri)
        } else tempPath
    }

    /**
     * Below P it clears tempUri and returns null, which leaves the caller to use getPhotoSaveFile
     * instead.
     */
    fun getPhotoSaveUri(activity: NBIBaseActivity): Uri? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            tempUri = activity.createImageUri()
            tempUri
        } else {
            tempUri = null
            null
        }
    }

    /**
     * Stores the path in tempPath as a side effect, so getPath can return it later on pre-P
     * devices.
     */
    fun getPhotoSaveFile(): String {
        return AppConfig.getPhotoSaveFile().absolutePath.also { tempPath = it }
    }

    /**
     * Acts as a toggle. The same url while playing stops; the same url while stopped starts again;
     * a different url stops the current track, switches and starts; a null or empty url clears the
     * url and stops.
     */
    fun playAudio(url: String?) {
        if (player.url != url && player.isPlaying) {
            player.stop()
        }
        if (url.isNullOrEmpty()) {
            player.url = ""
            if (player.isPlaying) {
                player.stop()
            }
        } else {
            if (player.url != url) {
                if (player.isPlaying) {
                    player.stop()
                }
                player.url = url
                player.start()
            } else {
                if (player.isPlaying) {
                    player.stop()
                } else {
                    player.start()
                }
            }
        }
    }

    //列表类型
    private val addType = MutableLiveData<Int>()

    //完成按钮
    val showFinish = MutableLiveData<Boolean>()

    //是否是空页面
    val empty = MutableLiveData<Boolean>()

    //列表
    val list = MutableLiveData<ArrayList<i>>()

    //适配器数据

    //作物分区
    var missionTypeAndPlot = MissionDetailTypeAndPlot(null, null)

    //作物
    var missionType = MissionDetailType2(null)

    //分区
    var missionPlot = MissionDetailPlot2(null)

    //起止时间
    var missionTime = MissionDetailTime(getCurrentDayFirst(), getCurrentDayLast(), R.layout.item_mission_time)

    //重复
    var missionRepeat = MissionDetailRepeat(false, -1)

    //分割线
    val missionDivider = CreateMissionDivider(dp2px(16))

    //添加农资按钮
    var missionAddGoods = CreateMissionButton(0, R.string.mission_btn_add_goods)

    //添加农机按钮
    var missionAddMachine = CreateMissionButton(1, R.string.mission_btn_add_machine)

    //农资
    var goodsList = ArrayList<MissionDetailGoods>()

    //农机
    var machineList = MissionDetailMachine(context.getString(R.string.separator), null)

    //人员
    val userRecordLabel = CreateMissionLabel(R.string.mission_title_record_worker)

    //人员
    val userPlanLabel = CreateMissionLabel(R.string.mission_title_plan_worker)

    //备注
    val remarkLabel = CreateMissionLabel(R.string.board_create_title_remark)

    //评论列表
    val comments = ArrayList<MissionDetailComment>()

    //用户列表
    var userList = ArrayList<CreateMissionUser>()

    /**
     * updateList returns early when list.value is null, so starting with an empty list lets the
     * first rebuild go through.
     */
    init {
        list.value = ArrayList()
        showFinish.value = false
        empty.value = true
    }

    /**
     * Finds the first add-row of type 1 (type 2 in getAddWorker, below) in `data`. getPlanDetail
     * adds these rows only for unfinished plans, so the result is null before loading or when the
     * plan is finished.
     */
    fun getAddMachine(): PlanAddItem? {
        return data.firstOrNull { it is PlanAddItem && it.type == 1 } as? PlanAddItem
    }

    fun getAddWorker(): PlanAddItem? {
        return data.firstOrNull { it is PlanAddItem && it.type == 2 } as? PlanAddItem
    }

    /**
     * Cached lookup. A second call after a non-empty load is answered at once without a request.
     * beforeSuccess copies a non-null result into the cache before the observer's success runs,
     * and the mapping lambda takes the `list` field out of the response. An empty result leaves
     * the cache empty, so the next call fetches again.
     */
    fun getGoodsList(observer: Observer<List<Goods>>) {
        if (goods.isNotEmpty()) {
            observer.onSuccess(goods)
            return
        }
        observer.beforeSuccess {
            if (it != null) {
                goods.clear()
                goods.addAll(it)
            }
        }
        viewModelScope.safeLaunch(observer, {
            it?.list
        }) {
            repository.getGoodsList()
        }
    }

    /**
     * Same caching as getGoodsList, but the response is used as is. updateMachine depends on this
     * cache to fill in machine names.
     */
    fun getAllMachine(observer: Observer<List<Machine>>) {
        if (machines.isNotEmpty()) {
            observer.onSuccess(machines)
            return
        }
        observer.beforeSuccess {
            if (it != null) {
                machines.clear()
                machines.addAll(it)
            }
        }
        viewModelScope.safeLaunch(observer) {
            repository.getAllMachine()
        }
    }

    /**
     * Not cached, so each call makes a new request.
     */
    fun getTypes(observer: Observer<List<FarmingCate>>) {
        viewModelScope.safeLaunch(observer) {
            repository.getAllFarmingCate()
        }
    }

    /**
     * Same cache-then-fetch pattern, holding the unit list in `units`.
     */
    fun getUnit(observer: Observer<List<SelectUnit>>) {
        if (units.isNotEmpty()) {
            observer.onSuccess(units)
            return
        }
        observer.beforeSuccess {
            if (it != null) {
                units.clear()
                units.addAll(it)
            }
        }
        viewModelScope.safeLaunch(observer) {
            repository.getUnits()
        }
    }

    fun isRecord() = status == 0

    fun isRefresh() = page == 1

    /**
     * Finds the index span of PlanMachine rows in `data` and fills their names from the cached
     * machines. For example, machine rows at indices 4 and 5 of an 8-item list report (4, 5); with
     * no machine rows it reports (data.size, -1). A name is replaced only when a cached machine
     * with the same id has a non-empty name. getPlanDetail blanks these names, so they come from
     * here.
     */
    fun updateMachine(observer: Observer<Pair<Int, Int>>) {
        var first = data.size
        var end = -1
        data.forEachIndexed { index, item ->
            if (item is PlanMachine) {
                if (first > index) {
                    first = index
                }
                if (end < index) {
                    end = index
                }
                val machine = machines.firstOrNull { it.id == item.machine_id }
                if (!machine?.name.isNullOrEmpty()) {
                    item.name = machine?.name ?: ""
                }
            }
        }
        observer.onSuccess(first to end)
    }

    /**
     * ("A", "B") gives "A - B". A null or empty region gives just the sub name.
     */
    private fun getGreenHouseName(region: String?, sub: String?) = if (region.isNullOrEmpty()) sub else "$region - $sub"

    /**
     * Sends the cate_attr_id value of every attribute on the current type in a single edit. If
     * there are no attributes it returns without calling the observer. On success the observer
     * receives the attribute count.
     */
    fun updateAttribute(data: EventTypeAttribute?, observer: Observer<Int>) {
        val list = missionType.type?.attr_list
        kd("没找到返回$list")
        if (list.isNullOrEmpty()) return
        val param = list.map { it.getValue("cate_attr_id") }
        update("attr_data" to param, Observer<Any>(success = {
            observer.onSuccess(list.size)
        }))
    }

    /**
     * Turning repeat on sends is_repeat 1 and interval_day together in one request. Turning it off
     * sends only is_repeat 0 through update.
     */
    fun updateRepeat(repeat: Boolean, intervalDay: Int, observer: Observer<Any>) {
        if (repeat) {
            val map = HashMap<String, Any>(3)
            map["id"] = id
            map["is_repeat"] = 1
            map["interval_day"] = intervalDay
            viewModelScope.safeLaunch(observer) {
                repository.editOrdinaryPlan(map)
            }
        } else {
            update("is_repeat" to 0, observer)
        }
    }

    fun updateStartTime(time: Long, observer: Observer<Any>) {
        update("start_time" to time, observer)
    }

    fun updateEndTime(time: Long, observer: Observer<Any>) {
        update("end_time" to time, observer)
    }

    fun getGoodsUnitList(goodsId: String, observer: Observer<List<InPutGoodsUnit>>) {
        viewModelScope.safeLaunch(observer) {
            repository.getGoodsUnitList(goodsId)
        }
    }

    /**
     * Local-only refresh. A null or empty argument clears the machines. Otherwise it keeps only
     * current machines whose id appears in the argument, renamed from it and in their current
     * order. Ids found only in the argument are not added: current [1, 2] with argument [2, 3]
     * leaves [2].
     */
    fun updateMachineList(machines: List<Machine>?) {
        if (machines.isNullOrEmpty()) {
            machineList.machines = null
        } else {
            val list = ArrayList<Machine>(machineList.machines?.size ?: 1)
            machineList.machines?.forEach { item ->
                val machine = machines.firstOrNull { item.id == it.id }
                if (machine != null) {
                    item.name = machine.name
                    list.add(item)
                }
            }
            machineList.machines = list
        }
        updateList()
    }

    /**
     * Sends the ids as one comma-joined string, so [3, 7] becomes "3,7" and null becomes "". The
     * local machineList is not changed.
     */
    fun updateMachineList(machines: List<Machine>?, observer: Observer<Any>) {
        val list = machines?.joinToString(",") { it.id.toString() } ?: ""
        viewModelScope.safeLaunch(observer) {
            repository.editPlanMachine(id, list)
        }
    }

    /**
     * Every single-field edit goes through here: a two-entry map holding `id` plus the one changed
     * field.
     */
    private fun update(pair: Pair<String, Any>, observer: Observer<Any>) {
        val map = HashMap<String, Any>(2)
        map["id"] = id
        map[pair.first] = pair.second
        viewModelScope.safeLaunch(observer) {
            repository.editOrdinaryPlan(map)
        }
    }

    /**
     * Reuses the same ArrayList, clearing and refilling it, then reassigns it so observers are
     * notified. The order is: type rows, time, repeat (only when addType is 11), divider, goods,
     * machines or the add button, workers, remark label, comments.
     */
    fun updateList() {
        val value = list.value ?: return
        value.clear()
        val attrs = missionType.type?.attr_list
        // Without attributes, one combined type-and-plot row is shown. Otherwise the type row
        // comes first, then one row per attribute, then the plot row.
        if (attrs.isNullOrEmpty()) {
            value.add(missionTypeAndPlot)
        } else {
            value.add(missionType)
            value.addAll(attrs.map {
                // limit_type 3 attributes use the value row; every other limit_type uses the
                // option row.
                if (it.limit_type == 3) MissionDetailTypeValue(it)
                else CreateMissionType3(it)
            })
            value.add(missionPlot)
        }
        value.add(missionTime)
        if (addType.value == 11) {
            value.add(missionRepeat)
        }
        value.add(missionDivider)
        goodsList.forEachIndexed { index, goods ->
            goods.first = index == 0
            goods.end = index == goodsList.size - 1
            value.add(goods)
        }
        if (machineList.machines.isNullOrEmpty()) {
            // A finished plan with no machines shows neither the machine row nor the add button.
            if (finish) {
            } else {
                value.add(missionAddMachine)
            }
        } else {
            value.add(machineList)
        }
        if (userList.isNotEmpty()) {
            // When addType is null or 11, the plan worker label is used.
            value.add(if (addType.value == 10) userRecordLabel else userPlanLabel)
            userList.forEachIndexed { index, item ->
                item.last = index == userList.size - 1
                item.hidePlot = true
                value.add(item)
            }
        }
        value.add(remarkLabel)
        comments.forEach {
            value.add(it)
        }
        list.value = value
    }

    /**
     * Empty text shows a toast and returns without calling the observer.
     */
    fun commentPlanText(observer: Observer<Any>) {
        val content = content.value
        if (content.isNullOrEmpty()) {
            toast(R.string.mission_tips_remark_cannot_be_empty)
            return
        }
        val map = HashMap<String, Any>(2)
        map["plan_id"] = id
        map["comment_content"] = content
        viewModelScope.safeLaunch(observer) {
            repository.commentPlan(map)
        }
    }

    /**
     * Uploads the picture first, then posts its returned src as a comment. If the upload fails, a
     * Result carrying the upload's message and code with no data is returned in place of the
     * comment response.
     */
    fun commentPlanPicture(path: String, observer: Observer<Any?>) {
        viewModelScope.safeLaunch(observer) {
            val picture = repository.upload(File(path), "6")
            if (picture.success()) {
                val map = HashMap<String, Any>(2)
                map["plan_id"] = id
                map["comment_image"] = picture.data?.src ?: ""
                repository.commentPlan(map)
            } else {
                Result(picture.msg, picture.code, null)
            }
        }
    }

    fun commentPlanAudio(file: File, time: Long, observer: Observer<Any?>) {
        viewModelScope.safeLaunch(observer) {
            val audio = repository.uploadAudio(file, "14")
            if (audio.success()) {
                val map = HashMap<String, Any>(2)
                map["plan_id"] = id
                map["comment_audio"] = audio.data?.src ?: ""
                // Long division truncates, so 4500 becomes 4.
                map["comment_audio_time"] = time / 1000L
                repository.commentPlan(map)
            } else {
                Result(audio.msg, audio.code, null)
            }
        }
    }

    fun scoreWorker(userId: Int, score: Int, observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) {
            repository.scoreWorker(id, userId, score)
        }
    }

    fun deletePlan(observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) {
            repository.deletePlan(id)
        }
    }

    fun finishOrdinaryPlan(observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) {
            repository.finishOrdinaryPlan(id)
        }
    }

    /**
     * Returns the raw PlanDetail; update(detail, types, observer) turns it into rows.
     */
    fun getOrdinaryPlanDetail(observer: Observer<PlanDetail>) {
        viewModelScope.safeLaunch(observer) {
            repository.getOrdinaryPlanDetail(id)
        }
    }

    /**
     * The mapping lambda rebuilds `data` in this order: plan, goods, add-goods, machines,
     * add-machine, leader or leader placeholder, participants, add-participant, comments, bottom
     * spacer. The add rows are skipped once the plan is finished. A null plan maps to null and
     * leaves `data` untouched.
     */
    fun getPlanDetail(observer: Observer<List<i>>) {
        viewModelScope.safeLaunch(observer, { plan ->
            if (plan == null) {
                null
            } else {
                data.clear()
                finish = plan.isFinish
                plan.isRecord = isRecord()
                plan.leader_list?.apply {
                    user_image = plan.base_url + user_image
                }
                data.add(plan)
                val goodsIds = ArrayList<Int>()
                plan.goods_list?.forEachIndexed { index, goods ->
                    goods.color = color
                    goods.isFinish = finish
                    goods.isFirst = index == 0
                    goodsIds.add(goods.goods_id)
                    data.add(goods)
                }
                if (!finish) {
                    data.add(PlanAddItem(0, goodsIds))
                }
                val machineIds = ArrayList<Int>()
                plan.machine_list?.forEachIndexed { index, ordinaryMachine ->
                    ordinaryMachine.color = color
                    ordinaryMachine.isFinish = finish
                    ordinaryMachine.isFirst = index == 0
                    // Names are blanked here and filled later by updateMachine from the machine
                    // cache. needUpdateMachine tells the caller whether that step is needed.
                    ordinaryMachine.name = ""
                    data.add(ordinaryMachine)
                    machineIds.add(ordinaryMachine.machine_id)
                }
                if (!finish) {
                    data.add(PlanAddItem(1, machineIds))
                }
                // A finished plan with no leader adds no leader row. An unfinished plan with no
                // leader gets a placeholder row with the set-leader title, no avatar and no score.
                plan.leader_list?.apply {
                    showLeader = true
                    showChevron = true
                    showAvatar = true
                    showScore = finish
                    data.add(this)
                } ?: if (finish) {
                } else {
                    data.add(
                        LeaderList(
                            context.getString(R.string.mission_title_set_leader),
                            0F,
                            0,
                            null
                        ).apply {
                            showLeader = false
                            showChevron = true
                            showAvatar = false
                            showScore = false
                        })
                }
                val participantIds = ArrayList<Int>()
                plan.participant_list?.forEach { participant ->
                    participant.showScore = finish
                    participant.user_image = plan.base_url + participant.user_image
                    data.add(participant)
                    participantIds.add(participant.user_id)
                }
                if (!finish) {
                    data.add(PlanAddItem(2, participantIds))
                }
                plan.comment_list?.forEach { comment ->
                    comment.user_image = plan.base_url + comment.user_image
                    val img = comment.image
                    if (!img.isNullOrEmpty()) {
                        // Empty pieces are dropped, so "a.jpg,,b.jpg" gives two prefixed urls.
                        comment.images =
                            img.split(",").filter { it.isNotEmpty() }.map { s -> plan.base_url + s }.toMutableList()
                    }
                    data.add(comment)
                }
                data.add(BaseEmptyItem(dp2px(32)))

                needUpdateMachine = !plan.machine_list.isNullOrEmpty()

                data
            }
        }) {
            repository.getOrdinaryPlanDetail(id)
        }
    }

    /**
     * Only codes 2 and 3 are handled; any other status is ignored.
     */
    override fun onStatusChanged(newStatus: Int) {
        when (newStatus) {
            2 -> kd("正在播放")
            3 -> kd("停止播放")
            else -> {
            }
        }
    }

    /**
     * Leaves player.url set, so a later playAudio with the same url starts it again.
     */
    fun stopPlay() {
        if (player.isPlaying) player.stop()
    }

    /**
     * Status 0 maps to the record event, 1 to today, 2 to the after-day event, 3 to the pass-day
     * event and 5 to statistics. Any other status, including 4 and 9, posts nothing.
     */
    fun postUpdate() {
        val key: Class<out Any>
        val type: Any
        when (this.status) {
            0 -> {
                key = EventRefreshRecord::class.java
                type = EventRefreshRecord()
            }
            1 -> {
                key = EventRefreshTodayMission::class.java
                type = EventRefreshTodayMission()
            }
            2 -> {
                key = EventRefreshAfterDayMission::class.java
                type = EventRefreshAfterDayMission()
            }
            3 -> {
                key = EventRefreshPassDayMission::class.java
                type = EventRefreshPassDayMission()
            }
            5 -> {
                key = EventRefreshStatistics::class.java
                type = EventRefreshStatistics()
            }
            else -> {
                return
            }
        }
        // The first time a key is seen, a MutableLiveData holding the event is registered and the
        // method returns without calling postValue. Otherwise postValue is used, which may be
        // called off the main thread.
        if (!LiveDataRegistry.INSTANCE.liveDataCache.containsKey(key)) {
            LiveDataRegistry.INSTANCE.liveDataCache[key] = MutableLiveData(type)
            return
        }
        (LiveDataRegistry.INSTANCE.liveDataCache[key] as MutableLiveData<Any>?)?.postValue(type)
    }

    //详情
    fun update(detail: PlanDetail?, types: List<FarmingCate>?, observer: Observer<Any?>) {
        // A null detail switches to the empty state with no finish button and leaves the rows
        // unchanged.
        if (detail == null) {
            empty.value = true
            showFinish.value = false
            return
        }
        empty.value = false
        finish = detail.isFinish
        //显示完成按钮
        showFinish.value = if (finish) false else Cache.hasAuth(Auth.AUTH_MISSION_FINISH)
        // When the plan is unfinished and its category appears in `types`, the detail's values are
        // written into that shared FarmingCate's attributes with type.update. Otherwise a new
        // category is built from the detail alone.
        when {
            //需要从列表查询农事标签
            types?.firstOrNull { it.id == detail.farming_cate_id } != null && !finish -> {
                val type = types.first { it.id == detail.farming_cate_id }
                if (!detail.attr_list.isNullOrEmpty() && !type.attr_list.isNullOrEmpty()) {
                    detail.attr_list?.forEach { deail ->
                        type.attr_list?.forEach { type ->
                            if (type.id == deail.cate_attr_id) {
                                type.update(deail.value)
                            }
                        }
                    }
                }
                missionTypeAndPlot.type = type
            }
            //通过详情构造农事标签
            else -> {
                val typeAttrs: List<TypeAttribute>? = detail.attr_list?.map {
                    if (it.limit_type == 3) {
                        TypeAttribute(
                            it.cate_attr_id,
                            it.cate_attr_name,
                            it.limit_type,
                            it.value_sel_list
                        ).apply {
                            value = it.value
                        }
                    } else {
                        // The value "2,5" marks the options with ids 2 and 5 as selected and
                        // unmarks the rest. An empty string splits into one empty entry, so every
                        // option is unmarked. A null value leaves the options as received.
                        val value = it.value?.split(",")
                        if (value.isNullOrEmpty()) {
                        } else {
                            it.value_sel_list?.forEach { selected ->
                                selected.selected = value.contains(selected.id.toString())
                            }
                        }
                        TypeAttribute(it.cate_attr_id, it.cate_attr_name, it.limit_type, it.value_sel_list)
                    }
                }
                missionTypeAndPlot.type = FarmingCate(detail.farming_cate_id, detail.farming_cate_name, 0, typeAttrs)
            }
        }
        missionTypeAndPlot.plot = getGreenHouseName(detail.green_house_name, detail.sub_green_house_name)
        // 作物
        missionType.type = missionTypeAndPlot.type
        //分区
        missionPlot.plot = missionTypeAndPlot.plot

        // Each stored time is multiplied by 1000 here, so a stored value of 60 becomes 60000.
        missionTime.startTime = detail.start_time * 1000L
        missionTime.endTime = detail.end_time * 1000L
        missionTime.layout = R.layout.item_mission_time

        //人员
        val greenHouse = SubGreenHouse(
            detail.sub_green_house_id,
            detail.sub_green_house_name,
            detail.leader_list?.user_id ?: 0,
            detail.leader_list?.farm_nickname,
            detail.base_url + detail.leader_list?.user_image,
            0L, 0, null, 0L, 0
        )
        val plot = greenHouse.greenHouseName

        val leader = Staff(greenHouse.leader_id, greenHouse.leader_id, greenHouse.leader_url, greenHouse.leader_name, 0, null)
        val users = detail.participant_list?.map {
            Staff(it.user_id, it.user_id, detail.base_url + it.user_image, it.farm_nickname, 0, null)
        }
        // After update, userList always holds exactly one row, so updateList always shows a worker
        // label.
        val user =
            CreateMissionUser(greenHouse, plot, leader, users, true)
        userList.clear()
        userList.add(user)

        missionRepeat.repeat = detail.is_repeat == 1
        // -1 is the count whenever is_repeat is not 1, matching the default row.
        missionRepeat.count = if (detail.is_repeat == 1) detail.interval_day else -1

        goodsList.clear()
        detail.goods_list?.forEach {
            goodsList.add(MissionDetailGoods(it))
        }

        machineList.machines =
            detail.machine_list?.map { Machine(it.machine_id, it.name) }
        // The observer is called with null only when the detail has machines; otherwise it is not
        // called.
        if (machineList.machines.isNullOrEmpty()) {
        } else {
            observer.onSuccess(null)
        }
        comments.clear()
        detail.comment_list?.forEach {
            it.user_image = detail.base_url + it.user_image
            val audio = it.audio
            // Audio is prefixed with base_url only when non-empty, while user_image is always
            // prefixed.
            if (!audio.isNullOrEmpty()) {
                it.audio = detail.base_url + it.audio
            }
            val img = it.image
            if (!img.isNullOrEmpty()) {
                it.images = img.split(",").filter { name -> name.isNotEmpty() }.map { s -> detail.base_url + s }
                    .toMutableList()
            }
            comments.add(MissionDetailComment(it))
        }

        // Pushes all the fields set above into `list` in the order fixed by updateList.
        updateList()
    }
}

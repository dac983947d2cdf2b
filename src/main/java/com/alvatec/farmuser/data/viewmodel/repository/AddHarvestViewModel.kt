package com.alvatec.farmuser.data.viewmodel.repository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.AddHarvestAddPicture
import com.alvatec.farmuser.data.AddHarvestItem
import com.alvatec.farmuser.data.AddHarvestPicture
import com.alvatec.farmuser.data.AddHarvestPlotBtn
import com.alvatec.farmuser.data.AddHarvestPlotItem
import com.alvatec.farmuser.data.AddHarvestPlotTitleItem
import com.alvatec.farmuser.data.AddHarvestRemarkItem
import com.alvatec.farmuser.data.AddHarvestWorkerBtn
import com.alvatec.farmuser.data.AddHarvestWorkerItem
import com.alvatec.farmuser.data.AddHarvestWorkerTitleItem
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.CacheHarvest
import com.alvatec.farmuser.data.CropLevel
import com.alvatec.farmuser.data.EventCreateHarvest
import com.alvatec.farmuser.data.EventSubGreenHouse
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.SpecItem
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.UploadResult
import com.alvatec.farmuser.data.UserZone
import com.alvatec.farmuser.data.compress
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R
import java.io.File
import java.util.Date

/**
 * Rows in items are reached by list index, not by their type code. Index 0 is plot, 1 is leader
 * (type 201), 2 is date, 3 is spec, 4 is volume, 5 is level and 6 is shelf, so the add order in
 * init must not change.
 */
class AddHarvestViewModel(private val repository: Repository, private val context: Context) :
    ViewModel() {
    val isBoard = MutableLiveData<Boolean>()
    val data = MediatorLiveData<List<i>>()
    private val items = java.util.ArrayList<AddHarvestItem>()
    private val remark = AddHarvestRemarkItem(null)
    private val pictures = java.util.ArrayList<AddHarvestPicture>()
    private val addPictures = listOf(
        AddHarvestAddPicture(true),
        AddHarvestAddPicture(false),
        AddHarvestAddPicture(false),
        AddHarvestAddPicture(false)
    )
    private val plots = java.util.ArrayList<AddHarvestPlotItem>()
    private val addPlotTitle = AddHarvestPlotTitleItem()
    private val addPlot = AddHarvestPlotBtn()
    private val volumes: HashMap<String, String> = HashMap()
    private val workers = java.util.ArrayList<AddHarvestWorkerItem>()
    private val workerTitle = AddHarvestWorkerTitleItem(null)
    private val addWorker = AddHarvestWorkerBtn()
    val cacheHarvest = MutableLiveData<CacheHarvest>()
    var from: String = ""

    init {
        cacheHarvest.value = Cache.getAddHarvestCache()
        // item types: 0 plot, 201 leader, 1 date, 2 spec, 3 volume, 4 level, 5 shelf
        items.add(AddHarvestItem(R.string.harvest_detail_title_plot, R.mipmap.icon_mission_location, 0))
        items.add(AddHarvestItem(R.string.harvest_detail_title_worker, R.mipmap.icon_mission_worker, 201))
        items.add(AddHarvestItem(R.string.harvest_detail_title_time, R.mipmap.icon_harvest_date, 1))
        items.add(AddHarvestItem(R.string.harvest_detail_title_specification, R.mipmap.icon_harvest_specification, 2))
        items.add(AddHarvestItem(R.string.harvest_detail_title_volume, R.mipmap.icon_harvest_volume, 3))
        items.add(AddHarvestItem(R.string.harvest_detail_title_level, R.mipmap.icon_harvest_level, 4))
        items.add(AddHarvestItem(R.string.harvest_detail_title_shelf, R.mipmap.icon_mission_deadline, 5))
        isBoard.value = true
        // Redraws whenever the mode changes; the value set in init yields the first render.
        data.addSource(isBoard) {
            it?.let(this::update)
        }
    }

    /**
     * Rebuilds the whole adapter list from state. Board mode hides the leader row; the other mode
     * hides the plot and volume rows.
     */
    private fun update(isBoard: Boolean) {
        val data = ArrayList<i>()
        data.addAll(items.filter { if (isBoard) it.type != 201 else it.type != 0 && it.type != 3 })
        data.add(remark)
        // pad the picture grid to full rows of 4 with empty placeholders
        when {
            // Below 9 pictures the add cell leads the grid. For example, 5 pictures make 6 cells,
            // so remain is 2 and 2 placeholders give 8 cells.
            pictures.size < 9 -> {
                data.add(addPictures[0])
                data.addAll(pictures)
                val remain = (pictures.size + 1) % 4
                if (remain != 0) {
                    for (i in 1..(4 - remain)) {
                        data.add(addPictures[i])
                    }
                }
            }
            else -> {
                data.addAll(pictures)
                val remain = pictures.size % 4
                if (remain != 0) {
                    for (i in 1..(4 - remain)) {
                        data.add(addPictures[i])
                    }
                }
            }
        }

        // The worker section appears only after a plot is chosen. In the other mode, the plot
        // section appears only after a leader is set.
        if (isBoard) {
            items[0].plot?.let {
                workerTitle.plot = it
                data.add(workerTitle)
                data.addAll(workers)
                data.add(addWorker)
            }
        } else {
            val leader = items[1].leader
            if (leader != null) {
                data.add(addPlotTitle)
                data.addAll(plots)
                data.add(addPlot)
            }
        }
        this.data.value = data
    }

    fun setBoard(isBoard: Boolean) {
        this.isBoard.value = isBoard
    }

    /**
     * Compares two localized strings of the current locale.
     */
    fun isJapan(): Boolean {
        return context.getString(R.string.language) == context.getString(R.string.japan)
    }

    /**
     * Position indexes the rendered list. Taps on non-picture cells are ignored.
     */
    fun removePicture(position: Int) {
        val item = data.value?.getOrNull(position)
        when (item) {
            is AddHarvestPicture -> {
                pictures.remove(item)
                update(isBoard.value == true)
            }
        }
    }

    fun updateRemark(remark: String) {
        this.remark.content = remark
    }

    fun updatePlots(id: Int, obs: Observer<List<UserZone>>) {
        safeLaunch(viewModelScope, obs) {
            repository.getUserZoneList(id)
        }
    }

    fun getPlotIds(): IntArray {
        return plots.map { it.zone.sub_zone_id }.toIntArray()
    }

    fun updatePlots(zones: List<UserZone>?) {
        plots.clear()
        if (zones != null) {
            for ((index, zone) in zones.withIndex()) {
                // Restores any amount typed earlier for the same zone; otherwise it starts empty.
                val vol = volumes[zone.zoneIds] ?: ""
                val item = AddHarvestPlotItem(vol, zone)
                // Only the final plot gets last set to true.
                item.last = index == zones.size - 1
                plots.add(item)
            }
        }
        update(isBoard.value == true)
    }

    /**
     * Position indexes the rendered list. Amounts are also kept by zone ids, so they survive when
     * plots are picked again. The item is edited in place, with no redraw.
     */
    fun updateVolume(volume: String, position: Int) {
        when (val item = data.value?.getOrNull(position)) {
            is AddHarvestPlotItem -> {
                item.volume = volume
                volumes[item.zone.zoneIds] = volume
            }
        }
    }

    fun uploadPicture(path: String, obs: Observer<UploadResult>) {
        safeLaunch(viewModelScope, obs) {
            // The compressed output file is uploaded, not the original at path.
            val compressResult = compress(File(path))
            val file = File(compressResult.outfile)
            repository.upload(file, "13")
        }
    }

    fun updatePicture(result: UploadResult?) {
        result?.let {
            pictures.add(AddHarvestPicture(it.base_url, it.src))
            update(isBoard.value == true)
        }
    }

    fun getWorkerIds(): IntArray {
        return workers.map { it.id }.toIntArray()
    }

    fun updateWorkers(users: List<Staff>) {
        workers.clear()
        workers.addAll(users.map { AddHarvestWorkerItem(it.user_id, it.image, it.farm_nickname) })
        update(isBoard.value == true)
    }

    fun updateDate(date: Date) {
        // Converts milliseconds to seconds. updateTime stores its argument unchanged.
        items[2].time = date.time / 1000
    }

    fun getTime(): Long {
        return items[2].time
    }

    fun updatePlots(result: EventSubGreenHouse) {
        val board = isBoard.value ?: true
        if (board) {
            // Board mode keeps only the first house, or null when the list is empty.
            items[0].plot = result.houses.getOrNull(0)
        } else {
            plots.clear()
            val size = result.houses.size
            result.houses.forEachIndexed { index, greenHouseSub ->
                val zone = UserZone(greenHouseSub.id, greenHouseSub.name, greenHouseSub.parentId, greenHouseSub.parentName)
                val vol = volumes[zone.zoneIds] ?: ""
                val item = AddHarvestPlotItem(vol, zone)
                item.last = index == size - 1
                plots.add(item)
            }
        }
        update(board)
    }

    /**
     * Yields the leader's user_id when the leader changed, and 0 when it did not. Code -1 means
     * the scanned user is not in the staff list.
     */
    fun updateLeader(event: EventCreateHarvest, obs: Observer<Int>) {
        safeLaunch(viewModelScope, obs) {
            val workers = repository.getAllUser()
            if (workers.success()) {
                val staff = workers.data?.list?.firstOrNull { it.user_id == event.userId }
                if (staff != null) {
                    // The staff image is stored with the image_domain prefix prepended.
                    staff.image = workers.data?.image_domain + staff.image
                    val item = items.firstOrNull { it.type == 201 }
                    if (item != null && item.leader != staff) {
                        item.leader = staff
                        Result(workers.msg, workers.code, staff.user_id)
                    } else {
                        Result(workers.msg, workers.code, 0)
                    }
                } else {
                    Result(context.getString(R.string.error_scan_user), -1, 0)
                }
            } else {
                Result(workers.msg, workers.code, 0)
            }
        }
    }

    fun updateLeader(leader: Staff, obs: Observer<Int>) {
        val item = items.firstOrNull { it.type == 201 }
        // A user_id of 0 means clearing the leader. Nothing happens if the leader is unchanged or
        // is already empty.
        if (item != null && item.leader != leader && ((item.leader != null || leader.user_id != 0))) {
            item.leader = if (leader.user_id != 0) leader else null
            // Setting a leader reports its id to the observer instead of redrawing. Clearing it
            // redraws so the plot section is hidden.
            if (leader.user_id != 0) {
                obs.onSuccess(leader.user_id)
            } else {
                update(isBoard.value == true)
            }
        }
    }

    fun updateTime(time: Long) {
        items[2].time = time
    }

    fun updateSpec(spec: SpecItem) {
        items[3].spec = spec
    }

    fun getAllSpec(id: Int, obs: Observer<SpecItem>) {
        safeLaunch(viewModelScope, obs, {
            // Picks the spec with the given id; the result is null if none matches.
            it?.firstOrNull { item -> item.id == id }
        }) {
            repository.getAllSpec()
        }
    }

    fun updateVolume(value: String?) {
        items[4].volume = value
    }

    fun updateLevel(level: CropLevel) {
        items[5].level = level
    }

    fun updateShelf(value: String?) {
        items[6].shelf = value
    }

    /**
     * Checks run in field order, so only the first missing field is toasted.
     */
    private fun submitBoard(obs: Observer<Any>) {
        val plot = items[0].plot ?: return toast(R.string.harvest_tips_select_plot)
        val time = items[2].time
        if (time <= 0) return toast(R.string.harvest_tips_select_time)
        val spec = items[3].spec ?: return toast(R.string.harvest_tips_select_specification)
        val volume = items[4].volume ?: ""
        if (volume.isEmpty()) return toast(R.string.harvest_input_volume)
        val level = items[5].level ?: return toast(R.string.harvest_tips_select_crop_level)
        val shelf = items[6].shelf ?: ""
        if (shelf.isEmpty()) return toast(R.string.harvest_input_shelf)
        if (workers.isEmpty()) return toast(R.string.harvest_tips_select_member)
        val map = HashMap<String, Any>()
        map["plant_id"] = plot.plant_id
        map["green_house_id"] = plot.parentId
        map["sub_green_house_id"] = plot.id
        map["recovery_time"] = time
        map["spec_id"] = spec.id
        map["amount"] = volume
        map["crop_level"] = level.id
        map["fresh_day"] = shelf
        val remark = remark.content
        if (!remark.isNullOrEmpty()) {
            map["remark"] = remark
        }
        // Joins picture srcs with commas and drops the trailing one, e.g. "a,b". The key is
        // omitted when there are no pictures.
        with(StringBuilder()) {
            for (picture in pictures) {
                append(picture.src)
                append(",")
            }
            if (isNotEmpty()) {
                deleteCharAt(length - 1)
                map["images"] = toString()
            }
        }
        with(StringBuilder()) {
            for (worker in workers) {
                append(worker.id)
                append(",")
            }
            if (isNotEmpty()) {
                deleteCharAt(length - 1)
                map["user_id"] = toString()
            }
        }
        // The cache is saved only after a successful submit, so this hook is registered before the
        // request starts.
        obs.beforeSuccess {
            Cache.saveAddHarvestCache(CacheHarvest(time, spec.id, level.id, level.name, shelf))
        }
        safeLaunch(viewModelScope, obs) {
            repository.addRecovery(map)
        }
    }

    private fun submitWorker(obs: Observer<Any>) {
        val leader = items[1].leader
        if (leader == null || leader.user_id == 0) return toast(R.string.harvest_tips_select_member)
        val time = items[2].time
        if (time <= 0) return toast(R.string.harvest_tips_select_time)
        val spec = items[3].spec
        if (spec == null) return toast(R.string.harvest_tips_select_specification)
        val level = items[5].level
        if (level == null) return toast(R.string.harvest_tips_select_crop_level)
        val shelf = items[6].shelf ?: ""
        if (shelf.isEmpty()) return toast(R.string.harvest_input_shelf)
        if (plots.isEmpty()) return toast(R.string.harvest_tips_select_plot)
        // Every selected plot needs an amount before submit.
        for (plot in plots) {
            if (plot.volume.isEmpty()) return toast(R.string.harvest_input_volumes)
        }
        val map = HashMap<String, Any>()
        map["user_id"] = leader.user_id
        map["recovery_time"] = time
        map["spec_id"] = spec.id
        map["crop_level"] = level.id
        map["fresh_day"] = shelf
        val remark = remark.content
        if (!remark.isNullOrEmpty()) {
            map["remark"] = remark
        }
        with(StringBuilder()) {
            for (picture in pictures) {
                append(picture.src)
                append(",")
            }
            if (isNotEmpty()) {
                deleteCharAt(length - 1)
                map["images"] = toString()
            }
        }
        // One map per plot, holding its zone ids and amount.
        val infos = ArrayList<Map<String, Any?>>(plots.size)
        for (plot in plots) {
            infos.add(HashMap<String, Any?>(3).apply {
                put("green_house_id", plot.zone.zone_id)
                put("sub_green_house_id", plot.zone.sub_zone_id)
                put("amount", plot.volume)
            })
        }
        map["zone_info"] = infos
        obs.beforeSuccess {
            Cache.saveAddHarvestCache(CacheHarvest(time, spec.id, level.id, level.name, shelf))
        }
        safeLaunch(viewModelScope, obs) {
            repository.addRecoveryByUser(map)
        }
    }

    fun submit(obs: Observer<Any>) {
        // A null mode falls through to worker submission.
        when (isBoard.value) {
            true -> submitBoard(obs)
            else -> submitWorker(obs)
        }
    }
}

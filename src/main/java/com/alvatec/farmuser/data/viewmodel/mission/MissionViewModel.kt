/*
 * Turns the status, page and filter state into query parameters for a paged mission list, then
 * fetches records or ordinary plans through the repository. updateFilter resets page to 1 when the
 * filter changes, and isRefresh reports that.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.EventFilter
import com.alvatec.farmuser.data.MissionList
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import java.util.Calendar
import java.util.Date

class MissionViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {

    var page = 1

    var status = 1
    private var greenHouseIds = ""
    private var farmingCateIds = ""

    private val calendar = Calendar.getInstance()

    // Start of the current day, in epoch seconds
    private val todayZero: Long
        get() {
            // The shared calendar is reset to now on every read, so the value follows the current
            // date. Milliseconds are not cleared, but the division by 1000 drops them.
            calendar.time = Date()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            return (calendar.timeInMillis / 1000L)
        }

    /**
     * This is the next midnight, todayZero plus 86400, so status 1 covers todayZero through
     * afterDayZero - 1, i.e. 00:00:00 to 23:59:59 today.
     */
    private val afterDayZero: Long
        get() = todayZero + 3600 * 24

    fun getOrdPlanList(observer: Observer<MissionList>) {
        val inputParams = HashMap<String, Any>()
        // Status 2 asks for everything from tomorrow on, and 3 filters by p_status 4. Status 0 or
        // any other value sends no time or status key.
        when (status) {
            1 -> {
                inputParams["p_sx_stime"] = todayZero
                inputParams["p_sx_etime"] = afterDayZero - 1L
            }
            2 -> inputParams["p_sx_stime"] = afterDayZero
            3 -> inputParams["p_status"] = 4
        }
        inputParams["page"] = page
        // Empty id strings leave their keys out of the query.
        if (farmingCateIds.isNotEmpty()) inputParams["farming_cate_ids"] = farmingCateIds
        if (greenHouseIds.isNotEmpty()) inputParams["green_house_ids"] = greenHouseIds
        // Leader images come as paths relative to the list's image domain
        observer.beforeSuccess { data ->
            data?.list?.forEach { dto ->
                dto.leader_image = data.image_domain + dto.leader_image
            }
        }
        viewModelScope.safeLaunch(observer) {
            // isRecord is read when the coroutine runs, so status 0 sends the same parameters to
            // getRecordList.
            if (isRecord) {
                repository.getRecordList(inputParams)
            } else {
                repository.getOrdPlanList(inputParams)
            }
        }
    }

    fun updateFilter(filter: EventFilter): Boolean {
        // If both id strings are unchanged, this returns false and leaves page and filter as they
        // are. Otherwise it stores the new filter and restarts at page 1.
        if (greenHouseIds == filter.greenHouseIds && farmingCateIds == filter.farmingCateIds) return false
        this.filter = filter
        greenHouseIds = filter.greenHouseIds
        farmingCateIds = filter.farmingCateIds
        page = 1
        return true
    }

    fun finishOrdinaryPlan(id: Int, observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) {
            repository.finishOrdinaryPlan(id)
        }
    }

    val isRecord: Boolean
        get() = status == 0

    val isRefresh: Boolean
        get() = page == 1

    var filter: EventFilter? = null

}

/*
 * Keeps the user's selected greenhouse (area) IDs and farming-category IDs, and builds the
 * two-group filter list used to pick them. The first getFilter call loads greenhouses and then
 * farming categories from the repository, sorts them and caches the groups in `filter`. Later
 * calls only resync each item's checked flag with the current selections. Selections are seeded
 * from comma-separated strings by initFilter and changed by the add and remove methods. postFilter
 * publishes them as an EventFilter through the shared LiveDataRegistry and then clears them, while
 * clearFilter also drops the cached groups so the next getFilter fetches again.
 */
package com.alvatec.farmuser.data.viewmodel.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.EventFilter
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.FilterGreenHouse
import com.alvatec.farmuser.data.FilterGroup
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.clearBetaToast
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import e.c.a.a.b

class HomeViewModel(private val repository: Repository, private val app: Application) :
    ViewModel() {
    /**
     * Selected greenhouse IDs. addGreenHouse keeps them free of duplicates, and reset, clearFilter
     * and postFilter empty them.
     */
    private val areas = ArrayList<Int>()
    /**
     * Selected farming-category IDs, following the same rules as areas.
     */
    private val types = ArrayList<Int>()
    /**
     * Cached groups, greenhouse group first and farming-type group second; this stays empty until
     * a fetch succeeds.
     */
    private val filter = ArrayList<i>()
    fun getFilter(observer: Observer<List<i>>) {
        // The cached path makes no request: it re-expands each group and recomputes checked flags
        // so that selections changed since the build are shown.
        if (filter.isNotEmpty()) {
            filter.forEach {
                if (it is FilterGroup) {
                    it.expandable = true
                    it.data.forEach { data ->
                        if (data is FarmingCate) {
                            data.checked = types.contains(data.id)
                        } else if (data is FilterGreenHouse) {
                            data.checked = areas.contains(data.id)
                        }
                    }
                }
            }
            observer.onSuccess(filter)
        } else {
            // The two requests run one after the other, and the second is made only if the first
            // succeeds. A failure in either returns that result's msg and code with an empty list.
            viewModelScope.safeLaunch(observer, block = {
                val result = repository.getAllGreenhouse()
                if (result.success()) {
                    val result1 = repository.getAllFarmingCate()
                    if (result1.success()) {
                        val greenhouses = result.data
                        val farmingCates = result1.data
                        filter.clear()
                        var l1=ArrayList<i>()
                        greenhouses?.let { list ->
                            // Items are ordered by the upper-case pinyin of their names
                            list.forEach {
                                // The checked flag mirrors the current selection, so IDs seeded by
                                // initFilter before the first load appear ticked.
                                it.checked = areas.contains(it.id)
                                it.pinyin = b.e(it.name,"").uppercase()
                            }
                            list.sortedBy {
                                it.pinyin
                            }.forEach {
                                l1.add(it)
                            }
                        }
                        val group1 =
                            FilterGroup(l1, R.string.farm_title_plot_name)
                        group1.expandable = true
                        filter.add(group1)
                        var l=ArrayList<i>()
                        farmingCates?.let { list ->
                            list.filter {
                                // Only categories whose is_default equals 0 are offered as filter
                                // choices.
                                it.is_default==0
                            }?.onEach {
                                it.checked = types.contains(it.id)
                                it.pinyin = b.e(it.name,"").uppercase()
                            }?.sortedBy {
                                it.pinyin
                            }?.forEach {
                                l.add(it)
                            }
                        }
                        val group2 =
                            FilterGroup(l, R.string.farm_title_farming_type)
                        group2.expandable = true
                        filter.add(group2)
                        // Success is reported with a null message and code 0, and the observer
                        // receives the cached list itself, which later getFilter calls hand back
                        // again.
                        return@safeLaunch Result<List<i>>(null, 0, filter)
                    }
                    return@safeLaunch Result<List<i>>(result1.msg, result1.code, listOf())
                }
                return@safeLaunch Result<List<i>>(result.msg, result.code, listOf())
            })
        }
    }


    fun addGreenHouse(ghid: Int) {
        if (!areas.contains(ghid)) {
            areas.add(ghid)
        }
    }

    fun removeGreenHouse(ghid: Int) {
        areas.remove(ghid)
    }

    fun addType(typeID: Int) {
        if (!types.contains(typeID)) {
            types.add(typeID)
        }
    }

    fun removeType(typeID: Int) {
        types.remove(typeID)
    }

    /**
     * This is true only when the language resource string equals the america resource string, so
     * the answer follows the app's active resource configuration.
     */
    fun isAmerica() = app.getString(R.string.language ) == app.getString(R.string.america)

    fun clearBeta() {
        clearBetaToast(true, app)
    }

    /**
     * Input such as "3,x,7" adds 3 and 7, because pieces that are not numbers are skipped. IDs
     * already present are ignored, and existing selections are kept rather than replaced. A null
     * or empty string changes nothing.
     */
    fun initFilter(areaIDs: String?, typeIDs: String?) {
        if (!areaIDs.isNullOrEmpty()) {
            areaIDs.split(",").forEach {
                val id = it.toIntOrNull()
                if (id != null) {
                    addGreenHouse(id)
                }
            }
        }
        if (!typeIDs.isNullOrEmpty()) {
            typeIDs.split(",").forEach {
                val id = it.toIntOrNull()
                if (id != null) {
                    addType(id)
                }
            }
        }
    }

    /**
     * Unlike clearFilter, this keeps the cached groups, so the next getFilter reuses them with
     * every item unchecked.
     */
    fun reset() {
        types.clear()
        areas.clear()
    }

    /**
     * Fetches the auth list and stores it in Cache.auth, replacing a null result with an empty
     * list.
     */
    fun updateAuth() {
        viewModelScope.safeLaunch(Observer<List<Auth>>(success = {
            Cache.auth = it ?: listOf()
        })) {
            repository.getAuth()
        }
    }

    fun clearFilter() {
        filter.clear()
        types.clear()
        areas.clear()
    }

    /**
     * Joins each selection with commas and drops the trailing comma: areas [3, 7] give "3,7", and
     * no selections give "".
     */
    fun postFilter() {
        val areaSB = StringBuilder()
        val typeSB = StringBuilder()
        areas.forEach {
            areaSB.append(it).append(",")
        }
        val areaIDs =
            if (areaSB.isNotEmpty()) areaSB.substring(0, areaSB.length - 1) else ""
        types.forEach {
            typeSB.append(it).append(",")
        }
        val typeIDs =
            if (typeSB.isNotEmpty()) typeSB.substring(0, typeSB.length - 1) else ""
        val eventFilter = EventFilter(areaIDs, typeIDs)
        // If an EventFilter LiveData is already registered, the value is posted asynchronously.
        // Otherwise a new one is created holding the value and registered, so an observer that
        // attaches later still receives it. Setting value directly requires the main thread.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventFilter::class.java)) {
            val liveData =
                LiveDataRegistry.INSTANCE.liveDataCache[EventFilter::class.java] as MutableLiveData<EventFilter>?
            liveData?.postValue(eventFilter)
        } else {
            val liveData = MutableLiveData<EventFilter>()
            liveData.value = eventFilter
            LiveDataRegistry.INSTANCE.liveDataCache[EventFilter::class.java] = liveData
        }
        // Selections are cleared after publishing, so the next getFilter on the cached groups
        // shows nothing checked.
        areas.clear()
        types.clear()
    }

    fun checkUpdate(observer: Observer<Any>) {
    }
}

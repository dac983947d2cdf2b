/*
 * Loads the navigation list of regions with their plots, caches it, and filters it by plot name
 * for search; it also loads devices, keeping only types 3 and 4. updateMonitor reads only the
 * cached `data`, so it has nothing to filter until getNaviList has succeeded.
 */
package com.alvatec.farmuser.data.viewmodel.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Plot
import com.alvatec.farmuser.data.Region
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

class MonitorViewModel(private val repository: Repository, private val context: Context) :
    ViewModel() {
    /**
     * Cached regions, each with at least one plot, filled by getNaviList's map step.
     */
    private val data = ArrayList<i>()

    fun updateMonitor(key: String, observer: Observer<List<i>>) {
        // With no cached data or an empty key, the whole cache is returned unfiltered, which is an
        // empty list before any load.
        if (data.isEmpty() || key.isEmpty()) {
            observer.onSuccess(data)
            return
        }
        val regions = ArrayList<i>()
        for (listData in data) {
            if (listData is Region) {
                val plots = listData.items
                val plotsCurrent = ArrayList<i>()
                for (listData2 in plots) {
                    // Matching is a case-insensitive substring test, and plots with a null name
                    // never match.
                    if (listData2 is Plot && listData2.name?.contains(key, true) == true) {
                        plotsCurrent.add(listData2)
                    }
                }
                if (plotsCurrent.isNotEmpty()) {
                    // Regions with no match are dropped. A copy holds the matches so the cached
                    // Region keeps all its plots: key "a" over plots "A1" and "B2" yields a copy
                    // holding only "A1".
                    val cloneTask = listData.copy()
                    cloneTask.expandable = listData.expandable
                    cloneTask.items = plotsCurrent
                    regions.add(cloneTask)
                }
            }
        }
        observer.onSuccess(regions)
    }

    fun getNaviList(observer: Observer<List<i>>) {
        viewModelScope.safeLaunch(observer, map = {
            it?.let { naviList ->
                data.clear()
                val list: MutableList<Region>? = naviList.list
                list?.forEach {
                    val items = ArrayList<i>()
                    it.items = items
                    val list1 = it.list
                    it.expandable = true
                    it.topMagin = dp2px(8)
                    list1?.forEach {
                        // A plot's image becomes its first crop's image after the domain is
                        // prefixed, or "" if it has no crops. For domain "d/" and crops "x.png"
                        // and "y.png", the result is "d/x.png".
                        var img: String? = ""
                        // Crop images are stored relative to the list's domain
                        it.crop_list?.forEachIndexed { index, crop ->
                            crop.image = naviList.domain + crop.image
                            if (index == 0) {
                                img = crop.image
                            }
                        }
                        it.image = img
                        items.add(it)
                    }
                    // Regions that end up with no plots are left out of the cache and the result.
                    if (items.isNotEmpty())
                        data.add(it)
                }
                data
            }
        }, block = {
            repository.getNaviList()
        })
    }

    fun getDevices(observer: Observer<List<Device>>) {
        viewModelScope.safeLaunch(observer, map = {
            it?.filter {
                // Only devices of type 3 or 4 are kept, and a null response stays null.
                it.type == 4 || it.type == 3
            }
        }) { repository.getDevices() }
    }
}

/*
 * Drives the plot form. loadHouse finds the plot houseId among the farm's zones to fill in region
 * and category, and submit validates the name and region before adding a new plot or editing the
 * existing one. houseId selects the mode, with 0 meaning create. category starts as "1" and is
 * always sent as a string.
 */
package com.alvatec.farmuser.data.viewmodel.farm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.GreenHouseRegion
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.RegionItem
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

/**
 * Creates a plot, or edits the plot [houseId] when it is not 0.
 */
class CreateOrEditHouseViewModel(private val repository: Repository, private val context: Context) : ViewModel() {
    /**
     * A value of 0 means a new plot. Any other value is the plot that loadHouse looks up and
     * submit edits.
     */
    var houseId = 0
    var category = "1"
    /**
     * Must be non-null with a non-zero id before submit sends anything. loadHouse or the screen
     * sets it.
     */
    var region: RegionItem? = null

    /** The region and category of the plot being edited, found among the farm's zones. */
    fun loadHouse(observer: Observer<RegionItem?>) {
        // The lambda converts the zone list from getZoneList into the RegionItem? passed to the
        // observer, whose type matches that result.
        viewModelScope.safeLaunch(observer, { zones: List<GreenHouseRegion> ->
            val zone = zones.firstOrNull { z -> z.list?.any { it.id == houseId } == true }
            // The category is taken from the matched plot and stored as text. If nothing matches,
            // category keeps its previous value.
            zone?.list?.firstOrNull { it.id == houseId }?.let { category = it.category.toString() }
            // also stores the result in region as well as returning it, so submit sees it even if
            // the observer ignores it. When no zone matches, region becomes null.
            zone?.let { RegionItem(it.id, it.name) }.also { region = it }
        }) { repository.getZoneList() }
    }

    fun submit(name: String, area: String, observer: Observer<Any>) {
        // A null region counts as id 0, so both cases fail the same check below.
        val regionId = region?.id ?: 0
        // The first matching branch wins: a blank name or a missing region shows a toast, and
        // nothing is sent and the observer is not called. Only after both checks pass does houseId
        // choose between add and edit.
        when {
            name.isBlank() -> toast(R.string.farm_tips_plot_name_empty)
            regionId == 0 -> toast(R.string.farm_tips_please_select_region)
            houseId == 0 -> viewModelScope.safeLaunch(observer) {
                repository.addGreenhouse(name.trim(), area.trim(), regionId, category)
            }
            else -> viewModelScope.safeLaunch(observer) {
                repository.editGreenhouse(houseId, name.trim(), area.trim(), regionId, category)
            }
        }
    }
}

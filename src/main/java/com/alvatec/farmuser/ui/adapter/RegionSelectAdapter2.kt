/*
 * Holds at most one selected RegionItem and lets the user toggle it off. toggleRegion moves the
 * checked flag from the old region to the new one, passes each index found in V() to K, and
 * reports the new selection or null to the listener. setSelectedRegion only stores the reference.
 * It does not change any checked flag and does not notify the listener.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.MultiTypeAdapter
import com.alvatec.farmuser.data.RegionItem
import com.alvatec.farmuser.donglee.R

class RegionSelectAdapter2 : MultiTypeAdapter() {
    private val regions = ArrayList<RegionItem>()
    private var selectedRegion: RegionItem? = null
    private var selectionListener: ((RegionItem?) -> Unit)? = null

    init {
        q0(R.layout.view_empty_region)
    }

    fun setSelectedRegion(region: RegionItem?) {
        this.selectedRegion = region
    }

    fun setOnRegionSelectedListener(listener: ((RegionItem?) -> Unit)?) {
        this.selectionListener = listener
    }

    /**
     * Copies the items into regions, then passes the original argument to p0, even when it is
     * null.
     */
    fun setRegions(regions: List<RegionItem>?){
        this.regions.clear()
        if (!regions.isNullOrEmpty()) {
            this.regions.addAll(regions)
        }
        p0(regions)
    }

    fun toggleRegion(region: RegionItem?) {

        // Uses equals. Example: toggling A and then B unchecks A and checks B. Toggling A again
        // clears the selection and reports null. A null argument while a region is selected also
        // clears it through this branch.
        if (selectedRegion != region) {
            selectedRegion?.checked = false
            selectedRegion?.let {
                val oldSelectedIndex = V().indexOf(it)
                // The -1 check skips regions not present in V(), such as one set through
                // setSelectedRegion that is absent from the current data.
                if (oldSelectedIndex != -1) {
                    this.K(oldSelectedIndex)
                }
            }
            this.selectedRegion = region
            selectedRegion?.checked = true

            selectedRegion?.let {
                val currentSelectedIndex = V().indexOf(it)
                if (currentSelectedIndex != -1) {
                    this.K(currentSelectedIndex)
                }
            }

            selectionListener?.invoke(selectedRegion)

        } else {
            selectedRegion?.checked = false
            selectedRegion?.let {
                val oldSelectedIndex = V().indexOf(it)
                if (oldSelectedIndex != -1) {
                    this.K(oldSelectedIndex)
                }
            }

            this.selectedRegion = null
            selectionListener?.invoke(null)
        }

    }
}

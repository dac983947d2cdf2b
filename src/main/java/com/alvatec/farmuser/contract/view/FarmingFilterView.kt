package com.alvatec.farmuser.contract.view

/**
 * The right-drawer farming filter of the home screen, as the farming tab uses it.
 */
interface FarmingFilterView {
    /** The list the filter now acts on. */
    fun attachView(view: RefreshableView)

    /** Loads the filter for list [type] with these greenhouse and farming-type ids chosen. */
    fun loadFilter(type: Int, greenHouseIds: String?, farmingCateIds: String?)

    fun openFilterDrawer()
}

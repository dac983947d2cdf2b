/*
 * Holds the form state for one sub-plot. init copies an existing sub-plot's leader, crop and
 * variety into the fields, the screen updates them as the user picks, and submit validates them
 * and sends them. A non-null subHouse switches submit from add to edit and is required by delete.
 * Every network call runs in viewModelScope through safeLaunch, with the caller's observer.
 */
package com.alvatec.farmuser.data.viewmodel.farm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.CropItem
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.SubGreenhouseInfo
import com.alvatec.farmuser.data.Variety
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

/**
 * Creates a sub-plot in plot [greenHouseId], or edits or deletes [subHouse] when it is set.
 */
class CreateOrEditChildHouseViewModel(private val repository: Repository, private val context: Context) : ViewModel() {
    /**
     * The parent plot id, sent as green_house_id on both add and edit. It stays 0 unless it is
     * assigned from outside, since init never sets it.
     */
    var greenHouseId = 0
    /**
     * This field selects the mode: null means create, non-null means edit or delete. init sets it
     * from its argument.
     */
    var subHouse: SubGreenhouseInfo? = null
    /**
     * A value of 0 means no manager has been chosen, and submit refuses to send.
     */
    var leaderId = 0
    var leaderName: String? = null
    /**
     * When null, the request carries crop_id 0. init maps a crop_id of 0 back to null, so 0 means
     * no crop in both directions. variety follows the same rule.
     */
    var crop: CropItem? = null
    var variety: Variety? = null

    fun init(sub: SubGreenhouseInfo?) {
        // A null argument returns before the assignment, leaving every field untouched and the
        // view model in create mode.
        subHouse = sub ?: return
        leaderId = sub.leader_id
        leaderName = sub.leader_name
        // For example, crop_id 5 gives CropItem(5, crop_name), while crop_id 0 gives null even if
        // a name is present.
        crop = if (sub.crop_id == 0) null else CropItem(sub.crop_id, sub.crop_name)
        variety = if (sub.variety_id == 0) null else Variety(sub.variety_id, sub.variety_name)
    }

    /**
     * The checks run in order, name first and then manager. The first failure shows a toast and
     * returns without calling the observer. area and batchNo are never checked and may be sent
     * empty.
     */
    fun submit(name: String, area: String, batchNo: String, observer: Observer<Any>) {
        if (name.isBlank()) {
            toast(R.string.farm_tips_plot_name_empty)
            return
        }
        if (leaderId == 0) {
            toast(R.string.farm_hint_please_select_child_house_manager)
            return
        }
        val map = hashMapOf<String, Any>(
            "green_house_id" to greenHouseId, "name" to name.trim(), "area" to area.trim(),
            "leader_id" to leaderId, "crop_id" to (crop?.id ?: 0), "variety_id" to (variety?.id ?: 0),
            "batch_no" to batchNo.trim()
        )
        // subHouse is copied to a local val so the null check smart-casts, because a var property
        // could change between the check and its use.
        val sub = subHouse
        if (sub == null) {
            viewModelScope.safeLaunch(observer) { repository.addSubGreenhouse(map) }
        } else {
            // The edit request carries the same fields as the add request, plus
            // sub_green_house_id.
            map["sub_green_house_id"] = sub.id
            viewModelScope.safeLaunch(observer) { repository.editSubGreenhouse(map) }
        }
    }

    fun delete(observer: Observer<Any>) {
        // When no sub-plot is loaded, delete returns silently and the observer hears nothing. The
        // id is read here, before the launch, so a later change to subHouse cannot alter the
        // request.
        val id = subHouse?.id ?: return
        viewModelScope.safeLaunch(observer) { repository.deleteSubGreenhouse(id) }
    }
}

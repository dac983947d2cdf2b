/*
 * Loads all staff from the repository, groups them by role for a selection list, and exposes
 * LiveData derived from the current selection. The updateLeader flag switches between picking the
 * leader and picking other members. It changes both the loaded list and how hide and tips react.
 * updateLeader, leaderId and initSelected are read inside the result mapping, so they must be set
 * before getAllUser's data arrives.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.StaffResult
import com.alvatec.farmuser.data.StaffRole
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.donglee.R

class SelectStaffViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {
    val selected = MutableLiveData<List<Staff>>()
    /**
     * When a leader is being chosen, the bar stays visible even with nothing selected.
     */
    val hide: LiveData<Boolean> = Transformations.map(selected) { list ->
        if (updateLeader) false//不隐藏
        else
            list == null || list.isNullOrEmpty()
    }
    val tips: LiveData<String> = Transformations.map(selected) { list ->
        if (!updateLeader && (list == null || list.isNullOrEmpty())) ""
        else context.resources.getString(
            R.string.format_mission_title_selected,
            list.size
        )
    }

    //默认空图片
    val empty: Int = run {
        // Picks the no-photo placeholder that matches the app's language string; any unmatched
        // language falls back to the Chinese image.
        val language = context.getString(R.string.language)
        if (language == context.getString(R.string.china)) {
            R.mipmap.img_nophoto_chinese
        } else if (language == context.getString(R.string.america)) {
            R.mipmap.img_nophoto_english
        } else if (language == context.getString(R.string.japan)) {
            R.mipmap.img_nophoto_japanese
        } else {
            R.mipmap.img_nophoto_chinese
        }
    }

    var updateLeader = false//是否更换负责人
    var leaderId = 0//负责人id
    fun getAllUser(observer: Observer<List<StaffRole>>) {
        // Maps the StaffResult: prefixes each image with image_domain, drops the leader unless a
        // leader is being chosen, then sets checked from leaderId or from initSelected.
        viewModelScope.safeLaunch(observer, { it: StaffResult? ->
            it?.list?.forEach { staff ->
                staff.image = it?.image_domain + staff.image
                staff.layoutId = R.layout.item_staff
            }

            val result = if (updateLeader) {
                it?.list
            } else {
                it?.list?.filter { it.user_id != leaderId }
            }
            // Groups staff by role_id, so staff with roles 3, 3 and 5 give two StaffRole entries,
            // with role 3 holding two staff; HashMap does not keep group order.
            val children = HashMap<Int, StaffRole>()
            result?.forEach {
                it.checked = if (updateLeader) {
                    it.user_id == leaderId
                } else {
                    initSelected?.contains(it.user_id) ?: false
                }
                children[it.role_id] = children[it.role_id] ?: StaffRole(
                    it.role_id,
                    it.role_name, arrayListOf()
                )
                children[it.role_id]?.list?.add(it)
            }
            children.values.toList()
        }) {
            repository.getAllUser()
        }
    }

    var initSelected: IntArray? = null
}

/*
 * Holds the state for picking the workers of a plan. The caller sets planId, leaderId and
 * updateLeader before calling. Both requests read these fields when they run and report through
 * the given Observer.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.StaffResult
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.donglee.R

class AddWorkerViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {

    var fromFragment: String = ""

    var planId: Int = 0
    var leaderId: Int = 0
    var updateLeader: Boolean = false
    var initSelected: IntArray? = null

    /**
     * True only when the language string resource equals the japan string resource.
     */
    fun isJapan(): Boolean = context.getString(R.string.language) ==
            context.getString(R.string.japan)

    fun editPlanWorker(ids: String, observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer, {
            repository.editPlanWorker(planId, ids, updateLeader)
        })
    }

    fun getAllUser(observer: Observer<List<Staff>>) {
        viewModelScope.safeLaunch(observer, {
            // Prefixes each staff image with the response's image_domain, changing the list items
            // in place.
            it?.list?.forEach { staff ->
                staff.image = it.image_domain + staff.image
            }
            // Unless updateLeader is set, the staff whose user_id equals leaderId is removed from
            // the result.
            if (updateLeader) {
                it?.list
            } else {
                it?.list?.filter { staff ->
                    staff.user_id != leaderId
                }
            }
        }, {
            repository.getAllUser()
        })
    }
}

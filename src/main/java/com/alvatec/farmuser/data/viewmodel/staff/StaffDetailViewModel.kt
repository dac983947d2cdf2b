/*
 * Loads one staff member's info and a paged list of their plans, and finishes a plan, each by a
 * repository call run through viewModelScope.safeLaunch with the given observer. Set id first,
 * since getInfo and getPlans both read it; page starts at 1 and nothing here resets it, so each
 * getPlans call requests the next page.
 */
package com.alvatec.farmuser.data.viewmodel.staff

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.StaffInfo
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

class StaffDetailViewModel(private val repository: Repository, private val context: Context): ViewModel() {
    var page = 1
    var id: Int = 0
    fun getInfo(observer: Observer<StaffInfo>) {
        viewModelScope.safeLaunch(observer) {
            repository.getInfo(id)
        }
    }

    fun getPlans(observer: Observer<List<i>?>) {
        // Advance to the next page once a page has loaded
        observer.beforeSuccess {
            page++
        }
        // The middle lambda reduces the response to its list, so the observer gets null when the
        // response is null.
        viewModelScope.safeLaunch(observer, {
            it?.list
        }) {
            repository.getUserOrdPlanList(id, page)
        }
    }

    fun finishOrdinaryPlan(planId: Int, observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) {
            repository.finishOrdinaryPlan(planId)
        }
    }
}

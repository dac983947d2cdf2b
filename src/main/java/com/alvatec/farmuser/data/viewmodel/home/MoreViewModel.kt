package com.alvatec.farmuser.data.viewmodel.home

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.PlanTotal
import com.alvatec.farmuser.data.User
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

/**
 * The More tab: the signed-in user with the current farm, and the number of today's tasks.
 */
class MoreViewModel(val repository: Repository, val context: Context) : ViewModel() {

    /** The same LiveData as Cache.dynamicUser, so a profile or farm change shows here at once. */
    val user: MutableLiveData<User?> = Cache.dynamicUser

    /** Today's task total; empty until getPlanTotal succeeds. */
    val planTotal = MutableLiveData<Int>()

    fun getPlanTotal(observer: Observer<PlanTotal>) {
        observer.beforeSuccess { planTotal.postValue(it.total) }
        viewModelScope.safeLaunch(observer) {
            repository.getOrdPlanTdTotal()
        }
    }
}

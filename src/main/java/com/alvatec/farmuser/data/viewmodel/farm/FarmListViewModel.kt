package com.alvatec.farmuser.data.viewmodel.farm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Farm
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.SimpleFarm
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

/**
 * The user's farms, and switching into one: the farm is logged in, the cached user moves to it
 * and the farm's permissions replace the cached ones.
 */
class FarmListViewModel(private val repository: Repository, private val context: Context) : ViewModel() {

    fun getFarms(observer: Observer<List<Farm>>) {
        viewModelScope.safeLaunch(observer, { farms: List<Farm> ->
            Cache.farm = farms.map { SimpleFarm(it.id, it.name, it.isBatch()) }
            // Own farms first; the last of them is shown without a bottom margin.
            val sorted = farms.sortedByDescending { it.isOwner() }
            sorted.forEachIndexed { i, farm ->
                farm.isOwnerLast = farm.isOwner() && sorted.getOrNull(i + 1)?.isOwner() == false
            }
            sorted
        }) { repository.getFarms() }
    }

    fun loginFarm(farm: Farm, observer: Observer<List<Auth>>) {
        viewModelScope.safeLaunch(observer) {
            val login = repository.loginFarm(farm.id)
            if (!login.success()) {
                @Suppress("UNCHECKED_CAST")
                return@safeLaunch login as Result<List<Auth>>
            }
            Cache.user?.apply {
                farm_id = farm.id
                farm_name = farm.name
                batch = farm.isBatch()
            }?.let { Cache.user = it }
            repository.getAuth().also { Cache.auth = if (it.success()) it.data ?: listOf() else listOf() }
        }
    }
}

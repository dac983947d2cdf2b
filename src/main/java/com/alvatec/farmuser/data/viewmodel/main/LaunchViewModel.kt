/*
 * Prepares farm switching at launch: it strips PEM markers from the server public key and tracks a
 * farm id parsed from a Bundle. It then either logs into that farm or fills the cached farm list
 * and updates the cached user. Call updateFarmId before loginFarm or updateFarms, since both read
 * farmId, which otherwise stays 0.
 */
package com.alvatec.farmuser.data.viewmodel.main

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.SimpleFarm
import com.alvatec.farmuser.data.retrofit.Repository

class LaunchViewModel(private val repository: Repository, private val context: Context) : ViewModel() {

    private var farmId: Int = 0

    /**
     * Returns null for a null or empty key; otherwise it keeps only the key body, so a three-line
     * PEM block becomes its single middle line.
     */
    private fun dealWithKey(publicKey: String?): String? {
        if (publicKey.isNullOrEmpty()) return null
        return publicKey.replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace("\n", "")
    }

    /**
     * Changes the cached user and assigns it back to Cache.user; does nothing when no user is
     * cached.
     */
    private fun updateUser(farmId: Int, farmName: String?, batch: Boolean) {
        val user = Cache.user ?: return
        user.farm_id = farmId
        user.farm_name = farmName
        user.batch = batch
        Cache.user = user
    }

    fun getPublicKey(observer: Observer<String?>) {
        viewModelScope.safeLaunch(observer, {
            dealWithKey(it?.public_key)
        }, {
            repository.getPublicKey()
        })
    }

    fun loginFarm(observer: Observer<Any>) {
        // Each of the three rejections reports -2 with an empty message: no farm chosen, no cached
        // user, or the user already on this farm.
        if (farmId == 0) {
            observer.onFail(-2, "")
            return
        }
        val user = Cache.user
        if (user == null) {
            observer.onFail(-2, "")
            return
        }
        if (user.farm_id == farmId && farmId != 0) {
            observer.onFail(-2, "")
            return
        }
        viewModelScope.safeLaunch(observer, {
            repository.loginFarm(farmId)
        })
    }

    fun updateFarmId(bundle: Bundle?) {
        // A missing or non-numeric farm_id resets to 0, which loginFarm rejects.
        farmId = bundle?.getString("farm_id")?.toIntOrNull() ?: 0
    }

    fun updateFarms(observer: Observer<Any?>) {
        val simpleFarms = Cache.farm
        val farm = simpleFarms.find { it.id == farmId }
        // A farm already in the cache updates the user at once and skips the network call.
        farm?.let {
            updateUser(farmId, it.name, it.isBatch)
            observer.onSuccess(null)
            return
        }
        viewModelScope.safeLaunch(observer, {
            val list = mutableListOf<SimpleFarm>()
            it?.forEach {
                list.add(SimpleFarm(it.id, it.name, it.isBatch()))
            }
            Cache.farm = list
            val newFarm = list.find { it.id == farmId }
            newFarm?.let {
                // A farm with an empty name leaves the user unchanged, though the observer still
                // gets null.
                if (!it.name.isNullOrEmpty()) {
                    updateUser(farmId, it.name, it.isBatch)
                }
            }
            null
        }, {
            repository.getFarms()
        })
    }

}

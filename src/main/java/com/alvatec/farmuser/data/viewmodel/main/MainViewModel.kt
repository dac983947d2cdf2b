/*
 * Tracks which farm and notification target the main screen is working with, and keeps the shared
 * Cache's user, farm list and auth list in step with Repository calls. updateSceneId fills farmId,
 * sceneId, id and otherId from a Bundle, and loginFarm and updateFarms then read farmId, so it
 * must be set first. Network work goes through safeLaunch on viewModelScope and reports to the
 * caller's Observer.
 */
package com.alvatec.farmuser.data.viewmodel.main

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Language
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.SimpleFarm
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.updateLanguage
import com.alvatec.farmuser.donglee.R

/**
 * farmId 0 means no farm is chosen, and sceneId -1 means no scene; loginFarm and updateSceneId
 * rely on these defaults.
 */
class MainViewModel(private val repository: Repository, private val language: Language, private val app: Application) : ViewModel() {
    var farmId = 0
    var sceneId = -1
    var id = 0
    var otherId = 0

    /**
     * Does nothing when no user is cached; otherwise it changes the cached user in place and
     * writes it back to Cache.user.
     */
    private fun updateUser(farmId: Int, farmName: String?, batch: Boolean) {
        Cache.user?.apply {
            this.farm_id = farmId
            this.farm_name = farmName
            this.batch = batch
        }?.run { Cache.user = this }
    }

    fun getAuth(observer: Observer<List<Auth>>) {
        viewModelScope.safeLaunch(observer, { repository.getAuth() })
    }

    fun isJapan(): Boolean {
        return app.getString(R.string.language) == app.getString(R.string.japan)
    }

    /**
     * Fails with -2 and sends no request when no farm is chosen, no user is cached, or the user is
     * already on it, for example when farm_id and farmId are both 5.
     */
    fun loginFarm(observer: Observer<Any>) {
        if (farmId == 0) {
            observer.onFail(-2, "")
            return
        }
        val user = Cache.user
        if (user == null || (user.farm_id == farmId && farmId != 0)) {
            observer.onFail(-2, "")
        } else {
            viewModelScope.safeLaunch(observer, { repository.loginFarm(farmId) })
        }
    }

    fun notIsChina(): Boolean {
        return app.getString(R.string.language) != app.getString(R.string.china)
    }

    fun saveAuth(list: List<Auth>?) {
        // A null list is stored as an empty list.
        Cache.auth = list ?: listOf()
    }

    fun updateFarms(observer: Observer<Any?>) {
        val farms = Cache.farm
        // If the farm is already cached, the user is updated and success is reported without a
        // network call.
        farms.firstOrNull { it.id == farmId }?.run {
            updateUser(farmId, name, isBatch)
            observer.onSuccess(null)
            return
        }

        viewModelScope.safeLaunch(observer, {
            val result = arrayListOf<SimpleFarm>()
            // Cache.farm is replaced even when the chosen farm is not in the new list.
            it?.forEach { item -> result.add(SimpleFarm(item.id, item.name, item.isBatch())) }
            Cache.farm = result
            result.firstOrNull { farm -> farm.id == farmId }?.apply {
                // The user is only updated when the fetched farm has a non-empty name.
                name.takeIf { name -> !name.isNullOrEmpty() }?.run {
                    updateUser(farmId, name, this@apply.isBatch)
                }
            }
        }, { repository.getFarms() })
    }

    fun updateLanguage(activity: Activity) {
        language.update(app)
        language.update(activity)
        updateLanguage(app)
    }

    fun updateSceneId(extras: Bundle) {
        // A missing or non-numeric value falls back to the defaults, so "abc" gives sceneId -1.
        sceneId = extras.getString("scene_id")?.toIntOrNull() ?: -1
        farmId = extras.getString("farm_id")?.toIntOrNull() ?: 0
        // Unlisted scene codes leave id and otherId unchanged, and only scene 102 sets otherId.
        when (sceneId) {
            101, 103, 104 -> id = extras.getString("plan_id")?.toIntOrNull() ?: 0
            102 -> {
                id = extras.getString("plan_id")?.toIntOrNull() ?: 0
                otherId = extras.getString("msg_id")?.toIntOrNull() ?: 0
            }
            105 -> id = extras.getString("recovery_id")?.toIntOrNull() ?: 0
            201 -> id = extras.getString("user_id")?.toIntOrNull() ?: 0
            202 -> id = extras.getString("msg_id")?.toIntOrNull() ?: 0
        }
    }
}

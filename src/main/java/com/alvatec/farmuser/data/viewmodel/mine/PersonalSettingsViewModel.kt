/*
 * Backs a personal settings screen that loads the profile, labels the current language, binds or
 * unbinds WeChat, uploads an avatar and logs out. Each network step goes through safeLaunch with
 * the caller's observer. user is the same LiveData object as Cache.dynamicUser. An avatar change
 * takes two calls in order: uploadAvatar keeps the new full address in tempAvatar, then
 * updateAvatar moves it onto the user.
 */
package com.alvatec.farmuser.data.viewmodel.mine

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.User
import com.alvatec.farmuser.data.clearBetaToast
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.donglee.R
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.File

class PersonalSettingsViewModel(
    val repository: Repository, val api: IWXAPI, private val app: Application
) : ViewModel() {

    val user: MutableLiveData<User?> = Cache.dynamicUser

    private var tempAvatar: String? = null

    fun getUser(observer: Observer<User>) {
        viewModelScope.safeLaunch(observer) {
            repository.getUser()
        }
    }

    /**
     * Any other code, null included, maps to the follow-system label.
     */
    fun getLanguage(): Int {
        return when (Cache.language) {
            "ZH_CN" -> R.string.personal_setting_change_language_chinese
            "JP" -> R.string.personal_setting_change_language_japanese
            "EN" -> R.string.personal_setting_change_language_english
            else -> R.string.personal_setting_change_language_follow_system
        }
    }

    fun isEmptyPhone(): Boolean {
        return user.value?.phone.isNullOrEmpty()
    }

    fun isEmptyEmail(): Boolean {
        return user.value?.email.isNullOrEmpty()
    }

    /**
     * The request sends the WeChat code, the user id as state, and source 2. Success becomes true
     * only when banding equals 1. If no user is loaded, nothing is sent and the observer is never
     * called.
     */
    fun bindWeChat(code: String, observer: Observer<Boolean>) {
        val user = user.value
        if (user != null) {
            val map = HashMap<String, Any>(3).apply {
                put("code", code)
                put("state", user.id)
                put("source", 2)
            }
            viewModelScope.safeLaunch(observer, { it.banding == 1 }) {
                repository.loginOrBindWeChat(map)
            }
        }
    }

    fun untiedWechat(observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) {
            repository.unbindWeChat()
        }
    }

    fun resetBeta() {
        clearBetaToast(false, app)
    }

    /**
     * Copies farm_id, farm_name and isBatch from the cached user onto the incoming entity, so
     * replacing the cache keeps them. A null entity clears the cache.
     */
    fun saveUser(entity: User?) {
        val user = Cache.user
        if (user != null) {
            entity?.apply {
                farm_id = user.farm_id
                farm_name = user.farm_name
                isBatch = user.isBatch
            }
        }
        Cache.user = entity
    }

    fun logout(observer: Observer<Any>) {
        observer.beforeSuccess { Cache.user = null }
        viewModelScope.safeLaunch(observer) {
            repository.clearToken().let { result ->
                if (result.success())
                    repository.logout()
                else
                    repository.logout()
            }
        }
    }

    fun uploadAvatar(path: String, observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) {
            repository.upload(File(path), "1").let { avatarResult ->
                if (avatarResult.success()) {
                    val user = Cache.user
                    val nickname = user?.nickname
                    val company = user?.company
                    val avatar = avatarResult.data
                    // Joins base_url and src into the address that updateAvatar applies later. The
                    // profile edit itself sends only src, together with the cached nickname and
                    // company.
                    tempAvatar = avatar?.base_url + avatar?.src
                    return@safeLaunch repository.edit(nickname, company, avatar?.src)
                } else {
                    // A failed upload becomes a Result with the same msg and code and no data, so
                    // the observer sees the upload's error.
                    return@safeLaunch Result(avatarResult.msg, avatarResult.code, null) as Result<Any>
                }
            }
        }
    }

    fun updateAvatar() {
        user.value?.apply {
            // After the image is copied, tempAvatar is cleared so that a repeated call does not
            // apply it again.
            image = tempAvatar
            tempAvatar = null
            Cache.user = this
        }
    }
}

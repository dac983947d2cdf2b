/*
 * Backs the login screen by checking input, running repository calls in viewModelScope through
 * safeLaunch, and delivering each result or failure to the caller's Observer. Token, auth list and
 * user are written into the shared Cache object. When the same user logs in again, the farm cached
 * for them is restored onto the new User before it is saved. Language changes are applied to the
 * app here as well.
 */
package com.alvatec.farmuser.data.viewmodel.login

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Language
import com.alvatec.farmuser.data.Login
import com.alvatec.farmuser.data.LoginOrBindWeChat
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.User
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.updateLanguage as buglyUpdateLanguage
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.wxapi.WXAccessTokenBean
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.util.HashMap

class LoginViewModel(
    val repository: Repository,
    val api: IWXAPI,
    val language: Language,
    val app: Application
) : ViewModel() {

    fun login(username: String, password: String, observer: Observer<Login>) {
        // An empty username is rejected with a toast and no request is sent.
        if (username.isEmpty()) {
            toast(R.string.login_tips_error_mobile_or_email)
            return
        }

        // Length must be 6 to 20 inclusive: a 5-character password shows a toast and returns,
        // while 6 or 20 characters go on to the request.
        if (password.length !in 6..20) {
            toast(R.string.login_tips_error_password)
            return
        }

        viewModelScope.safeLaunch(observer) { repository.login(username, password) }
    }

    fun loginFarm(id: Int, observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) { repository.loginFarm(id) }
    }

    fun getAuth(observer: Observer<List<Auth>>) {
        viewModelScope.safeLaunch(observer) { repository.getAuth() }
    }

    fun getUser(observer: Observer<User>) {
        viewModelScope.safeLaunch(observer) { repository.getUser() }
    }

    fun updateToken(token: String, observer: Observer<Any>) {
        // The token is cached before the request starts, so it stays in Cache even if the server
        // update fails.
        Cache.token = token
        viewModelScope.safeLaunch(observer) { repository.updateToken(token) }
    }

    fun saveAuth(userAuth: List<Auth>?) {
        // A null list is stored as empty, so this never puts null into Cache.auth.
        Cache.auth = userAuth ?: listOf()
    }

    // 获取老的养殖场 id
    fun getOldFarmId(user: User?): Int {
        // Returns 0 when there is no cached farm or it belongs to another user; for cached userId
        // 7 and user id 7, it returns the cached farm id.
        var oldFarmId = 0
        val cacheFarm = Cache.cacheFarm

        if (null != cacheFarm) {
            val oldUserId = cacheFarm.userId
            val newUserId = user?.id

            if (oldUserId == newUserId) {
                oldFarmId = cacheFarm.id
            }
        }

        return oldFarmId
    }

    // 保存用户，如果用户是第一次登录，直接保存登录信息或者不是第一次登录则取缓存的场 id
    fun saveUser(user: User?, isOldFarm: Boolean = true) {
        val cacheFarm = Cache.cacheFarm

        // With isOldFarm false the cached farm is ignored and the user is saved unchanged.
        if (isOldFarm && null != cacheFarm) {
            val oldUserId = cacheFarm.userId
            val newUserId = user?.id

            if (oldUserId == newUserId) {
                // Copies the cached farm's id, name and batch flag onto the user so that the
                // previous farm is kept.
                user?.run {
                    farm_id = cacheFarm.id
                    farm_name = cacheFarm.name
                    user.batch = cacheFarm.isBatch
                }

                kd("获取原来的农场")
            }
        }

        kd("保存用户")
        // Saved in every case, including when user is null.
        Cache.user = user
    }

    fun updateLanguage(lang: String?) {
        language.updateLanguage(lang)
        language.update(app)
        buglyUpdateLanguage(app)
    }

    fun loginByWechat(data: WXAccessTokenBean) {
    }

    /**
     * 微信登录
     */
    fun loginByWeChat(code: String, observer: Observer<LoginOrBindWeChat>) {
        // Holds the WeChat code, an empty state and source 1, and is sent to loginOrBindWeChat.
        val params = HashMap<String, Any>(3).apply {
            put("code", code)
            put("state", "")
            put("source", 1)
        }
        viewModelScope.safeLaunch(observer) { repository.loginOrBindWeChat(params) }
    }

    fun checkUpdate(observer: Observer<Any>) {

    }
}

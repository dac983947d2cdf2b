/*
 * Holds the state of a password-setting screen that several flows lead to. It checks a new
 * password and its confirmation, then sends the password through one of four repository calls,
 * chosen by the flow name in from. setData should run first, because those calls read the token,
 * code, contact details, username and old password it stores; fields it never set are sent as
 * empty strings. Each request runs through safeLaunch in viewModelScope and reports to the
 * caller's Observer, while getUser, updateToken and saveUser read or write the shared Cache.
 */
package com.alvatec.farmuser.data.viewmodel.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.RegexUtils
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.LoginTokenData
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.User
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

class SetPasswordViewModel(val repository: Repository) : ViewModel() {
    /**
     * Flow name, also used when setData receives null; next compares it with four literal names
     * and does nothing for any other value.
     */
    var from: String = "FRAGMENT_FIND_PASSWORD"
    private var token: String? = null
    private var code: String? = null
    private var username: String? = null
    private var password: String? = null
    var phone: String? = null
    var email: String? = null
    var phonePrefix: String? = null
    /**
     * True unless setData received a non-empty email; it selects type 1 (phone plus prefix) or
     * type 2 (email) in the register and bind requests.
     */
    private var isPhone = true

    fun getUser(observer: Observer<User>) {
        viewModelScope.safeLaunch(observer) {
            repository.getUser()
        }
    }

    fun updateToken(token: String, observer: Observer<Any>) {
        // The token is written to Cache before the request starts, so the cached value changes
        // even if the update call fails.
        Cache.token = token
        viewModelScope.safeLaunch(observer) {
            repository.updateToken(token)
        }
    }

    fun saveUser(user: User?) {
        Cache.user = user
    }

    private fun findPwdFour(token: String, password: String, observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) {
            repository.findPwdFour(token, password)
        }
    }

    private fun changePwd(
        username: String,
        oldPassword: String,
        newPassword: String,
        observer: Observer<Any>
    ) {
        viewModelScope.safeLaunch(observer) {
            repository.changePwd(username, oldPassword, newPassword)
        }
    }

    private fun bindThird(password: String, observer: Observer<Any>) {
        val params = HashMap<String, Any>(4).apply {
            this["third_type"] = 1
            // A missing bind token or code is sent as an empty string rather than left out of the
            // map.
            this["bind_token"] = token ?: ""
            this["verify_code"] = code ?: ""
            this["way"] = "android"
            if (isPhone) {
                this["type"] = 1
                this["phone"] = phone ?: ""
                this["phone_prefix"] = phonePrefix ?: ""
            } else {
                this["type"] = 2
                this["email"] = email ?: ""
            }
        }
        // The callback given to safeLaunch stores data?.accessToken in Cache.authorization, so a
        // null result sets it to null.
        viewModelScope.safeLaunch(observer, { data: LoginTokenData? -> Cache.authorization = data?.accessToken }) {
            repository.bindThird(password, params)
        }
    }

    private fun registerThree(password: String, observer: Observer<Any>) {
        // Only the contact fields depend on isPhone; unlike bindThird, no third_type, bind_token
        // or way entries are added.
        val params = HashMap<String, Any>(4).apply {
            if (isPhone) {
                this["type"] = 1
                this["phone"] = phone ?: ""
                this["phone_prefix"] = phonePrefix ?: ""
                this["verify_code"] = code ?: ""
            } else {
                this["type"] = 2
                this["email"] = email ?: ""
                this["verify_code"] = code ?: ""
            }
        }
        viewModelScope.safeLaunch(observer) {
            repository.registerThree(password, params)
        }
    }

    /**
     * Checks run in order, and the first failing one is toasted before returning. For example,
     * "123456" fails the regex because it is all digits, "abcdef" fails because it is all letters,
     * and "abc123" passes, so it moves on to the confirm checks.
     */
    fun next(password: String?, confirm: String?, observer: Observer<Any>) {
        when {
            password.isNullOrEmpty() -> R.string.personal_setting_tips_new_psw_empty
            // 6-20 characters, not only digits, only letters or only other symbols
            !RegexUtils.isMatch(
                "^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$",
                password
            ) -> R.string.personal_setting_tips_regex_password_error
            confirm.isNullOrEmpty() -> R.string.personal_setting_tips_repeat_psw_empty
            password != confirm -> R.string.personal_setting_tips_verify_psw_error
            else -> null
        }?.run {
            toast(this)
            return
        }

        // password is non-null and non-empty here because the first check returned otherwise; in
        // the first-login flow, the old password stored by setData is sent along with the new one.
        when (from) {
            "FRAGMENT_FIND_PASSWORD" -> findPwdFour(token ?: "", password!!, observer)
            "FRAGMENT_FIRST_LOGIN" -> changePwd(username ?: "", this.password ?: "", password!!, observer)
            "FRAGMENT_REGISTER" -> registerThree(password!!, observer)
            "FRAGMENT_LOGIN_BY_WE_CHAT" -> bindThird(password!!, observer)
        }
    }

    fun setData(
        token: String?, code: String?, phone: String?, phonePrefix: String?,
        email: String?, from: String?, username: String?, password: String?
    ) {
        this.token = token
        this.code = code
        this.from = from ?: "FRAGMENT_FIND_PASSWORD"
        this.username = username
        this.password = password
        this.phone = phone
        this.phonePrefix = phonePrefix
        this.email = email
        // An empty or null email counts as a phone flow.
        isPhone = email.isNullOrEmpty()
    }
}

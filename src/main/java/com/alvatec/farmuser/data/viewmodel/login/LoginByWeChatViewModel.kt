/*
 * Drives the screen that binds an account after a WeChat login, either to a mobile number or to an
 * email, with a countdown for resending the code. The `type` LiveData holds 1 for mobile and 2 for
 * email, and it feeds the mapped LiveData for the title, hint, switch text and isPhone. getCode
 * sends the first bind request. submit sends the second one with the verify code and the stored
 * `token`. `time` holds the remaining seconds: start sets it to 60, and a runnable that schedules
 * itself lowers it once a second, while `tips` and `enabled` follow it. Network calls run through
 * safeLaunch in viewModelScope and report to the caller's observer.
 */
package com.alvatec.farmuser.data.viewmodel.login

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.BindToken
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Country
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.User
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.cancelCallback as cancel
import com.alvatec.farmuser.toolkit.postDelayed
import java.util.HashMap

class LoginByWeChatViewModel(val repository: Repository, context: Context) : ViewModel() {

    /**
     * Sent as bind_token by submit. It stays empty until a caller assigns it.
     */
    var token = ""

    /**
     * Cache.token is set before the launch, so the cache holds the new token whatever the
     * repository call does.
     */
    fun updateToken(token: String, observer: Observer<Any>) {
        Cache.token = token
        viewModelScope.safeLaunch(observer) {
            repository.updateToken(token)
        }
    }

    val type = MutableLiveData<Int>() //1:bind mobile，2:bind email

    /**
     * Only 2 picks the email text. Any other value, including the initial 1, falls to the mobile
     * strings.
     */
    val titleTips = Transformations.map(type) {
        when (it) {
            2 -> R.string.login_tips_for_bund_email
            else -> R.string.login_tips_for_bund_mobile
        }
    }

    val switchTips = Transformations.map(type) {
        when (it) {
            2 -> R.string.login_band_with_mobile
            else -> R.string.login_band_with_email
        }
    }

    val hintTips = Transformations.map(type) {
        when (it) {
            2 -> R.string.hint_email_only
            else -> R.string.hint_mobile_only
        }
    }

    /**
     * Tests for exactly 1, the same rule isPhoneType uses.
     */
    val isPhone = Transformations.map(type) {
        it==1
    }


    /**
     * Each run lowers time by one and then calls next to post itself again one second later.
     * Starting at 60, it goes 59, 58 and so on down to 0. At 0 it returns without rescheduling,
     * which ends the chain. If time is null, nothing happens.
     */
    private val runnable = object : Runnable {
        override fun run() {
            time.value?.let {
                if (it == 0) return
                val count = it - 1
                time.value = count
                next()
            }
        }
    }


    val country = MutableLiveData<Country>()

    fun saveUser(user: User?) {
        Cache.user = user
    }

    /**
     * Order matters: init takes index 1 or 2 from the app language, and index 0 otherwise.
     */
    val countries = listOf(
        Country(context.getString(R.string.country_cn), context.getString(R.string.country_cn_mobile), context.getString(R.string.country_cn_simple), "cn", 4),
        Country(context.getString(R.string.country_us), context.getString(R.string.country_us_mobile), context.getString(R.string.country_us_simple), "us", 4),
        Country(context.getString(R.string.country_jp), context.getString(R.string.country_jp_mobile), context.getString(R.string.country_jp_simple), "jp", 4),
    )

    val time = MutableLiveData<Int>() // Remaining seconds of the code countdown
    /**
     * For example, a time of 45 formats the countdown string with 45. At 0 or below, the text goes
     * back to the plain get-code label.
     */
    val tips = Transformations.map(time) { if (it <= 0) context.getString(R.string.login_btn_get_code) else context.getString(R.string.login_btn_get_code_again_count_down, it) }
    /**
     * The button stays disabled until the countdown reaches zero.
     */
    val enabled = Transformations.map(time) { it <= 0 }

    init {

        type.value = 1

        // Starting at 0 puts tips and enabled in the ready state before any countdown.
        time.value = 0

        val language = context.getString(R.string.language)

        country.value = countries[if (language == context.getString(R.string.america)) 1 else if (language == context.getString(R.string.japan)) 2 else 0] // Default country follows the app language

    }


    /**
     * Cancels the scheduled tick so the countdown stops together with the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        cancel(runnable)
    }

    private fun next(): Unit = postDelayed(1000, runnable)

    @SuppressLint("SuspiciousIndentation")
    fun getCode(account: String, observer: Observer<Any>) {
        val phone = isPhoneType()

        val params = HashMap<String, Any>(4).also {
            if(phone == true) {
                if (account.isEmpty()) return toast(R.string.login_error_empty_mobile)
                val prefix = country.value?.mobile ?: ""
                it["type"] = 1
                it["phone"] = account
                it["phone_prefix"] = prefix
            } else {
                if (account.isEmpty()) return toast(R.string.login_error_empty_email)
                it["type"] = 2
                it["email"] = account
            }
                it["third_type"] = 1
        }

        viewModelScope.safeLaunch(observer) {
            repository.bindFirst(params)
        }
    }

    /**
     * The checks run in order, empty account first and then empty code, and each one returns with
     * a toast before bindSecond. The request carries the same account fields as getCode plus
     * verify_code and the bind token.
     */
    fun submit(account: String,code:String, observer: Observer<BindToken>) {
        val phone = isPhoneType()

        val params = HashMap<String, Any>(4).also {
            if(phone == true) {
                if (account.isEmpty()) return toast(R.string.login_error_empty_mobile)
                val prefix = country.value?.mobile ?: ""

                it["type"] = 1
                it["phone"] = account
                it["phone_prefix"] = prefix
            } else {
                if (account.isEmpty()) return toast(R.string.login_error_empty_email)
                it["type"] = 2
                it["email"] = account
            }

            if (code.isEmpty()) return toast(R.string.login_tips_error_code)
            it["verify_code"] = code
            it["third_type"] = 1
            it["bind_token"] = token

        }

        viewModelScope.safeLaunch(observer) {
            repository.bindSecond(params)
        }
    }

    fun isPhoneType(): Boolean {
        return type.value == 1
    }

    /**
     * Switches 1 to 2, and any other value to 1. The mapped LiveData refresh from the change.
     */
    fun switchType() {
        type.value = if (type.value == 1) 2 else 1
    }

    fun post() {

    }

    /**
     * Cancelling before scheduling keeps a repeated call from leaving two ticks running, which
     * would lower time twice per second.
     */
    fun start() {
        time.value = 60 // 60 second countdown
        cancel(runnable) // Drop any pending tick
        next() // Schedule the first tick in one second
    }

    /**
     * Launched in viewModelScope, so the request is tied to this ViewModel's lifetime.
     */
    fun getUser(observer: Observer<User>) {
        viewModelScope.safeLaunch(observer) {
            repository.getUser()
        }
    }
}

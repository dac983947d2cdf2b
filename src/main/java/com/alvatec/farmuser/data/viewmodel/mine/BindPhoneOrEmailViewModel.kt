/*
 * Drives a screen that binds a new phone number or email to the user, or replaces an existing one,
 * using verification codes. The integer in `type` chooses the case: 1 binds a phone, 2 changes a
 * phone, 3 binds an email and 4 changes an email. `state` moves the screen through three steps:
 * get code, check code and change bind. The title, hint, button text and visibility flags are all
 * mapped from `type` and `state`. A 60-second countdown in `time` is ticked by a runnable that
 * reposts itself, and it drives the resend label and whether the button is enabled. Requests run
 * through `Repository` inside `safeLaunch` and report to the caller's `Observer`. Set `type`
 * first, because almost every method branches on it.
 */
package com.alvatec.farmuser.data.viewmodel.mine

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Country
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.User
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.MainThreadUtils

class BindPhoneOrEmailViewModel constructor(
    val repository: Repository,
    @SuppressLint("StaticFieldLeak") private val context: Context
) :
    ViewModel() {
    /**
     * Starts at STATE_GET_CODE and is also fed from `type` in the first init block. The property
     * is public, and no code in this class ever sets STATE_CHECK_CODE.
     */
    val state = MediatorLiveData<Int>()

    /**
     * These three flags are mutually exclusive. While `state` holds one of the constants, exactly
     * one of them is true.
     */
    val showGetCode: LiveData<Boolean> = Transformations.map(state) { it != null && it == STATE_GET_CODE }
    val showCheckCode: LiveData<Boolean> = Transformations.map(state) { it != null && it == STATE_CHECK_CODE }
    val showChangeBind: LiveData<Boolean> = Transformations.map(state) { it != null && it == STATE_CHANGE_BIND }

    /**
     * Consumed the first time `tips` shows its idle label outside the check-code step. The first
     * label reads "get code" and every later one reads "get code again".
     */
    var firstShowGetCode = true

    companion object {
        const val STATE_GET_CODE = 0
        const val STATE_CHECK_CODE = 1
        const val STATE_CHANGE_BIND = 2
    }

    //当前需要适配的类型：1绑定手机、2修改手机、3绑定邮箱、4修改邮箱
    val type = MutableLiveData<Int>()
    /**
     * This is the same LiveData instance as `Cache.dynamicUser`. The `User` objects edited in
     * `submit` are therefore the cached ones.
     */
    val user: MutableLiveData<User?> = Cache.dynamicUser
    //老旧的手机号码或者邮箱
    val oldBindTips: LiveData<String> = Transformations.map(type) {
        // The user is read only when `type` emits, so a later change to the user does not refresh
        // this text.
        val realUser = user.value
        when (it) {
            2 -> {
                "${realUser?.phone_prefix} ${realUser?.phone}"
            }
            4 -> {
                realUser?.email
            }
            else -> {
                ""
            }
        }
    }
    //当前适配类型对应的提示语
    val hint: LiveData<Int> = Transformations.map(type) {
        when (it) {
            1, 2 -> R.string.hint_mobile_only
            3, 4 -> R.string.hint_email_only
            else -> R.string.hint_mobile_only
        }
    }
    //是否显示国家选择菜单，仅手机模式显示
    val showCountry: LiveData<Boolean> = Transformations.map(type) {
        // Reduces to `it != 3 && it != 4`. For example, a null or unknown type still shows the
        // country picker.
        it == 1 || it == 2 || (it != 3 && it != 4)
    }
    //提交按钮的文案
    val submitTips: LiveData<Int> = Transformations.map(state) {
        when (it) {
            STATE_GET_CODE -> {
                R.string.personal_setting_btn_send_code
            }
            STATE_CHECK_CODE -> {
                R.string.login_btn_next
            }
            STATE_CHANGE_BIND -> {
                R.string.login_btn_finish
            }
            else -> {
                R.string.personal_setting_btn_send_code
            }
        }
    }
    //标题文案
    val title: LiveData<Int> = Transformations.map(state) {
        // `type` is read at the moment `state` emits. Type 1 drives `state` to STATE_CHANGE_BIND,
        // which gives login_band_new_phone. Type 2 first shows the safe-check title and shows the
        // new-mobile title only once `state` later reaches STATE_CHANGE_BIND.
        val realType = type.value
        when (it) {
            STATE_GET_CODE -> {
                R.string.personal_setting_page_safe_check_title
            }
            STATE_CHECK_CODE -> {
                R.string.personal_setting_page_input_code_title
            }
            STATE_CHANGE_BIND -> {
                when (realType) {
                    1 -> R.string.login_band_new_phone
                    2 -> R.string.personal_setting_page_input_new_mobile_title
                    3 -> R.string.login_band_new_email
                    4 -> R.string.personal_setting_page_input_new_email_title
                    else -> R.string.personal_setting_page_safe_check_title
                }
            }
            else -> {
                R.string.personal_setting_page_safe_check_title
            }
        }
    }

    //获取验证码
    private val time = MutableLiveData<Int>()
    val tips: LiveData<String> = Transformations.map(time) {
        val realCurrentType = state.value
        // Despite the name, this is true only in the check-code step, whatever the value of `type`
        // is.
        val isMobile = realCurrentType == STATE_CHECK_CODE
        when {
            it <= 0 -> {
                val content: Int = when {
                    isMobile -> R.string.personal_setting_btn_send_code_again
                    firstShowGetCode -> {
                        firstShowGetCode = false
                        R.string.login_btn_get_code
                    }
                    else -> R.string.login_btn_get_code_again
                }
                context.getString(content)
            }
            else -> context.getString(
                if (isMobile) {
                    R.string.personal_setting_tips_send_code_again
                } else {
                    R.string.login_btn_get_code_again_count_down
                }, it
            )
        }
    }
    /**
     * True when the countdown has finished or never started, so the send button is clickable only
     * then.
     */
    val enabled: LiveData<Boolean> = Transformations.map(time) {
        it <= 0
    }

    /**
     * Each run lowers `time` by one and schedules the next run one second later. The chain stops
     * once `time` is 0 or null. After `start()` this gives 60 decrements over about 60 seconds.
     */
    private val runnable = Runnable {
        val realTime = time.value ?: return@Runnable
        if (realTime == 0) {
            return@Runnable
        }
        time.value = realTime - 1
        next()
    }

    init {
        // Setting `time` to 0 here makes the button start out enabled and showing its idle label.
        time.value = 0
        state.value = STATE_GET_CODE
        // Types 1 and 3 have no old account to verify, so they jump straight to the change-bind
        // step. Types 2 and 4 start by sending a code to the old account. Any other value leaves
        // `state` unchanged.
        state.addSource(type) {
            when (it) {
                1, 3 -> {
                    state.value = STATE_CHANGE_BIND
                }
                2, 4 -> {
                    state.value = STATE_GET_CODE
                }
            }
        }
    }

    private fun next() {
        // Posts exactly one tick. The runnable posts the next one itself.
        MainThreadUtils.postDelayed(1000L, runnable)
    }

    //当前选中的国家
    val selectedCountry = MutableLiveData<Country>()

    //所有可选的国家列表
    val countries: List<Country> = listOf(
            Country(
                    context.getString(R.string.country_cn),
                    context.getString(R.string.country_cn_mobile),
                    context.getString(R.string.country_cn_simple),
                    "cn",
                    4
            ), Country(
            context.getString(R.string.country_us),
            context.getString(R.string.country_us_mobile),
            context.getString(R.string.country_us_simple),
            "us",
            4
    ), Country(
            context.getString(R.string.country_jp),
            context.getString(R.string.country_jp_mobile),
            context.getString(R.string.country_jp_simple),
            "jp",
            4
    )
    )

    /**
     * This block must stay below `countries`. Kotlin runs initializers in declaration order, so
     * placed earlier it would index a list that is not yet assigned.
     */
    init {
        val language = context.getString(R.string.language)
        // The language resource is compared with the country-name resources. When none matches,
        // `selectedCountry` stays null, and the phone prefix later falls back to an empty string.
        selectedCountry.value = when (language) {
            context.getString(R.string.china) -> {
                countries[0]
            }
            context.getString(R.string.america) -> {
                countries[1]
            }
            context.getString(R.string.japan) -> {
                countries[2]
            }
            else -> {
                null
            }
        }
    }


    /**
     * 向新的账号发送验证码
     * 类型：
     * 1、绑定手机
     * 2、修改手机
     * 3、绑定邮箱
     * 4、修改邮箱
     * */
    fun getNewAccountCode(account: String, observer: Observer<Any>) {
        // Types 1 and 2 send an SMS to the entered number using the selected country's prefix.
        // Types 3 and 4 send an email. A null or unknown type does nothing and shows no toast.
        val realType = type.value
        when (realType) {
            2, 1 -> {
                if (account.isNotEmpty()) {
                    val prefix = selectedCountry.value?.mobile ?: ""
                    viewModelScope.safeLaunch(
                            observer
                    ) {
                        repository.sendSmsCode(prefix, account, 1)
                    }
                } else {
                    toast(R.string.login_tips_error_mobile)
                }
            }
            4, 3 -> {
                if (account.isNotEmpty()) {
                    viewModelScope.safeLaunch(
                            observer
                    ) {
                        repository.sendEmailCode(account, 1)
                    }
                } else {
                    toast(R.string.hint_email_only)
                }
            }
        }
    }

    //获取老旧的手机号码或者邮箱
    fun getAccount(): String? {
        // Every type except 2 returns the email, including types 1 and 3.
        return when (type.value) {
            2 -> user.value?.phone
            else -> user.value?.email
        }
    }
    //是否绑定手机
    fun isPhone(): Boolean {
        val realType = type.value
        return realType == 1 || realType == 2
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the pending tick so the runnable does not keep reposting after the ViewModel is
        // gone.
        MainThreadUtils.cancelCallback(runnable)
    }
    fun start() {
        this.time.value = 60
        // Cancelling before posting keeps repeated `start()` calls from running two tick chains at
        // once, which would count down twice as fast.
        MainThreadUtils.cancelCallback(runnable)
        next()
    }

    fun stop() {
        // The callback is cancelled first so that no queued tick runs after the reset. The reset
        // to 0 re-enables the button.
        MainThreadUtils.cancelCallback(runnable)
        time.value = 0
    }
    //校验老旧的手机号码或者邮箱收到的验证码
    fun checkCode(code: String, observer: Observer<Any>) {
        // Checks the code against the account already stored on the user, not one typed on screen.
        // Only types 2 and 4 send a request. Without a user, or for any other type, the method
        // returns silently.
        val realUser = user.value ?: return
        if (type.value == 2) {
            val prefix = realUser.phone_prefix ?: ""
            val account = realUser.phone ?: ""
            viewModelScope.safeLaunch(
                    observer
            ) {
                repository.checkSmsCode(prefix, account, code)
            }
        } else if (type.value == 4) {
            val account = realUser.email ?: ""
            viewModelScope.safeLaunch(
                    observer
            ) {
                repository.checkEmailCode(account, code)
            }
        }
    }
    //获取验证码
    fun getCode(observer: Observer<Any>) {
        // Sends the code to the stored old phone number or email. The type and user checks are the
        // same as in `checkCode`.
        val realUser = user.value ?: return
        if (type.value == 2) {
            val prefix = realUser.phone_prefix ?: ""
            val account = realUser.phone ?: ""
            viewModelScope.safeLaunch(
                    observer
            ) {
                repository.sendSmsCode(prefix, account, 1)
            }
        } else if (type.value == 4) {
            val email = realUser.email ?: ""
            viewModelScope.safeLaunch(
                    observer
            ) {
                repository.sendEmailCode(email, 1)
            }
        }
    }

    /**
     *
     * 1、绑定新的手机号码
     * 2、修改老的手机号码
     * 3、绑定邮箱
     * 4、修改邮箱
     * */
    fun submit(account: String, code: String, observer: Observer<Any>) {
        // An empty code is rejected before the type is even read, so every type shows the code
        // toast first.
        if (code.isEmpty()) {
            toast(R.string.login_tips_error_code)
            return
        }
        val realType = type.value
        when (realType) {
            1 -> {
                if (account.isEmpty()) {
                    toast(R.string.login_tips_error_mobile)
                    return
                }
                val prefix = selectedCountry.value?.mobile ?: ""
                // The prefix captured here is written into the shared `User` object. That object
                // is then stored back in `Cache.user` when the observer runs this block.
                observer.beforeSuccess {
                    user.value?.let {
                        it.phone_prefix = prefix
                        it.phone = account
                        Cache.user = it
                    }
                }
                viewModelScope.safeLaunch(
                        observer
                ) {
                    repository.bindPhone(prefix, account, code)
                }
            }
            3 -> {
                if (account.isEmpty()) {
                    toast(R.string.hint_email_only)
                    return
                }
                observer.beforeSuccess {
                    user.value?.let {
                        it.email = account
                        Cache.user = it
                    }
                }
                viewModelScope.safeLaunch(
                        observer
                ) {
                    repository.bindEmail(account, code)
                }
            }
            2 -> {
                if (account.isEmpty()) {
                    toast(R.string.login_tips_error_mobile)
                    return
                }
                // The old values are read here, up front. The `beforeSuccess` block rewrites these
                // same fields on the shared `User`, and the request must carry the number as it
                // was before that.
                val oldCountry = user.value?.phone_prefix ?: ""
                val oldPhone = user.value?.phone ?: ""
                val newCountry = selectedCountry.value?.mobile ?: ""
                observer.beforeSuccess {
                    user.value?.let {
                        it.phone_prefix = newCountry
                        it.phone = account
                        Cache.user = it
                    }
                }
                viewModelScope.safeLaunch(
                        observer
                ) {
                    repository.changePhone(oldCountry, oldPhone, newCountry, account, code)
                }
            }
            4 -> {
                if (account.isEmpty()) {
                    toast(R.string.hint_email_only)
                    return
                }
                // Read before registering the block for the same reason: the block overwrites
                // `email` on the cached user.
                val oldEmail = user.value?.email ?: ""
                observer.beforeSuccess {
                    user.value?.let {
                        it.email = account
                        Cache.user = it
                    }
                }
                viewModelScope.safeLaunch(
                        observer
                ) {
                    repository.changeEmail(oldEmail, account, code)
                }
            }
        }
    }
}

/*
 * Drives a screen that either recovers a password or starts registration, with the user entering a
 * phone number or an email. The flags isPhone and isFindPassword feed derived LiveData for the
 * hint, title, button text, terms visibility and restored input, while country feeds the
 * short-name and dialling-prefix resources. getCode reads these flags to pick either a
 * password-recovery request or a registration request through the repository. country stays unset
 * until setLanguage is called, so prefixes sent before that are null or empty.
 */
package com.alvatec.farmuser.data.viewmodel.login

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.BuildConfig
import com.alvatec.farmuser.data.Country
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

class FindPasswordOrRegisterViewModel(
    val repository: Repository,
    context: Context
) : ViewModel() {
    /**
     * Set to true in init, so the hint and cached content start in phone mode.
     */
    val isPhone = MutableLiveData<Boolean>()
    private var cachePhone = ""
    private var cacheEmail = ""
    /**
     * Because swicthPhoneOrEmail saves the text before flipping isPhone, switching back re-emits
     * the text last saved for that mode.
     */
    val cacheContent: LiveData<String> = Transformations.map(isPhone) { if (it) cachePhone else cacheEmail }
    val hint: LiveData<Int> = Transformations.map(isPhone) { if (it) R.string.hint_mobile_only else R.string.hint_email_only }

    val isFindPassword = MutableLiveData<Boolean>()
    /**
     * True only when the build flag is on and the screen is in registration mode; isFindPassword
     * has no initial value, so this, title and submitTips emit nothing until it is set.
     */
    val showTerms: LiveData<Boolean> = Transformations.map(isFindPassword) { BuildConfig.OPEN_TERMS && !it }

    val country = MutableLiveData<Country>()
    val countryName: LiveData<Int> = Transformations.map(country) {
        // Any code other than "us" or "jp", including "cn", falls back to the Chinese resources.
        when (it.code) {
            "us" -> R.string.country_us_simple
            "jp" -> R.string.country_jp_simple
            else -> R.string.country_cn_simple
        }
    }
    val countryNumber: LiveData<Int> = Transformations.map(country) {
        when (it.code) {
            "us" -> R.string.country_us_mobile
            "jp" -> R.string.country_jp_mobile
            else -> R.string.country_cn_mobile
        }

    }
    val title: LiveData<Int> = Transformations.map(isFindPassword) { if (it) R.string.login_title_found_password else R.string.login_pager_title_register }
    val submitTips: LiveData<Int> = Transformations.map(isFindPassword) { if (it) R.string.login_btn_go_on else R.string.login_pager_title_register }

    val countries: List<Country>

    init {
        val nameCN = context.getString(R.string.country_cn)
        val numberCN = context.getString(R.string.country_cn_mobile)
        val simpleCN = context.getString(R.string.country_cn_simple)

        val nameUS = context.getString(R.string.country_us)
        val numberUS = context.getString(R.string.country_us_mobile)
        val simpleUS = context.getString(R.string.country_us_simple)

        val nameJP = context.getString(R.string.country_jp)
        val numberJP = context.getString(R.string.country_jp_mobile)
        val simpleJP = context.getString(R.string.country_jp_simple)

        // setLanguage indexes this list by position, so the order maps 1 to cn, 2 to us and 3 to
        // jp.
        countries = listOf(
            Country(nameCN, numberCN, simpleCN, "cn", 3),
            Country(nameUS, numberUS, simpleUS, "us", 3),
            Country(nameJP, numberJP, simpleJP, "jp", 3)
        )

        isPhone.value = true
    }

    /**
     * Stores value under the mode currently shown, not the requested one; e.g. with phone mode
     * active, calling with phone=false saves value into cachePhone, then switches to email.
     */
    fun swicthPhoneOrEmail(value: String, phone: Boolean) {
        if (isPhone.value == true) {
            cachePhone = value
        } else {
            cacheEmail = value
        }
        isPhone.value = phone
    }

    private fun findPwdTwo(
        email: String,
        observer: Observer<Any>
    ) {
        if (email.isEmpty()) {
            toast(R.string.login_error_empty_email)
            return
        }

        viewModelScope.safeLaunch(observer) {
            repository.findPwdTwo(email = email)
        }
    }

    /**
     * phonePrefix is null when no country has been chosen yet.
     */
    private fun findPwdTwo(
        phonePrefix: String?,
        phone: String,
        observer: Observer<Any>
    ) {
        if (phone.isEmpty()) {
            toast(R.string.login_error_empty_mobile)
            return
        }

        viewModelScope.safeLaunch(observer) {
            repository.findPwdTwo(phone = phone, phonePrefix = phonePrefix)
        }
    }

    fun setLanguage(integer: Int?) {
        // A null argument returns at once; values outside 1 to 3 leave country unchanged.
        when (integer ?: return) {
            1 -> country.value = countries[0]
            2 -> country.value = countries[1]
            3 -> country.value = countries[2]
        }

    }

    fun getCode(content: String, observer: Observer<Any>) {
        // A null isFindPassword is treated as registration.
        if (isFindPassword.value == true) {
            if (isPhone.value == true) {
                findPwdTwo(country.value?.mobile, content, observer)
            } else {
                findPwdTwo(content, observer)
            }
        } else {
            // Registration body uses type 1 with phone and phone_prefix, or type 2 with email; the
            // prefix becomes an empty string when no country is set.
            val temp = HashMap<String, Any>(3)
            if (isPhone.value == true) {
                val number = country.value?.mobile ?: ""
                if (content.isEmpty()) {
                    toast(R.string.login_error_empty_mobile)
                    return
                }
                temp["type"] = 1
                temp["phone"] = content
                temp["phone_prefix"] = number

            } else {
                if (content.isEmpty()) {
                    toast(R.string.login_error_empty_email)
                    return
                }
                temp["type"] = 2
                temp["email"] = content
            }
            viewModelScope.safeLaunch(observer) {
                repository.registerOne(temp)
            }
        }
    }
}

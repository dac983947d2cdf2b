/*
 * ViewModel behind a staff add or edit form that keeps each field in LiveData and sends add, edit
 * or delete requests through the repository in viewModelScope. Assigning staff copies that record
 * into the fields and switches the form to edit mode. The type value (1 for mobile, 2 for email)
 * drives the derived hint labels and decides which account parameters addStaff sends. init picks a
 * default country from a localized language string and starts the form in mobile mode.
 */
package com.alvatec.farmuser.data.viewmodel.staff

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Country
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Role
import com.alvatec.farmuser.data.StaffInfo
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

class EditStaffViewModel(val repository: Repository, private val context: Context) : ViewModel() {
    /**
     * The setter runs update on every assignment, but assigning null leaves the field LiveData
     * holding their previous values.
     */
    var staff: StaffInfo? = null
        set(value) {
            field = value
            update()
        }
    val role = MutableLiveData<Role?>()
    val nickname = MutableLiveData<String?>()
    val username = MutableLiveData<String?>()
    val phone = MediatorLiveData<String?>()
    val email = MediatorLiveData<String?>()
    val account = MutableLiveData<String?>()
    val isEdit = MutableLiveData<Boolean?>()
    val showEmail = MutableLiveData<Boolean>()
    val showPhone = MutableLiveData<Boolean>()

    val country = MutableLiveData<Country?>()
    /**
     * The order matters because init picks countries by index 0, 1 and 2.
     */
    val countries = listOf(
        Country(
            context.getString(R.string.country_cn),
            context.getString(R.string.country_cn_mobile),
            context.getString(R.string.country_cn_simple),
            "cn",
            4
        ),
        Country(
            context.getString(R.string.country_us),
            context.getString(R.string.country_us_mobile),
            context.getString(R.string.country_us_simple),
            "us",
            4
        ),
        Country(
            context.getString(R.string.country_jp),
            context.getString(R.string.country_jp_mobile),
            context.getString(R.string.country_jp_simple),
            "jp",
            4
        )
    )

    val type = MutableLiveData<Int?>()
    /**
     * Any type other than 2, including null, counts as mobile mode here, so type 1 shows the tip
     * for switching to email.
     */
    val switchTips = Transformations.map(type) {
        if (it == null || it != 2) R.string.staff_add_by_email else R.string.staff_add_by_mobile
    }
    val typeLabel = Transformations.map(type) {
        if (it == null || it != 2) R.string.hint_mobile_only else R.string.hint_email_only
    }
    val typeHint = Transformations.map(type) {
        if (it == null || it != 2) R.string.tab_mobile else R.string.tab_email
    }

    /**
     * Only exactly 1 shows the prefix, so a null type hides it even though the labels above treat
     * null as mobile mode.
     */
    val showPhonePrefix = Transformations.map(type) {
        it != null && it == 1
    }

    init {
        val language = context.getString(R.string.language)
        // A language string that matches neither the japan nor the america string falls back to
        // the first country.
        country.value = when (language) {
            context.getString(R.string.japan) -> countries[2]
            context.getString(R.string.america) -> countries[1]
            else -> countries[0]
        }
        type.value = 1
        isEdit.value = false
        showEmail.value = false
        showPhone.value = false
    }

    private fun update() {
        staff?.let { info ->
            role.value = Role(info.role_id, info.role_name)
            nickname.value = info.farm_nickname
            username.value = info.str_username
            // The prefix and number are joined with a space, so prefix "86" and phone "123" become
            // "86 123".
            phone.value = info.phone_prefix + " " + info.phone
            email.value = info.email?.toString()
            isEdit.value = true
            // Each section is shown only when its value is non-empty.
            showEmail.value = !info.email.isNullOrEmpty()
            showPhone.value = !info.phone.isNullOrEmpty()
        }
    }

    /**
     * Role, nickname and account are checked in that order, and the first failure shows a toast
     * and returns without sending a request.
     */
    fun addStaff(observer: Observer<String>) {
        var params = HashMap<String, Any>()

        val r = role.value
        if (r == null) {
            toast(R.string.staff_hint_select_role)
            return
        }

        val n = nickname.value
        if (n.isNullOrEmpty()) {
            toast(R.string.staff_username_empty_tips)
            return
        }

        val t = type.value
        if (t != null && t == 2) {
            val acc = account.value
            if (acc.isNullOrEmpty()) {
                toast(R.string.login_error_empty_email)
                return
            }
            params["type"] = 2
            params["email"] = acc
        } else if (t != null && t == 1) {
            val phone = account.value
            if (phone.isNullOrEmpty()) {
                toast(R.string.login_error_empty_mobile)
                return
            }
            params["type"] = 1
            params["phone"] = phone
            // The prefix comes from the selected country, or is an empty string when no country is
            // set.
            params["phone_prefix"] =
                country.value?.mobile ?: ""
        } else {
            toast(R.string.common_tips_params_not_available_and_back)
            return
        }

        params["role_id"] = r.id
        params["nickname"] = n

        // The selector lambda reads password from the repository result.
        viewModelScope.safeLaunch(observer, { it?.password }) {
            repository.addStaff(params)
        }
    }

    fun delete(observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) {
            // Without a staff record, user id 0 is sent.
            val userId = staff?.user_id ?: 0
            repository.deleteStaff(userId)
        }
    }

    fun edit(observer: Observer<Any>) {
        // Without a staff record, nothing is sent and the observer is never called.
        staff?.let { info ->
            var params = HashMap<String, Any>()
            params["user_id"] = info.user_id
            // A null role or nickname is left out of params, so the request can carry only
            // user_id.
            role.value?.let { params["role_id"] = it.id }
            nickname.value?.let { params["nickname"] = it }

            viewModelScope.safeLaunch(observer) {
                repository.editStaff(params)
            }
        }
    }

    fun isEditing(): Boolean {
        return staff != null
    }

    fun switchType() {
        val t = type.value
        // Toggles the mode: 1 becomes 2, and 2, null or any other value becomes 1.
        type.value = if (t == null || t != 1) 1 else 2
    }
}

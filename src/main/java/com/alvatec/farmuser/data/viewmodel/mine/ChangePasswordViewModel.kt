/*
 * Validates the change-password form held in three LiveData fields and asks the repository for the
 * change only when every check passes. The checks run in this order: old present, new present, new
 * matching the pattern, repeat present, repeat equal to new. The first failure shows a toast and
 * returns, so the observer is never called.
 */
package com.alvatec.farmuser.data.viewmodel.mine

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.RegexUtils
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

class ChangePasswordViewModel(
    val repository: Repository, val context: Context
) : ViewModel() {

    val oldPassword = MutableLiveData<String>()
    val newPassword = MutableLiveData<String>()
    val repeatPassword = MutableLiveData<String>()

    fun changePassword(observer: Observer<Any>) {
        val oldPsw = oldPassword.value
        if (oldPsw.isNullOrEmpty()) {
            toast(R.string.personal_setting_tips_old_psw_empty)
            return
        }
        val newPwd = newPassword.value
        if (newPwd.isNullOrEmpty()) {
            toast(R.string.personal_setting_tips_new_psw_empty)
            return
        }
        // 6 to 20 characters, not only digits, only letters or only other symbols
        if (!RegexUtils.isMatch("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$", newPwd)) {
            // For example, abc123 passes, while abcdef, 123456 or any five-character entry ends up
            // here.
            toast(R.string.personal_setting_tips_regex_password_error)
            return
        }
        val repeatPwd = repeatPassword.value
        if (repeatPwd.isNullOrEmpty()) {
            toast(R.string.personal_setting_tips_repeat_psw_empty)
            return
        }
        if (repeatPwd != newPwd) {
            toast(R.string.personal_setting_tips_verify_psw_error)
            return
        }
        // Both values are known to be non-empty here because of the checks above.
        viewModelScope.safeLaunch(observer) {
            repository.changePassword(oldPsw, newPwd)
        }
    }

    fun showTips(): Boolean {
        // This is true only when the current language resource equals the japan string.
        return context.getString(R.string.language) == context.getString(R.string.japan)
    }
}

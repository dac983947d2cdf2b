/*
 * Drives a verification-code screen that sends a code to a phone or email and then checks the code
 * the user types, either to recover a password or to register. setPhoneOrEmail chooses the channel
 * and the recipient text. getCode requests a code and next(content, observer) submits it; both
 * pick the findPwd or register repository call from isFindPassword and the phone-or-email flag,
 * and safeLaunch reports the result to the caller's Observer. A resend countdown held in time
 * drives tips and enabled. start sets it to 60 and posts a self-rescheduling runnable on the main
 * thread, and onCleared cancels that runnable.
 */
package com.alvatec.farmuser.data.viewmodel.login

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.PasswordToken
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.MainThreadUtils

class InputCodeViewModel(val repository: Repository, val context: Context) : ViewModel() {
  var phonePrefix: String? = null
  var phone: String? = null
  var email: String? = null
  /**
   * True when no email was given, so the phone and prefix are used; while unset it reads as false
   * and the email path is taken.
   */
  private val isPhone = MutableLiveData<Boolean>()
  val isFindPassword = MutableLiveData<Boolean>()
  val recipient = MutableLiveData<String>()

  private fun findPwdThree(code: String, email: String?, observer: Observer<PasswordToken>) {
    viewModelScope.safeLaunch(observer) { repository.findPwdThree(code = code, email = email) }
  }

  private fun findPwdThree(code: String, phonePrefix: String?, phone: String?, observer: Observer<PasswordToken>) {
    viewModelScope.safeLaunch(observer) { repository.findPwdThree(code = code, phone = phone, phonePrefix = phonePrefix) }
  }

  private fun findPwdTwo(email: String?, observer: Observer<Any>) {
    viewModelScope.safeLaunch(observer) { repository.findPwdTwo(email = email) }
  }

  private fun findPwdTwo(phonePrefix: String?, phone: String?, observer: Observer<Any>) {
    viewModelScope.safeLaunch(observer) { repository.findPwdTwo(phone = phone, phonePrefix = phonePrefix) }
  }

  private val time = MutableLiveData<Int>()
  /**
   * Example: time 5 shows the countdown string with 5; at 0 or below it shows the plain resend
   * string and enabled becomes true.
   */
  val tips: LiveData<String> = Transformations.map(time) { if (it <= 0) context.getString(R.string.login_btn_get_code_again) else context.getString(R.string.login_btn_get_code_again_count_down, it) }
  val enabled: LiveData<Boolean> = Transformations.map(time) { it <= 0 }

  // Counts the resend timer down once per second until it reaches zero
  private val runnable: Runnable = Runnable {
    // If time was never set, the runnable does nothing and posts no further tick.
    time.value?.let {
      // Returning at zero without posting again ends the countdown chain.
      if (it == 0) return@Runnable
      time.value = it - 1
      next()
    }
  }

  private fun next() = MainThreadUtils.postDelayed(1000L, runnable)

  fun getCode(observer: Observer<Any>) {
    if (isFindPassword.value == true) {
      when (isPhone.value == true) {
        true -> findPwdTwo(this.phonePrefix, this.phone, observer)
        else -> findPwdTwo(this.email, observer)
      }
    } else {
      val params = HashMap<String, Any>(3)
      when (isPhone.value == true) {
        // The also blocks add phone and phone_prefix (empty when null) before type is set to 1;
        // the email branch uses type 2.
        true -> params["type"] = 1.also { params["phone"] = phone ?: "" }.also { params["phone_prefix"] = this.phonePrefix ?: "" }
        else -> params["type"] = 2.also { params["email"] = this.email ?: "" }
      }
      viewModelScope.safeLaunch(observer) { repository.registerOne(params) }
    }
  }

  fun next(content: String, observer: Observer<PasswordToken>) {
    // Codes must be exactly 4 characters; any other length shows a toast and sends nothing.
    if (content.length != 4) return toast(R.string.login_tips_error_code)

    if (isFindPassword.value == true) {
      when (isPhone.value == true) {
        true -> findPwdThree(content, this.phonePrefix, this.phone, observer)
        else -> findPwdThree(content, this.email, observer)
      }
    } else {
      val params = HashMap<String, Any>(4)
      when (isPhone.value == true) {
        true -> params["type"] = 1.also { params["phone"] = phone ?: "" }.also { params["phone_prefix"] = this.phonePrefix ?: "" }
        else -> params["type"] = 2.also { params["email"] = this.email ?: "" }
      }
      // Same type and contact fields as getCode, plus the entered code.
      params["verify_code"] = content
      viewModelScope.safeLaunch(observer) { repository.registerTwo(params) }
    }
  }

  fun isJapan(): Boolean = context.getString(R.string.language) == context.getString(R.string.japan)

  override fun onCleared() {
    super.onCleared()
    // Removes the pending tick so the runnable stops once the ViewModel is cleared.
    MainThreadUtils.cancelCallback(runnable)
  }

  fun setPhoneOrEmail(phone: String?, phonePrefix: String?, email: String?) {
    this.phone = phone
    this.phonePrefix = phonePrefix
    this.email = email

    // A null or empty email selects the phone channel; recipient then joins prefix and phone with
    // a space, showing "null" for a null part.
    if (email.isNullOrEmpty()) {
      isPhone.value = true
      recipient.value = phonePrefix + " " + phone
    } else {
      isPhone.value = false
      recipient.value = email
    }
  }

  fun start() {
    time.value = 60
    // Cancels any pending tick before posting, so calling start again restarts the countdown
    // instead of adding a second chain.
    MainThreadUtils.cancelCallback(runnable)
    next()
  }
}

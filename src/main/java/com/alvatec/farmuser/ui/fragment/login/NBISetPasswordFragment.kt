/*
 * Screen where the user types a new password twice and submits it through SetPasswordViewModel,
 * which is seeded with the token, verification code, contact details and origin taken from the
 * fragment arguments. A tap calls next with both field contents, and on success the view model's
 * from value picks the exit path. FRAGMENT_LOGIN_BY_WE_CHAT goes on through updateToken, getUser
 * and navigateToMain and ends in NBIMainActivity; every other origin shows a toast and pops back
 * to NBILoginFragment. Each async step reports through an Observer whose fail branch ends loading
 * and returns false.
 */
package com.alvatec.farmuser.ui.fragment.login

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.User
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.login.SetPasswordViewModel
import com.alvatec.farmuser.databinding.FragmentSetPasswordBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.activity.NBIMainActivity
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.annotation.SuppressLint

/**
 * Desc:设置密码
 */
class NBISetPasswordFragment : NBIBaseFragment() {

    private val viewModelDelegate: SetPasswordViewModel by viewModel()

    private var binding by newAutoClearedValue<FragmentSetPasswordBinding>()

    /**
     * On success the user is saved through the view model before navigating, so the stored user is
     * in place by the time the main activity starts.
     */
    private fun getUser() {
        viewModelDelegate.getUser(Observer(
                fail = {
                    onLoadFinished()
                    false
                },
                success = { user: User ->
                    onLoadFinished()
                    viewModelDelegate.saveUser(user)
                    navigateToMain()
                }
        ))
    }

    /**
     * Finishes the current activity and starts NBIMainActivity with KEY_need_open_login set to
     * false and KEY_from_fragment_name set to LOGIN.
     */
    private fun navigateToMain() {
        openActivityAndFinish(NBIMainActivity::class.java, bundleOf(
                "KEY_need_open_login" to false,
                "KEY_from_fragment_name" to "LOGIN"
        ))
    }

    /**
     * A null or empty Cache.token skips the update and fetches the user directly; otherwise
     * getUser runs only after the update succeeds, and a failed update ends loading without
     * navigating.
     */
    private fun updateToken() {
        val token = Cache.token
        if (token.isNullOrEmpty()) {
            getUser()
            return
        }
        viewModelDelegate.updateToken(token, Observer(
                fail = {
                    onLoadFinished()
                    false
                },
                success = {
                    getUser()
                }
        ))
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // The null parent with attachToRoot false is why InflateParams is suppressed; the root is
        // returned unattached.
        val mView = DataBindingUtil.inflate<FragmentSetPasswordBinding>(
                LayoutInflater.from(requiredContext),
                R.layout.fragment_set_password, null, false)
        binding = mView
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // Any argument not supplied arrives as null, and so does every value when arguments itself
        // is null.
        viewModelDelegate.setData(
                arguments?.getString("TOKEN"),
                arguments?.getString("VERIFY_CODE"),
                arguments?.getString("PHONE"),
                arguments?.getString("PHONE_PREFIX"),
                arguments?.getString("EMAIL"),
                arguments?.getString("FRAGMENT_FROM"),
                arguments?.getString("USERNAME"),
                arguments?.getString("PASSWORD")
        )

        binding.apply {
            topBar.setTitle(R.string.login_pager_set_password)
            topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back)
                    .setOnClickListener { onBackPressed() }
            inputPsw.setHintText(R.string.login_tips_input_password)
            inputPswAgain.setHintText(R.string.login_tips_confirm_password)
            inputPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
            inputPswAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
            inputPsw.setBtnImage(R.mipmap.ic_login_psw_gone)
            inputPswAgain.setBtnImage(R.mipmap.ic_login_psw_gone)
            inputPsw.setMaxLength(20)
            inputPswAgain.setMaxLength(20)
            setClick(Tap {
                // Matching the two entries and sending the request are left to next. For example,
                // from equal to FRAGMENT_REGISTER toasts the register message and pops to
                // NBILoginFragment, while any unmatched value, null included, takes the else
                // branch with the change-success toast.
                viewModelDelegate.next(inputPsw.text.toString(), inputPswAgain.text.toString(), Observer(
                        fail = {
                            onLoadFinished()
                            false
                        },
                        loading = {
                            showLoading(null, false)
                        },
                        success = {
                            onLoadFinished()
                            when (viewModelDelegate.from) {
                                "FRAGMENT_LOGIN_BY_WE_CHAT" -> {
                                    // The WeChat path does not return to login: it refreshes the
                                    // token, loads the user and opens the main activity.
                                    toast(R.string.common_tips_band_success)
                                    updateToken()
                                }
                                "FRAGMENT_REGISTER" -> {
                                    toast(R.string.login_tips_register_success)
                                    getBaseActivity().apply {
                                        popFragmentByClass(NBILoginFragment::class.java)
                                    }
                                }
                                else -> {
                                    toast(R.string.personal_setting_tips_change_success)
                                    getBaseActivity().apply {
                                        popFragmentByClass(NBILoginFragment::class.java)
                                    }
                                }
                            }
                        }
                ))
            })
            // Setting lifecycleOwner lets the binding observe lifecycle-aware data from the view
            // model.
            setViewModel(viewModelDelegate)
            lifecycleOwner = this@NBISetPasswordFragment
        }
    }

    /**
     * Left empty because all setup happens in initView.
     */
    override fun loadData() {
    }

    override fun onReceiveArguments(arguments: Bundle?) {
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume, so the analytics time for this page, keyed by the
        // class simple name, covers only the resumed period.
        MobclickAgent.onPageEnd(NBISetPasswordFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBISetPasswordFragment::class.java.simpleName)
    }
}

/*
 * Runs a login screen that opens with a token from an earlier step. The user enters a phone number
 * or email, requests a verification code and submits both through LoginByWeChatViewModel. If the
 * submit result has to_register equal to 1, the contact details, token and code go to
 * NBISetPasswordFragment. Otherwise the access token is cached, the cached token is sent with
 * updateToken when there is one, and the user is fetched, saved and the main activity opened.
 * Every error branch calls onLoadFinished. The chosen country and the input hint live in the view
 * model and reach the layout through data binding.
 */
package com.alvatec.farmuser.ui.fragment.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.viewmodel.login.LoginByWeChatViewModel
import com.alvatec.farmuser.databinding.FragmentWechatLoginBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.activity.NBIMainActivity
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBILoginByWeChatFragment : NBIBaseFragment() {

    private val viewModel by viewModel<LoginByWeChatViewModel>()

    var binding by newAutoClearedValue<FragmentWechatLoginBinding>()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // The view is inflated with no parent and without attaching, which is why the
        // InflateParams lint warning is suppressed.
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_wechat_login, null, false)
        return binding.root
    }

    override fun initView() {
        // Falls back to an empty token when there are no arguments or no TOKEN key. The token is
        // later forwarded to NBISetPasswordFragment.
        viewModel.token = this.arguments?.getString("TOKEN", "") ?: ""
        binding.titleBar.addLeftTextButton(R.string.common_btn_cancel, R.id.loginBtns)
                .setOnClickListener {
                    onBackPressed()
                }

        binding.titleBar.setTitle(R.string.login_title_wechat)
        binding.inputCode.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.inputCode.setClearable(false)
        binding.countrySelect = Tap {
            showCountryPicker()
        }
        binding.requestCode = Tap {
            // The mobile text is read when the button is tapped, not when the listener is set.
            requestCode(binding.inputMobile.text.toString())
        }
        binding.submit = Tap {
            submitLogin(binding.inputMobile.text.toString(), binding.inputCode.text.toString())
        }
        binding.viewModel = viewModel
        // Needs a lifecycle owner so that LiveData expressions in the layout update the views.
        binding.lifecycleOwner = this
        observeHintTips()
    }

    override fun onReceiveArguments(bundle: Bundle?) {

    }

    override fun loadData() {
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onPageStart in onResume under the same simple class name, so each visible
        // period is reported as one page.
        MobclickAgent.onPageEnd(NBILoginByWeChatFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBILoginByWeChatFragment::class.java.simpleName)
    }

    private fun submitLogin(mobile: String, code: String) {
        viewModel.submit(mobile, code, Observer({
            onLoadFinished()
            false
        }, loading = {
            hideKeyboard()
            showLoadingById(R.string.loading_request, false)
        }, success = {
            onLoadFinished()
            if (it?.to_register == 1) {
                // Fills phone and the selected country's mobile prefix when isPhoneType is true,
                // and email otherwise. Unused fields stay empty strings, so the bundle always
                // carries every key.
                var phone: String = ""
                var phonePrefix: String = ""
                var email: String = ""
                if (viewModel.isPhoneType()) {
                    phone = binding.inputMobile.text.toString()
                    phonePrefix = viewModel.country.value?.mobile ?: ""
                } else {
                    email = binding.inputMobile.text.toString()
                }
                startFragmentForResult(NBISetPasswordFragment().apply {
                    arguments = bundleOf(
                            "FRAGMENT_FROM" to "FRAGMENT_LOGIN_BY_WE_CHAT",
                            "PHONE" to phone,
                            "PHONE_PREFIX" to phonePrefix,
                            "EMAIL" to email,
                            "TOKEN" to viewModel.token,
                            "VERIFY_CODE" to binding.inputCode.text.toString()
                    )
                })
            } else {
                // Any other to_register value, including a null result, stores accessToken
                // (possibly null) before the token update and user fetch.
                Cache.authorization = it?.accessToken
                refreshToken()
            }
        }))
    }

    private fun refreshToken() {
        val token = Cache.token
        // With no cached token, updateToken is skipped. Both routes end in fetchUser.
        if (token.isNullOrEmpty()) {
            fetchUser()
            return
        }
        // If updateToken fails, only the error branch runs, fetchUser is never reached and the
        // main activity does not open.
        viewModel.updateToken(token, Observer({
            onLoadFinished()
            false
        }, success = {
            fetchUser()
        }))
    }

    private fun requestCode(mobile: String) {
        // viewModel.start() runs only after the code request succeeds.
        viewModel.getCode(mobile, Observer({
            onLoadFinished()
            false
        }, loading = {
            showLoadingById(R.string.loading_request, false)
        }, success = {
            onLoadFinished()
            viewModel.start()
        }))
    }

    private fun fetchUser() {
        // saveUser runs before navigateToMain, so the user is stored before the main activity
        // starts.
        viewModel.getUser(Observer({
            onLoadFinished()
            false
        }, success = {
            onLoadFinished()
            viewModel.saveUser(it)
            navigateToMain()
        }))
    }

    private fun observeHintTips() {
        viewModel.hintTips.observe(this, androidx.lifecycle.Observer<Int> {
            // hintTips holds a resource id, and it is observed with the fragment as owner.
            binding.inputMobile.setHintText(it)
        })
    }

    private fun navigateToMain() {
        // Finishes this screen and tells the main activity not to open login, naming LOGIN as the
        // source.
        openActivityAndFinish(NBIMainActivity::class.java, bundleOf("KEY_need_open_login" to false,"KEY_from_fragment_name" to "LOGIN"))
    }

    private fun showCountryPicker() {
        // The list is read once, and the selection callback indexes this same list by options1.
        val list = viewModel.countries
        val pvCustomOptions = com.bigkoo.pickerview.b.a(requiredContext) { options1, _, _, _ ->
            viewModel.country.value = list[options1]
        }.run {
            p(getString(R.string.board_title_select_country))
            h(ContextCompat.getColor(requiredContext, R.color.app_config_color_chart_line))
            o(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            e(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            d(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            g(18)
            a<Any>()
        }
        pvCustomOptions.A(list)
        // Only applies when a country is already chosen. indexOf returns -1 if that country is not
        // in the list.
        viewModel.country.value?.let { pvCustomOptions.C(list.indexOf(it)) }
        pvCustomOptions.v()
    }
}

/*
 * Runs a three-step flow for changing the bound phone number or email: send a code to the current
 * account, verify it, then submit the new account with its own code. The view model's state value
 * (0, 1, 2) picks which request the confirm and get-code taps send, and success callbacks move
 * state forward. Each request passes three callbacks to Observer: the second shows a loading
 * message, and the other two hide it with onLoadFinished. Both handleBack and onNavigateBack show
 * a dialog before popping the back stack.
 */
package com.alvatec.farmuser.ui.fragment.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alvatec.farmuser.personalsetting.BindCallback
import com.alvatec.farmuser.databinding.FragmentChangeBundMobileBinding
import com.alvatec.farmuser.data.Country
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.TokenInvalid
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.mine.BindPhoneOrEmailViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIBindMobileFragment : NBIBaseFragment(), BindCallback {
    private val viewModel: BindPhoneOrEmailViewModel by viewModel()

    /**
     * Holds the inflated layout binding; it is assigned in onCreateView, so code that touches it
     * must run after that.
     */
    var binding by newAutoClearedValue<FragmentChangeBundMobileBinding>()

    /**
     * Verifies the code sent to the current account. On success it moves state to 2, so the next
     * confirm tap submits the new account, and it resets firstShowGetCode and calls stop.
     */
    private fun checkCode(code: String) {
        viewModel.checkCode(code, Observer({
            onLoadFinished()
            false
        }, {
            hideKeyboard()
            showLoadingById(R.string.loading_request, false)
        }, {

            onLoadFinished()
            viewModel.state.value = 2
            viewModel.firstShowGetCode = true
            viewModel.stop()
        }))
    }

    /**
     * Requests a code for the current account, both from state 0 and as a resend in state 1. On
     * success it sets state to 1, calls start and focuses the code field.
     */
    private fun getCode() {
        viewModel.getCode(Observer({
            onLoadFinished()
            false
        }, {
            showLoadingById(R.string.loading_request, false)
        }, {
            onLoadFinished()
            toast(
                getString(
                    R.string.personal_setting_tips_send_code_success,
                    viewModel.getAccount()
                )
            )
            viewModel.state.value = 1
            viewModel.start()
            binding.codeTextView.editText.requestFocus()
        }))
    }

    /**
     * Sends a code to the newly entered account in state 2; unlike getCode it leaves state
     * unchanged because the page is already on the submit step.
     */
    private fun getNewAccountCode(account: String) {

        viewModel.getNewAccountCode(account, Observer({
            onLoadFinished()
            false
        }, {
            showLoadingById(R.string.loading_request, false)
        }, {

            onLoadFinished()
            toast(
                getString(
                    R.string.personal_setting_tips_send_code_success,
                    account
                )
            )
            viewModel.start()
        }))
    }

    /**
     * Keeps the hint, submit text and title in sync with the view model's string resource IDs; the
     * fragment is the lifecycle owner, so the observers go away with it.
     */
    private fun observeViewModel() {
        viewModel.hint.observe(this, androidx.lifecycle.Observer<Int> {
            binding.inputMobile.setHintText(it)
        })
        viewModel.submitTips.observe(this, androidx.lifecycle.Observer<Int> {
            binding.submitButton.setText(it)
        })
        viewModel.title.observe(this, androidx.lifecycle.Observer<Int> {
            binding.topBar.setTitle(it)
        })
    }

    /**
     * The chosen row index maps back into the same countries list, and if a country is already
     * selected the picker opens on its position.
     */
    private fun showCountryPicker() {
        val countries = viewModel.countries
        val pvOptions = OptionsPickerBuilder(
            requiredContext,
            OnOptionsSelectListener { options1, _, _, _ ->
                viewModel.selectedCountry.value = countries[options1]
            }).apply {
            p(getString(R.string.board_title_select_country))
            h(ContextCompat.getColor(requiredContext, R.color.app_config_color_chart_line))
            o(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            e(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            d(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            g(18)
        }.build<Country>().apply {
            setPicker(countries)
            viewModel.selectedCountry.value?.let {
                setSelectOptions(countries.indexOf(it))
            }
        }
        pvOptions.v()
    }

    private fun submit(mobile: String, code: String) {

        // Binds the new account with the code sent to it; on success it calls stop and then
        // onNavigateBack, which shows the success dialog.
        viewModel.submit(mobile, code, Observer({
            onLoadFinished()
            // token no longer valid: notify listeners through the live-data cache
            if (it == 440002) {
                val tokenInvalid = TokenInvalid()
                // The cache is keyed by event class: an existing LiveData gets the event through
                // postValue, otherwise a new LiveData is stored with the event as its current
                // value so observers added later still receive it.
                with(LiveDataRegistry.INSTANCE.getLiveDataCache()) {
                    if (containsKey(tokenInvalid::class.java)) {
                        val liveData = get(tokenInvalid::class.java) as MutableLiveData<Any>?
                        liveData?.postValue(tokenInvalid)
                    } else {
                        put(tokenInvalid::class.java, MutableLiveData<Any>().apply {
                            value = tokenInvalid
                        })
                    }
                }
                toast(R.string.personal_setting_tips_change_success)
                // This is the only failure callback in this fragment that returns true.
                return@Observer true
            }
            false
        }, {
            hideKeyboard()
            showLoadingById(R.string.loading_request, false)
        }, {
            onLoadFinished()

            toast(R.string.personal_setting_tips_change_success)
            viewModel.stop()
            onNavigateBack()
        }))
    }

    @SuppressLint("InflateParams")
    override fun onCreateView() = DataBindingUtil.inflate<FragmentChangeBundMobileBinding>(
        LayoutInflater.from(context), R.layout.fragment_change_bund_mobile, null, false
    ).let {
        binding = it
        binding.root
    }

    override fun initView() {
        // With no arguments or no UPDATE_PHONE_OR_EMAIL key, the type falls back to 1.
        viewModel.type.value = arguments?.getInt("UPDATE_PHONE_OR_EMAIL", 1) ?: 1
        binding.apply {
            topBar.apply {
                setTitle(R.string.personal_setting_page_safe_check_title)
                addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener {
                   onBackPressed()
                }
            }
            // state 0: request a code, 1: verify the code, 2: bind the new account
            confirmClick = Tap {
                // A null or any other state value does nothing.
                when (this@NBIBindMobileFragment.viewModel.state.value) {
                    0 -> {
                        getCode()
                    }
                    1 -> {
                        checkCode(codeTextView.code)
                    }
                    2 -> {
                        submit(
                            inputMobile.text.toString(),
                            inputCode.text.toString()
                        )
                    }
                }
            }
            // Resend tap: state 1 re-requests the current account's code, state 2 sends one to the
            // number typed in inputMobile, and state 0 does nothing.
            getCodeClick = Tap {
                when (this@NBIBindMobileFragment.viewModel.state.value) {
                    1 -> {
                        getCode()
                    }
                    2 -> {
                        getNewAccountCode(inputMobile.text.toString())
                    }
                }
            }
            countryClick = Tap {
                showCountryPicker()
            }
            inputCode.setHintText(R.string.login_hint_code)
            inputMobile.setClearable(false)
            inputCode.setClearable(false)
            // The new account's code field accepts at most four characters.
            inputCode.setMaxLength(4)
        }
        // The layout reads the view model directly; the lifecycle owner lets its LiveData
        // expressions update the views.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        observeViewModel()
    }

    /**
     * Asks before abandoning the change, with the message chosen by isPhone; cancel only
     * dismisses, while sure calls stop and pops the back stack.
     */
    override fun handleBack() {
        QMUIDialog.MessageDialogBuilder(requiredContext)
            .setMessage(if (viewModel.isPhone()) R.string.personal_setting_tips_cancel_bund_mobile else R.string.personal_setting_tips_cancel_bund_email)
            .addAction(R.string.common_btn_cancel, DismissClickListener)
            .addAction(
                R.string.common_btn_sure
            ) { dialog, index ->
                dialog.dismiss()
                viewModel.stop()
                baseFragmentActivity.popBackStack()
            }.create().show()
    }

    override fun onReceiveArguments(arguments: Bundle?) {}

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
    }

    /**
     * Page start and page end report the same simple class name, so the analytics calls pair up.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this.javaClass.simpleName)
    }

    override fun canDragBack() = false
    override fun shouldInterceptBack() = true
    /**
     * The success dialog cannot be cancelled, so its confirm button, which pops the back stack, is
     * the only way out.
     */
    override fun onNavigateBack() {
        QMUIDialog.MessageDialogBuilder(requiredContext)
            .setMessage(if (viewModel.isPhone()) R.string.personal_setting_tips_change_band_mobile_success else R.string.personal_setting_tips_change_band_email_success)
            .addAction(R.string.common_btn_sure)
            { dialog, index ->
                dialog.dismiss()
                baseFragmentActivity.popBackStack()
            }.setCancelable(false).create().show()
    }

    override fun loadData() {
    }

}

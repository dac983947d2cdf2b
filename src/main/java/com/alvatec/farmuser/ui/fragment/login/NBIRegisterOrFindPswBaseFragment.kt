/*
 * Drives a shared screen for registering or recovering a password by phone or email. initView
 * copies the launch arguments into FindPasswordOrRegisterViewModel, ties its hint, cached text and
 * title LiveData to the views through small observer classes, and wires the tabs, the country
 * picker and the send-code button. A send-code request runs through the view model, and its final
 * callback opens NBIInputCodeFragment with the entered phone or email. Any occurrence of the
 * agreement highlight inside the register tips becomes a touchable link to TermsFragment.
 */
package com.alvatec.farmuser.ui.fragment.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.bigkoo.pickerview.b.a
import com.bigkoo.pickerview.d.e_2
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.common.helper.ContextHelper
import com.alvatec.farmuser.databinding.FragmentCommonRegisterOrFindPswBinding
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.login.FindPasswordOrRegisterViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.TermsFragment
import com.qmuiteam.qmui.span.QMUITouchableSpan
import org.koin.androidx.viewmodel.ext.android.viewModel

open class NBIRegisterOrFindPswBaseFragment : NBIBaseFragment(), BaseView {
    private val viewModel: FindPasswordOrRegisterViewModel by viewModel()
    var binding: FragmentCommonRegisterOrFindPswBinding by newAutoClearedValue()

    private var linkNormalColor: Int = 0
    private var linkPressedColor: Int = 0
    private var linkTextColor: Int = 0
    private var linkBackgroundColor: Int = 0

    private var contextHelper: ContextHelper? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.fragment_common_register_or_find_psw, null, false)
        return binding.root
    }

    override fun initView() {
        // A missing key yields false, while missing arguments leave the value null;
        // sendVerificationCode treats anything but true as the register flow.
        viewModel.isFindPassword.value = arguments?.getBoolean("FRAGMENT_FIND_PASSWORD")
        // Falls back to language 0 both when the key is absent and when no arguments were passed.
        viewModel.setLanguage(arguments?.getInt("LANGUAGE_TYPE", 0) ?: 0)
        binding.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener { onBackPressed() }

        // Each observer writes one LiveData value straight into the bound views, and the fragment
        // is the lifecycle owner.
        viewModel.hint.observe(this, HintObserver(binding))
        viewModel.cacheContent.observe(this, CacheContentObserver(binding))
        viewModel.title.observe(this, TitleObserver(binding))

        // 切换到使用手机号码
        binding.setOnPhoneTab(Tap {
            viewModel.swicthPhoneOrEmail(binding.inputView.text.toString(), true)
        })
        // 切换到使用邮箱
        binding.setOnEmailTab(Tap {
            viewModel.swicthPhoneOrEmail(binding.inputView.text.toString(), false)
        })
        binding.setOnCountryPicker(Tap {
            showCountryPicker()
        })
        binding.setOnSendCode(Tap {
            hideKeyboard()
            // Of the three callbacks, the first ends the loading state and returns false, the
            // second shows the loading message, and only the third goes on to send the user to
            // code entry.
            viewModel.getCode(binding.inputView.text.toString(), Observer({
                onLoadFinished()
                false
            }, {
                showLoadingById(R.string.loading_request, false)
            }, {
                onLoadFinished()
                sendVerificationCode()
            }))
        })

        // These colours must be read before highlightAgreement runs, because each span takes them
        // as constructor values when it is created.
        linkNormalColor = ContextCompat.getColor(mContext, R.color.app_color_blue_2)
        linkPressedColor = ContextCompat.getColor(mContext, R.color.app_color_blue_2_pressed)
        linkTextColor = ContextCompat.getColor(mContext, R.color.app_color_blue)
        linkBackgroundColor = ContextCompat.getColor(mContext, R.color.app_color_blue)
        val registerAgreementHighlight = mContext.getString(R.string.login_btn_register_agreement)
        binding.registerTips.setMovementMethodDefault()
        binding.registerTips.text = highlightAgreement(registerAgreementHighlight)

        binding.setViewModel(viewModel)
        // Setting the owner lets the layout's LiveData bindings to the view model refresh on their
        // own.
        binding.lifecycleOwner = this

        contextHelper = ContextHelper(mContext).apply {
            register(this@NBIRegisterOrFindPswBaseFragment)
        }
    }

    /**
     * Builds the spannable by scanning for the highlight text, starting each search where the
     * previous match ended.
     */
    private fun highlightAgreement(agreement: String): SpannableString {
        val agreementHighlight: String = getString(R.string.login_btn_register_agreement_highlight)
        val ss = SpannableString(agreement)
        var startSearchIndex = 0
        // Every occurrence of the highlight text becomes a link to the terms page
        while (agreement.indexOf(agreementHighlight, startSearchIndex)
                .also { startSearchIndex = it } > -1) {
            // The end expression also moves startSearchIndex past the match. For "Read Terms and
            // Terms" with highlight "Terms", the spans cover 5–10 and 15–20, and the next search
            // from 20 returns -1, ending the loop.
            ss.setSpan(
                object : QMUITouchableSpan(
                    linkNormalColor,
                    linkPressedColor,
                    linkTextColor,
                    linkBackgroundColor
                ) {
                    override fun onSpanClick(widget: View) {
                        openFragment(TermsFragment())
                    }
                },
                startSearchIndex,
                (agreementHighlight.length + startSearchIndex).also { startSearchIndex = it },
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return ss
    }

    private fun sendVerificationCode() {
        // Only an explicit true picks the find-password flow; null or false means register.
        val find = viewModel.isFindPassword.value == true
        val content = binding.inputView.text.toString()
        toast(getString(R.string.personal_setting_tips_send_code_success, content))
        openFragment(
            NBIInputCodeFragment().apply {
                // The phone bundle also carries the selected country's mobile prefix, which is
                // null when no country has been chosen.
                arguments = if (viewModel.isPhone.value == true) {
                    val c = viewModel.country.value
                    bundleOf("PHONE" to content, "PHONE_PREFIX" to c?.mobile, "FRAGMENT_FIND_PASSWORD" to find)
                } else {
                    bundleOf("EMAIL" to content, "FRAGMENT_FIND_PASSWORD" to find)
                }
            }
        )
    }

    private fun showCountryPicker() {
        // The list is read once, so the index the picker reports maps into the same list that is
        // later given to it.
        val countries = viewModel.countries
        val pickerView =
            a(
                mContext,
                e_2 { options1, _, _, _ -> viewModel.country.value = countries[options1] }
            ).run {
                p(getString(R.string.board_title_select_country))
                h(
                    ContextCompat.getColor(
                        mContext,
                        R.color.app_config_color_chart_line
                    )
                )
                o(
                    ContextCompat.getColor(
                        mContext,
                        R.color.qmui_config_color_white
                    )
                )
                n(ContextCompat.getColor(mContext, R.color.app_color_blue_2))
                e(ContextCompat.getColor(mContext, R.color.app_color_blue_2))
                l(ContextCompat.getColor(mContext, R.color.app_color_blue_2))
                d(ContextCompat.getColor(mContext, R.color.qmui_config_color_white))
                g(18)
                a<Any>()
            }
        pickerView.run {
            A(countries)
            // Preselects the current country by its position in the list; nothing is preselected
            // when no country is set.
            viewModel.country.value?.let { C(countries.indexOf(it)) }
            v()
        }
    }

    /**
     * Intentionally empty: initView reads the arguments directly.
     */
    override fun onReceiveArguments(bundle: Bundle?) {
    }

    override fun loadData() {
    }

    /**
     * Passes the hint resource id to the input view each time the view model changes it.
     */
    private class HintObserver(private val binding: FragmentCommonRegisterOrFindPswBinding): androidx.lifecycle.Observer<Int> {
        override fun onChanged(it: Int) {
            binding.inputView.setHintText(it)
        }
    }

    private class CacheContentObserver(private val binding: FragmentCommonRegisterOrFindPswBinding): androidx.lifecycle.Observer<String> {
        override fun onChanged(content: String) {
            // Restores the cached text when switching between phone and email, then puts the
            // cursor at the end of it.
            binding.inputView.setText(content)
            binding.inputView.inputView.setSelection(content.length)
        }
    }

    /**
     * Swaps the top bar title whenever the view model publishes a new title resource.
     */
    private class TitleObserver(private val binding: FragmentCommonRegisterOrFindPswBinding): androidx.lifecycle.Observer<Int> {
        override fun onChanged(it: Int) {
            binding.topBar.setTitle(it)
        }
    }
}

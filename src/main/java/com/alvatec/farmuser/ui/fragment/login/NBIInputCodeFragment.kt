/*
 * Screen where the user types a verification code sent to a phone number or email address.
 * initView copies the launch arguments into InputCodeViewModel, wires the next and resend taps,
 * and then calls start on the view model. Each request shows a loading indicator and clears it
 * when the request finishes. A successful verification opens NBISetPasswordFragment with the
 * token, the code and the contact details. onResume and onPause report the page start and end to
 * analytics.
 */
package com.alvatec.farmuser.ui.fragment.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.KeyboardUtils
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.viewmodel.login.InputCodeViewModel
import com.alvatec.farmuser.databinding.FragmentInputCodeBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIInputCodeFragment : NBIBaseFragment() {

    private val viewModel by viewModel<InputCodeViewModel>()
    override fun loadData() {

    }

    /**
     * Must be assigned in onCreateView before initView reads it, because every binding access
     * below depends on it.
     */
    var binding: FragmentInputCodeBinding by newAutoClearedValue(this)

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with a null parent and attachToRoot false, so the caller that receives the root
        // attaches it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_input_code, null, false)
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        viewModel.apply {
            // getBoolean yields false when the key is absent, and the value is null only when no
            // arguments were passed.
            isFindPassword.value = arguments?.getBoolean("FRAGMENT_FIND_PASSWORD")
            val phone = arguments?.getString("PHONE")
            val prefix = arguments?.getString("PHONE_PREFIX")
            val email = arguments?.getString("EMAIL")
            setPhoneOrEmail(phone, prefix, email)
        }
        binding.apply {
            KeyboardUtils.showSoftInput(codeTextView.editText)
            topBar.setTitle(R.string.login_pager_input_code)
            topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener {
                onBackPressed()
            }
            // In both Observers, the first lambda ends loading and returns false, and the second
            // shows the loading indicator. The third runs with the response: here it passes
            // findPwdToken, which may be null, along with the typed code.
            setNext(Tap {
                viewModel.next(binding.codeTextView.code, Observer({
                    onLoadFinished()
                    false
                }, {
                    showLoadingById(R.string.loading_request, false)
                }, {
                    onLoadFinished()
                    openSetPasswordFragment(it?.findPwdToken, binding.codeTextView.code)
                }))
            })

            setGetCode(Tap {
                viewModel.getCode(Observer({
                    onLoadFinished()
                    false
                }, {
                    showLoadingById(R.string.loading_request, false)
                }, {
                    onLoadFinished()
                    // After a resend succeeds, start is called again, repeating the call made at
                    // the end of initView.
                    viewModel.start()
                }))
            })
            setViewModel(viewModel)
            // Lets the layout's data bindings observe view model values against this fragment's
            // lifecycle.
            lifecycleOwner = this@NBIInputCodeFragment
            applyJapanLayout()
        }
        viewModel.start()
    }

    override fun onReceiveArguments(arguments: Bundle?) {

    }

    /**
     * Paired with onPageStart in onResume under the same simple class name.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBIInputCodeFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIInputCodeFragment::class.java.simpleName)
    }

    /**
     * Only for Japan. It pins targetNumber 30dp below the parent top, puts codeTips 6dp under
     * targetNumber and codeTextView under codeTips. This reorders the rows by editing the existing
     * layout params in place. The title is also set again so its returned view can be resized.
     */
    private fun FragmentInputCodeBinding.applyJapanLayout() {
        if (viewModel.isJapan()) {
            val inputCodeText = topBar.setTitle(R.string.login_pager_input_code)
            inputCodeText.textSize = QMUIDisplayHelper.sp2px(requiredContext, 15)
            val tips = codeTips.layoutParams as ConstraintLayout.LayoutParams
            val targetNumberParams = targetNumber.layoutParams as ConstraintLayout.LayoutParams
            with(tips) {
                topToTop = ConstraintLayout.LayoutParams.UNSET
                topToBottom = R.id.targetNumber
                topMargin = QMUIDisplayHelper.dp2px(requiredContext, 6)
            }
            with(targetNumberParams) {
                topToTop = ConstraintSet.PARENT_ID
                topToBottom = ConstraintLayout.LayoutParams.UNSET
                topMargin = QMUIDisplayHelper.dp2px(requiredContext, 30)
            }
            (codeTextView.layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.codeTips

        }
    }

    private fun openSetPasswordFragment(token: String?, verifyCode: String) {
        // A true flag gives "FRAGMENT_FIND_PASSWORD". Both false and null give
        // "FRAGMENT_REGISTER".
        val fragmentFrom = if (viewModel.isFindPassword.value == true) "FRAGMENT_FIND_PASSWORD" else "FRAGMENT_REGISTER"
        val fragment = NBISetPasswordFragment().apply {
            arguments = bundleOf(
                "TOKEN" to token,
                "VERIFY_CODE" to verifyCode,
                "PHONE" to viewModel.phone,
                "PHONE_PREFIX" to viewModel.phonePrefix,
                "EMAIL" to viewModel.email,
                "FRAGMENT_FROM" to fragmentFrom
            )
        }
        openFragment(fragment)
    }
}

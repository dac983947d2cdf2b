/*
 * Screen for changing the password: the layout is bound to the view model and reads its input and
 * state from it. The finish button hides the keyboard and calls changePassword with callbacks that
 * show and clear a loading state. On success a toast is shown and the main activity opens with the
 * login flag set to true, replacing this screen. On failure only the loading state is cleared, so
 * the user stays here with the entered values.
 */
package com.alvatec.farmuser.ui.fragment.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.databinding.FragmentChangePasswordBinding
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.mine.ChangePasswordViewModel
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.activity.NBIMainActivity
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.LazyThreadSafetyMode

/**
 * 修改密码
 */
class NBIChangePasswordFragment : NBIBaseFragment() {

    private val viewModel: ChangePasswordViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ChangePasswordViewModel>()
    }
    var binding: FragmentChangePasswordBinding by newAutoClearedValue()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_change_password,
            null,
            false
        )
        return binding.root
    }

    override fun initView() {
        // Read once during initView and not refreshed afterwards.
        binding.setShowLength(viewModel.showTips())
        // Top bar: title, cancel button on the left, finish button on the right
        binding.topBar.setTitle(R.string.personal_setting_page_change_password_title)
        binding.topBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { onBackPressed() }
        binding.topBar.addRightTextButton(R.string.login_btn_finish, R.id.top_right_id_first)
            .setOnClickListener {
                submitPassword()
            }
        // Both lines let layout expressions read the view model. The lifecycle owner lets them
        // observe any LiveData and refresh when it changes.
        binding.viewModel = viewModel
        binding.setLifecycleOwner(this)
    }

    override fun onReceiveArguments(arguments: Bundle?) {

    }

    override fun loadData() {

    }

    private fun submitPassword() {
        // Hidden before the request so the keyboard does not stay over the loading indicator or
        // the next screen.
        hideKeyboard()
        viewModel.changePassword(Observer(success = {
            onLoadFinished()
            toast(R.string.change_password_success_tips)
            openActivityAndFinish(
                NBIMainActivity::class.java,
                bundleOf("KEY_need_open_login" to true)
            )
        }, fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoading(null, false)
        }))
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBIChangePasswordFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIChangePasswordFragment::class.java.simpleName)
    }

    /**
     * Always false for this screen.
     */
    fun isLoginRequired(): Boolean {
        return false
    }
}

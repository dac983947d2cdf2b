/*
 * Shows an edit screen whose mode comes from the fragment arguments. In mode 2 the right top-bar
 * button opens the scanner, and the scanned value fills the code field; in every other mode it
 * submits. The arguments fill in the view model's id, content and code before the layout binds to
 * it. Submitting goes through the view model with callbacks that show or hide loading and, on
 * success, show a tip and go back. Scan results arrive through a shared LiveData registry, which
 * drops each cached event once it has been used.
 */
package com.alvatec.farmuser.ui.fragment.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.KeyboardUtils
import com.alvatec.farmuser.data.EventQRCodeResult
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.logDebug
import com.alvatec.farmuser.data.viewmodel.common.CommonEditViewModel
import com.alvatec.farmuser.databinding.FragmentCommonEditBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.activity.NBIScanActivity
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 编辑界面，类型为 2 时可扫码填写货号
 */
class NBICommonEditFragment: NBIBaseFragment() {
    fun isNeedLogin(): Boolean {
        return false
    }

    private val viewModel by viewModel<CommonEditViewModel>()

    var binding: FragmentCommonEditBinding by newAutoClearedValue<FragmentCommonEditBinding>(this)

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate<FragmentCommonEditBinding>(LayoutInflater.from(requireContext()), R.layout.fragment_common_edit, null,false)
        return binding.root
    }

    override fun onBackPressed() {
        // Hiding the soft keyboard before going back keeps it from staying open over the previous
        // page.
        KeyboardUtils.hideSoftInput(requireActivity())
        super.onBackPressed()
    }

    override fun loadData() {

    }

    override fun initView() {
        // The type stays 1 when there are no arguments or the key is missing; any value other than
        // 2 acts as plain submit mode.
        var type = 1

        arguments?.apply {
            type = getInt("COMMON_EDIT_TYPE", 1)
        }

        // When there are no arguments or the key is missing, the id falls back to 0.
        viewModel.id = arguments?.getInt("COMMON_EDIT_DEFAULT_OTHER_ID", 0)?: 0
        viewModel.content.value = arguments?.getString("COMMON_EDIT_DEFAULT_CONTENT")
        viewModel.code.value = arguments?.getString("COMMON_EDIT_DEFAULT_CODE")

        binding.topBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back).setOnClickListener {
            onBackPressed()
        }

        binding.topBar.addRightTextButton(
            when(type) {
                2 -> R.string.scan_title_btn_scan_barcode
                else -> R.string.login_btn_finish
            },R.id.top_right_id_first).setOnClickListener {
            // For example, with type 2 the button reads as a scan button and opens the scanner
            // instead of submitting, so in that mode only the Tap binding submits.
            if (type == 2) {
                hideKeyboard()
                openActivity(NBIScanActivity::class.java,
                    bundleOf(
                        "KEY_common_pager_title" to R.string.scan_pager_title_goods_code,
                        "FRAGMENT_FROM" to "FRAGMENT_COMMON_EDIT"
                    ))
            }
            else {
                submit()
            }
        }

        // The layout calls this Tap to submit, whatever the type is.
        binding.tap = Tap {
            submit()
        }

        binding.viewModel = viewModel
        // Using the view's lifecycle owner lets bound LiveData such as content and code update the
        // views.
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel.setType(type)

        LiveDataRegistry.INSTANCE.observe<EventQRCodeResult>(lifecycleOwner = this, observer = { t ->
            if (t != null) {
                viewModel.code.value = t.code
                // Removing the cached event after copying its code keeps the same scan result from
                // being applied again by a later observer.
                LiveDataRegistry.INSTANCE.liveDataCache.remove(EventQRCodeResult::class.java)
            }
        })
    }

    private fun submit() {
        // The first callback ends loading and returns false, the second shows loading, and the
        // third handles success.
        viewModel.submit(
            Observer(
                {
                    onLoadFinished(); false
                }, { showLoading(null, false) },
                { // 提交修改成功后，返回上一页
                    logDebug("\u4fee\u6539\u6210\u529f\uff0c\u56de\u5230\u4e0a\u4e00\u5c42")
                    onLoadFinished()
                    viewModel.showSuccessTips()
                    onBackPressed()
                }
            )
        )
    }

    override fun onReceiveArguments(bundle: Bundle?) {

    }

    override fun onPause() {
        super.onPause()
        // This pairs with onPageStart in onResume, so the analytics page time covers only the span
        // while the fragment is resumed.
        MobclickAgent.onPageEnd(NBICommonEditFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBICommonEditFragment::class.java.simpleName)
    }

}

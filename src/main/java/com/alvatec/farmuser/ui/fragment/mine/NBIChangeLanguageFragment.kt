/*
 * Lets the user choose an app language from a list and submit it, then opens the main activity.
 * initView sets up the top bar and list and asks the view model for the languages, which fill the
 * adapter. Tapping a row stores that position as the adapter's selection. The finish button reads
 * the selection, passes its type to the view model and subscribes through setLang. Success and
 * failure both close the loading state and open the main activity.
 */
package com.alvatec.farmuser.ui.fragment.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.databinding.FragmentChangeLanguageBinding
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.viewmodel.mine.ChangeLanguageViewModel
import com.alvatec.farmuser.personalsetting.BindCallback
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.activity.NBIMainActivity
import com.alvatec.farmuser.ui.adapter.LanguageAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.LazyThreadSafetyMode

class NBIChangeLanguageFragment : NBIBaseFragment(), BindCallback {
    /**
     * Built on first use without locking; every access here comes from lifecycle or click
     * callbacks.
     */
    private val viewModel: ChangeLanguageViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ChangeLanguageViewModel>()
    }

    /**
     * The adapter owns the selection state: row clicks change it and saveLanguage reads it back,
     * so both must use this one instance.
     */
    private val adapter = LanguageAdapter().apply {
        setOnItemClickListener { _, position ->
            setSelectIndex(position)
        }
    }

    /**
     * Assigned in onCreateView; initView and the click handlers read it, so they rely on the view
     * having been created first.
     */
    private var binding: FragmentChangeLanguageBinding by newAutoClearedValue()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requiredContext),
            R.layout.fragment_change_language, null, false
        )
        return binding.root
    }


    override fun loadData() {

    }

    override fun onReceiveArguments(arguments: Bundle?) {

    }

    override fun initView() {
        // Top bar: title, cancel button on the left, finish button on the right
        binding.topBar.setTitle(R.string.personal_setting_page_change_language_title)
        binding.topBar.addLeftTextButton(
            R.string.common_btn_cancel,
            R.id.qmui_topbar_item_left_back
        ).setOnClickListener { onBackPressed() }
        binding.topBar.addRightTextButton(R.string.login_btn_finish, R.id.top_right_id_first)
            .setOnClickListener {
                saveLanguage()
            }
        binding.recyclerView.run {
            // The this@ qualifiers are needed because inside run, context and adapter would
            // resolve to the RecyclerView's own properties.
            layoutManager = LinearLayoutManager(this@NBIChangeLanguageFragment.context)
            adapter = this@NBIChangeLanguageFragment.adapter
        }
        // The list stays empty until the success callback delivers the languages.
        viewModel.getLanguages(Observer(success = {
            adapter.setLanguages(it)
        }))
    }

    private fun saveLanguage() {
        val item = adapter.getSelectedItem()
        // The chosen type reaches the view model before observeLanguage calls setLang, so this
        // order must be kept.
        viewModel.updateLanguage(item.type)
        observeLanguage()
    }

    private fun observeLanguage() {
        viewModel.setLang(Observer(success = {
            onLoadFinished()
            navigateToMain()
        }, fail = {
            // The main screen is opened even when the request fails
            onLoadFinished()
            navigateToMain()
            false
        }, loading = {
            showLoadingById(R.string.loading_request, false)
        }))
    }

    private fun navigateToMain() {
        val bundle = Bundle().apply {
            // This screen passes false for the flag, while the password screen passes true after a
            // successful change.
            putBoolean("KEY_need_open_login", false)
        }
        openActivityAndFinish(NBIMainActivity::class.java, bundle)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBIChangeLanguageFragment::class.java.simpleName)

    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIChangeLanguageFragment::class.java.simpleName)
    }

    /**
     * Always false for this screen.
     */
    fun isLoginRequired(): Boolean {
        return false
    }
}

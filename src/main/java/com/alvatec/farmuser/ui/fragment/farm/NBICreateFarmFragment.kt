/*
 * Collects a new farm's name, area, province and city and hands them to FarmViewModel.addFarm. On
 * success it shows a toast, returns RESULT_OK to the page that opened it and pops itself. On
 * failure it only ends the loading state.
 */
package com.alvatec.farmuser.ui.fragment.farm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.farm.FarmViewModel
import com.alvatec.farmuser.databinding.FragmentCreateFarmBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A new farm: name, area and place. The farm list reloads when it is created.
 */
class NBICreateFarmFragment : NBIBaseFragment() {
    private val viewModel: FarmViewModel by viewModel()
    /**
     * Assigned in onCreateView, which has to happen before initView reads any of its views.
     */
    private var binding: FragmentCreateFarmBinding by newAutoClearedValue()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_create_farm, null, false)
        return binding.root
    }

    override fun initView() {
        binding.topBar.setTitle(R.string.farm_btn_create_farm)
        binding.topBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { onBackPressed() }
        binding.setSubmit(Tap {
            // Each field is read as text at the moment of the tap and passed on unchanged, whether
            // empty or not.
            viewModel.addFarm(binding.editName.text.toString(), binding.editArea.text.toString(),
                binding.editProvince.text.toString(), binding.editCity.text.toString(), Observer(fail = {
                    onLoadFinished()
                    false
                }, loading = {
                    showLoadingById(R.string.loading_request)
                }, success = {
                    onLoadFinished()
                    toast(R.string.common_tips_create_success)
                    setFragmentResult(RESULT_OK, null)
                    popBackStack()
                }))
        })
    }

    /**
     * This page takes no arguments and loads nothing up front; all it does is submit the form.
     */
    override fun onReceiveArguments(bundle: Bundle?) {
    }

    override fun loadData() {
    }
}

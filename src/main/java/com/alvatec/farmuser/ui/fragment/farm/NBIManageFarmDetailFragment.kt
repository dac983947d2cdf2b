/*
 * Each loadData fetches the plot's base info into FarmDetailAdapter and passes its report list to
 * p0. It runs on swipe refresh and whenever a page opened from here returns RESULT_OK. The handler
 * given to u0 chooses by view id between adding a report, deleting the plot and adding a photo.
 * clickListener deletes a photo. Every change goes through changed, which posts
 * EventRefreshMonitor before running its follow-up step.
 */
package com.alvatec.farmuser.ui.fragment.farm

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvatec.farmuser.data.EventRefreshMonitor
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Report
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.farm.FarmDetailViewModel
import com.alvatec.farmuser.databinding.FragmentFarmDetailBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.media.picker.ImagePicker
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.FarmDetailAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * Plot GREEN_HOUSE_ID managed: its name, area and photos (added, or removed by tapping one), its
 * reports (added, edited, deleted), editing and deleting the plot.
 */
class NBIManageFarmDetailFragment : NBIBaseFragment() {
    private val viewModel: FarmDetailViewModel by viewModel()
    private var binding: FragmentFarmDetailBinding by newAutoClearedValue()

    /**
     * Built along with the fragment, before any view exists. Its handlers touch fragment state
     * only when they are invoked.
     */
    private val adapter = FarmDetailAdapter().apply {
        u0 { view, position ->
            when (view.id) {
                R.id.btnAdd -> openReport(null)
                R.id.btnDelete -> confirm(R.string.common_tips_sure_to_delete) { deletePlot() }
                R.id.btnUpload, R.id.btnAddImg -> pickImage()
                else -> getItem(position)?.let { openReport(it) }
            }
        }
        // The position is used as the index of the image to delete, once the user confirms.
        clickListener = { _, position -> confirm(R.string.farm_tips_delete_photo) { deleteImage(position) } }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_farm_detail, null, false)
        return binding.root
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        viewModel.houseId = bundle?.getInt("GREEN_HOUSE_ID", 0) ?: 0
    }

    override fun initView() {
        binding.topBar.setTitle(R.string.farm_pager_plot_detail)
        binding.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { onBackPressed() }
        binding.topBar.addRightTextButton(R.string.farm_pager_edit_plot, R.id.top_right_id_first).setOnClickListener {
            startFragmentForResult(NBICreateGreenhouseFragment().apply {
                // Sends the current name and area so the edit page starts filled in. Both are null
                // while viewModel.house is null.
                arguments = bundleOf("GREEN_HOUSE_ID" to viewModel.houseId, "GREEN_HOUSE_NAME" to viewModel.house?.name,
                    "GREEN_HOUSE_AREA" to viewModel.house?.area)
            })
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requiredContext)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { loadData() }
    }

    override fun getSwipeRefreshLayout() = binding.refreshLayout

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Any page that returns RESULT_OK, whether plot edit or report, triggers a full reload.
        if (resultCode == RESULT_OK) loadData()
    }

    override fun loadData() {
        // Only the base-info request drives the refresh spinner; a failure just stops it.
        viewModel.getGreenhouseBaseInfo(Observer(fail = {
            binding.refreshLayout.isRefreshing = false
            false
        }, loading = {
            binding.refreshLayout.isRefreshing = true
        }, success = {
            binding.refreshLayout.isRefreshing = false
            adapter.setGreenHouseItem(it)
        }))
        // The report list is requested at the same time, with no loading or failure steps of its
        // own.
        viewModel.getReportList(Observer(success = { adapter.p0(it) }))
    }

    private fun openReport(report: Report?) {
        // The report, or null for a new one, is posted before the page opens, because that page
        // reads and resets this entry in onReceiveArguments.
        LiveDataRegistry.INSTANCE.post<Report>(report)
        startFragmentForResult(NBICreateOrEditReportFragment().apply {
            arguments = bundleOf("GREEN_HOUSE_ID" to viewModel.houseId)
        })
    }

    private fun confirm(message: Int, action: () -> Unit) {
        QMUIDialog.MessageDialogBuilder(context).apply {
            setMessage(message)
            addAction(0, R.string.common_btn_cancel, 0, QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
            // The action runs only from the delete button, after the dialog is dismissed. Cancel
            // only dismisses.
            addAction(0, R.string.common_btn_delete, 0, QMUIDialogAction.ActionListener { dialog, _ ->
                dialog.dismiss()
                action()
            })
        }.create().show()
    }

    /**
     * Shared by plot delete, photo delete and photo add. On success it ends loading, shows the
     * toast, posts EventRefreshMonitor and then runs after.
     */
    private fun changed(message: Int, after: () -> Unit) = Observer<Any>(fail = {
        onLoadFinished()
        false
    }, loading = {
        showLoadingById(R.string.loading_request)
    }, success = {
        onLoadFinished()
        toast(message)
        LiveDataRegistry.INSTANCE.post(EventRefreshMonitor())
        after()
    })

    /**
     * After the plot is deleted, the page pops instead of reloading.
     */
    private fun deletePlot() = viewModel.deleteGreenhouse(changed(R.string.common_tips_delete_success) { popBackStack() })

    /**
     * A deleted or added photo reloads the whole page on success.
     */
    private fun deleteImage(index: Int) = viewModel.deleteImage(index, changed(R.string.common_tips_delete_success) { loadData() })

    private fun pickImage() {
        ImagePicker.getInstance().apply {
            setCallback(object : ImagePicker.ImagePickerCallback {
                override fun getActivity(): Activity = requireActivity()

                override fun onImageSelected(uri: Uri?) {
                    // Only a URI with a path is uploaded, and the success toast uses the edit
                    // message.
                    val path = uri?.path ?: return
                    viewModel.addImage(File(path), changed(R.string.common_tips_edit_success) { loadData() })
                }

                override fun onError(errorMessage: String) = toast(errorMessage)

                override fun onCancel() {
                }
            })
        }.start()
    }
}

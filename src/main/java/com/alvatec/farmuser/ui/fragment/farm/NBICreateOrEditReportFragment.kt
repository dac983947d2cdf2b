/*
 * Builds the report form inside one ReportImageAdapter laid out in a three-column grid. The
 * handler given to u0 opens the type and time pickers, or the image picker for the AddImageUrl
 * item. Department and conclusion are read back from the adapter on save. Picked images are
 * uploaded through the view model, whose image list showImages passes to p0 again. Save and delete
 * share done, which returns RESULT_OK and pops the page on success.
 */
package com.alvatec.farmuser.ui.fragment.farm

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.AddImageUrl
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Report
import com.alvatec.farmuser.data.recordTime
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.farm.CreateOrEditReportViewModel
import com.alvatec.farmuser.databinding.FragmentCreateReportBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.media.picker.ImagePicker
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.ReportImageAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.util.Calendar

/**
 * A report of plot GREEN_HOUSE_ID: type, time, department, conclusion and pictures. The report
 * posted on LiveDataRegistry before the page opens is edited (and can be deleted).
 */
class NBICreateOrEditReportFragment : NBIBaseFragment() {
    private val viewModel: CreateOrEditReportViewModel by viewModel()
    private var binding: FragmentCreateReportBinding by newAutoClearedValue()
    private lateinit var adapter: ReportImageAdapter

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_create_report, null, false)
        return binding.root
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        viewModel.greenHouseId = bundle?.getInt("GREEN_HOUSE_ID", 0) ?: 0
        // A missing cache entry, or one of another type, passes null to init. The reset stops a
        // later open from picking up the same report.
        viewModel.init(LiveDataRegistry.INSTANCE.liveDataCache[Report::class.java]?.value as? Report)
        LiveDataRegistry.INSTANCE.reset(Report::class.java)
    }

    override fun initView() {
        val report = viewModel.report
        binding.topBar.setTitle(if (report == null) R.string.farm_pager_create_report else R.string.farm_pager_edit_report)
        binding.topBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back).setOnClickListener { onBackPressed() }
        binding.topBar.addRightTextButton(R.string.common_btn_save, R.id.top_right_id_first).setOnClickListener { submit() }
        // Only an existing report gets a delete button, added as the second right-hand item.
        if (report != null) {
            binding.topBar.addRightTextButton(R.string.common_btn_delete, R.id.top_right_id_second)
                .setOnClickListener { viewModel.delete(done(R.string.common_tips_delete_success)) }
        }
        adapter = ReportImageAdapter(requiredContext)
        adapter.setReportType(viewModel.type?.name)
        // A time of 0 counts as unset, so the adapter gets null rather than a formatted 0.
        adapter.setTime(if (viewModel.time == 0L) null else recordTime(viewModel.time))
        adapter.setUnit(report?.assay_department, true)
        adapter.setResult(report?.conclusion, true)
        // The type and time views are matched by id first. Any other view opens the image picker
        // only when U(position) is an AddImageUrl.
        adapter.u0 { view, position ->
            when {
                view.id == R.id.reportType -> chooseType()
                view.id == R.id.reportTime -> chooseTime()
                adapter.U(position) is AddImageUrl -> pickImage()
            }
        }
        binding.recyclerView.layoutManager = GridLayoutManager(requiredContext, 3)
        binding.recyclerView.adapter = adapter
        showImages()
    }

    private fun showImages() {
        // The list passed to p0 is the view model's images with one AddImageUrl appended. For
        // example, 2 images give a list of 3.
        adapter.p0(ArrayList<i>(viewModel.images).apply { add(AddImageUrl()) })
    }

    private fun chooseType() {
        // Fetches the report types each time and lists them by name, showing a null name as empty
        // text. The tapped index picks the type from that same list.
        viewModel.getReportTypeList(Observer(success = { types ->
            AlertDialog.Builder(requiredContext)
                .setItems(types.map { it.name ?: "" }.toTypedArray()) { _, which ->
                    viewModel.type = types[which]
                    adapter.setReportType(types[which].name)
                }.show()
        }))
    }

    private fun chooseTime() {
        val now = Calendar.getInstance()
        DatePickerDialog(requiredContext, { _, year, month, day ->
            val picked = Calendar.getInstance().apply { set(year, month, day, 0, 0, 0) }
            // Stored in seconds. The milliseconds that set leaves over from getInstance are
            // dropped by the division, so 1700000000123 ms becomes 1700000000.
            viewModel.time = picked.timeInMillis / 1000
            adapter.setTime(recordTime(viewModel.time))
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun pickImage() {
        ImagePicker.getInstance().apply {
            setCallback(object : ImagePicker.ImagePickerCallback {
                override fun getActivity(): Activity = requireActivity()

                override fun onImageSelected(uri: Uri?) {
                    // Only a URI with a path is used. After a successful upload, showImages runs
                    // again.
                    val path = uri?.path ?: return
                    viewModel.upload(File(path), Observer(success = { showImages() }))
                }

                override fun onError(errorMessage: String) = toast(errorMessage)

                override fun onCancel() {
                }
            })
        }.start()
    }

    private fun done(message: Int) = Observer<Any>(fail = {
        onLoadFinished()
        false
    }, loading = {
        showLoadingById(R.string.loading_request)
    }, success = {
        onLoadFinished()
        toast(message)
        setFragmentResult(RESULT_OK, null)
        popBackStack()
    })

    private fun submit() {
        // A null department or conclusion is sent as an empty string. Type, time and images are
        // already held by the view model.
        viewModel.submit(adapter.getUnit() ?: "", adapter.getResult() ?: "",
            done(if (viewModel.report == null) R.string.common_tips_create_success else R.string.common_tips_edit_success))
    }

    override fun loadData() {
    }
}

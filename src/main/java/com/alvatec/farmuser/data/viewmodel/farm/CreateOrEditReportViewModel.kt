/*
 * Keeps the state of one report form and sends it through the repository. init copies a loaded
 * report's type, time and photos in, and upload appends each photo once its upload succeeds.
 * submit checks that a type and a time were picked, then adds a report or edits the loaded one.
 * greenHouseId has to be set before submit or delete, as every request carries it.
 */
package com.alvatec.farmuser.data.viewmodel.farm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.ImageUrl
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Report
import com.alvatec.farmuser.data.ReportType
import com.alvatec.farmuser.data.UploadResult
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R
import java.io.File

/**
 * Adds a report to plot [greenHouseId], or edits or deletes [report] when it is set.
 */
class CreateOrEditReportViewModel(private val repository: Repository, private val context: Context) : ViewModel() {
    var greenHouseId = 0
    /**
     * Null until init gets a report; while it is null, submit adds and delete does nothing.
     */
    var report: Report? = null
    var type: ReportType? = null
    /** Seconds, as the server keeps report times. */
    var time = 0L
    /**
     * Each photo keeps its domain and its stored path; submit sends only the paths.
     */
    val images = ArrayList<ImageUrl>()

    fun init(report: Report?) {
        this.report = report ?: return
        type = ReportType(report.assay_type, report.assay_type_name)
        time = report.assay_time
        // Appends to whatever images already holds; a missing img_urls or list adds nothing.
        report.img_urls?.list?.forEach { images.add(ImageUrl(report.img_urls?.domain, it)) }
    }

    fun getReportTypeList(observer: Observer<List<ReportType>>) {
        viewModelScope.safeLaunch(observer) { repository.getReportTypeList() }
    }

    fun upload(file: File, observer: Observer<UploadResult>) {
        // Registered before the launch, so the uploaded photo is appended only when the upload
        // succeeds.
        observer.beforeSuccess { images.add(ImageUrl(it.base_url, it.src)) }
        viewModelScope.safeLaunch(observer) { repository.upload(file, "report") }
    }

    fun submit(department: String, content: String, observer: Observer<Any>) {
        // A missing type and a type whose id is 0 both count as not picked.
        val typeId = type?.id ?: 0
        if (typeId == 0) {
            toast(R.string.farm_hint_please_select_report_type)
            return
        }
        if (time == 0L) {
            toast(R.string.farm_hint_please_select_report_time)
            return
        }
        // Photos without a stored path are dropped, so two photos with one null src send one path.
        val paths = images.mapNotNull { it.src }
        // Read before the launch, so the choice between add and edit is fixed when submit is
        // called.
        val id = report?.id
        viewModelScope.safeLaunch(observer) {
            if (id == null) repository.addReport(greenHouseId, typeId, department, time, content, paths)
            else repository.editReport(id, greenHouseId, typeId, department, time, content, paths)
        }
    }

    fun delete(observer: Observer<Any>) {
        val id = report?.id ?: return
        viewModelScope.safeLaunch(observer) { repository.deleteReport(id, greenHouseId) }
    }
}

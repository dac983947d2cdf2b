/*
 * Loads one plot and changes its photos through the repository, with every request keyed by
 * houseId, which must be set first. getGreenhouseBaseInfo turns the response into house and
 * refreshes the private photo list. addImage and deleteImage send that list with one photo added
 * or removed, so they act on the photos of the last load.
 */
package com.alvatec.farmuser.data.viewmodel.farm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.GreenHouseImg
import com.alvatec.farmuser.data.GreenHouseItem
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Report
import com.alvatec.farmuser.data.UploadResult
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import java.io.File

/**
 * One plot's base data, photos and reports; deleting the plot.
 */
class FarmDetailViewModel(private val repository: Repository, private val context: Context) : ViewModel() {
    var houseId = 0
    var house: GreenHouseItem? = null
    /** The stored paths of the plot's photos, as updateImages takes them. */
    private val images = ArrayList<String>()

    fun getGreenhouseBaseInfo(observer: Observer<GreenHouseItem>) {
        // The transform runs on the response data; its result goes to the observer and is also
        // kept in house.
        viewModelScope.safeLaunch(observer, { data ->
            val info = data.info
            // Cleared first so that a reload replaces the photo list instead of extending it.
            images.clear()
            info?.images?.let { images.addAll(it) }
            // Fields the base info does not carry are passed as 0 or null; the response domain is
            // used both for the item and with the photo paths.
            GreenHouseItem(info?.area, 0, 0, data.domain, 0, houseId, GreenHouseImg(data.domain, info?.images),
                0, null, info?.name, 0, 0, 0).also { house = it }
        }) { repository.getGreenhouseBaseInfo(houseId) }
    }

    fun getReportList(observer: Observer<List<Report>>) {
        viewModelScope.safeLaunch(observer) { repository.getReportList(houseId) }
    }

    fun deleteGreenhouse(observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) { repository.deleteGreenhouse(houseId) }
    }

    fun deleteReport(report: Report, observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) { repository.deleteReport(report.id, houseId) }
    }

    /** Uploads the photo, then stores it after the plot's other photos. */
    fun addImage(file: File, observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) {
            val upload = repository.upload(file, "greenhouse")
            val src = upload.data?.src
            // A failed upload, or one that returns no path, is handed to the observer as it is,
            // and updateImages is not called.
            if (!upload.success() || src == null) {
                @Suppress("UNCHECKED_CAST")
                return@safeLaunch upload as com.alvatec.farmuser.data.Result<Any>
            }
            // Builds a new list, e.g. [a, b] sends [a, b, c]; images itself changes only on the
            // next getGreenhouseBaseInfo.
            repository.updateImages(houseId, images + src)
        }
    }

    /** Removes the photo at [index] from the plot. */
    fun deleteImage(index: Int, observer: Observer<Any>) {
        // An index outside the list returns without starting a request, so the observer hears
        // nothing.
        if (index !in images.indices) return
        // Sends every path except the one at index, e.g. [a, b, c] with index 1 sends [a, c].
        viewModelScope.safeLaunch(observer) { repository.updateImages(houseId, images.filterIndexed { i, _ -> i != index }) }
    }
}

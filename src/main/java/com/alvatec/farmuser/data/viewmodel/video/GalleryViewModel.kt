package com.alvatec.farmuser.data.viewmodel.video

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.CameraDevicePageList
import com.alvatec.farmuser.data.CameraImage
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.viewmodel.repository.HarvestViewModel

/**
 * A camera's snapshots in pages, over the same day/month/year range (types, type, start, end,
 * tips, updateType, updateTime, isChanged, setRefresh) as the harvest statistics.
 */
class GalleryViewModel(private val repository: Repository, context: Context) : HarvestViewModel(repository, context) {
    private var id = 0

    fun setId(id: Int) {
        this.id = id
    }

    /** page advances only on success, so a failed request retries the same page. */
    fun getGallery(observer: Observer<List<CameraImage>>) {
        lastStart = start
        lastEnd = end
        observer.beforeSuccess { page++ }
        viewModelScope.safeLaunch(observer, { it: CameraDevicePageList? -> it?.list?.image_list }) {
            repository.getGallery(start, end, page, id)
        }
    }
}

/*
 * Loads, page by page, the harvest records behind one statistics row over the start..end range.
 * setData supplies the row and setRefresh goes back to page 1. Each getRecoveryDetailList call
 * requests the current page, and the counter advances through the observer, so the next call
 * fetches the following page. Each returned record is given the page's image domain and the nine
 * image view ids before it reaches the observer.
 */
package com.alvatec.farmuser.data.viewmodel.repository

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.PageList
import com.alvatec.farmuser.data.RecoveryDetail
import com.alvatec.farmuser.data.RecoveryStatistics
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.donglee.R

/**
 * The harvest records behind one statistics row (its workers, level, specification, crop and
 * plot) in the time range start..end, in pages.
 */
class HarvestDetailViewModel(private val repository: Repository, private val context: Context) : ViewModel() {
    /**
     * Range bounds sent unchanged with every page request, so set them before loading.
     */
    var start: Long = 0
    var end: Long = 0
    private var page = 1
    private var statistics: RecoveryStatistics? = null

    fun setData(statistics: RecoveryStatistics) {
        this.statistics = statistics
    }

    fun setRefresh() {
        page = 1
    }

    fun getRecoveryDetailList(observer: Observer<List<RecoveryDetail>>) {
        val row = statistics
        // page++ is handed to observer.beforeSuccess rather than run here, so the counter moves
        // with the observer's success path and not when the request starts.
        observer.beforeSuccess { page++ }
        viewModelScope.safeLaunch(observer, { it: PageList<RecoveryDetail>? ->
            // each row loads its pictures from the page's image domain into the layout's nine image views
            it?.list?.onEach { row -> row.domain = it.image_domain; row.imgIds = IMAGE_IDS }
        }) {
            // Without setData the row is null and every filter falls back to "" or 0. Workers go
            // as comma-joined ids, so ids 4 and 7 are sent as "4,7".
            repository.getRecoveryDetailList(
                page,
                row?.user?.joinToString(",") { it.id.toString() } ?: "",
                row?.crop_level ?: 0,
                row?.spec_id ?: 0,
                row?.plant_id ?: 0,
                row?.sub_green_house_id ?: 0,
                start,
                end
            )
        }
    }

    private companion object {
        val IMAGE_IDS = intArrayOf(R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5,
            R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9)
    }
}

/*
 * Fetches the farm's camera list from the repository and passes it to the observer, keeping no
 * state between calls.
 */
package com.alvatec.farmuser.data.viewmodel.video

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.CameraInfo
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

/**
 * The farm's cameras for the camera list.
 */
class VideoListViewModel(private val repository: Repository, private val context: Context) : ViewModel() {

    fun getCameraList(observer: Observer<List<CameraInfo>>) {
        // Each call starts a fresh request and nothing is cached, so refreshing the list means
        // calling this again.
        viewModelScope.safeLaunch(observer) { repository.getCameraList() }
    }
}

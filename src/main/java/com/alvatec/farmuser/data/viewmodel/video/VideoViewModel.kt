/*
 * Holds the state of one device's video screen: the selected device, the current stream url, and
 * flags the UI observes. The direction, flip and focal controls share one 2-second throttle
 * through lastControlTime, so any control call blocks every other one within that window. A
 * self-reposting main-thread callback sets timer to true every 55 seconds; start() begins it and
 * stop() cancels it. Network calls run in viewModelScope via safeLaunch and are given the caller's
 * observer.
 */
package com.alvatec.farmuser.data.viewmodel.video

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.Language
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.VideoUrl
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.data.getScreenHeight
import com.alvatec.farmuser.data.getScreenWidth
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.sp2px
import com.alvatec.farmuser.data.updateLanguage
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.MainThreadUtils

class VideoViewModel(
    private val repository: Repository,
    private val language: Language,
    private val app: Application
) : ViewModel() {
    val device = MutableLiveData<Device>()

    val showLog = MediatorLiveData<Boolean>().apply {
        value = false
    }

    private val hideLogRunnable = Runnable {
        showLog.value = false
    }

    /**
     * Starts at 0, so the first control call always passes the throttle; only accepted calls
     * update it.
     */
    var lastControlTime = 0L

    var curVideoUrl: VideoUrl? = null

    val timer = MutableLiveData<Boolean>()

    /**
     * Reposts itself through next(), so after start() it fires every 55 s until stop() cancels it.
     */
    private val runnable = Runnable {
        timer.value = true
        next()
    }

    private fun next() {
        MainThreadUtils.postDelayed(55 * 1000L, runnable)
    }

    fun controlDir(dir: Int, observer: Observer<Any>) {
        // With no device or an empty sn this returns without a request or any observer callback.
        val sn = device.value?.sn ?: return
        if (sn.isEmpty()) return
        val now = System.currentTimeMillis()
        // A call 1500 ms after the last accepted one is rejected with onFail(-1, ...), and the
        // timestamp is not reset.
        if (now - lastControlTime < 2000) {
            observer.onFail(-1, app.getString(R.string.control_frequently_tips))
            return
        }
        lastControlTime = now
        viewModelScope.safeLaunch(observer) { repository.controlDirection(sn, dir) }
    }

    fun controlFlip(observer: Observer<Any>) {
        val sn = device.value?.sn ?: return
        if (sn.isEmpty()) return
        val now = System.currentTimeMillis()
        if (now - lastControlTime < 2000) {
            observer.onFail(-1, app.getString(R.string.control_frequently_tips))
            return
        }
        lastControlTime = now
        viewModelScope.safeLaunch(observer) { repository.controlFlip(sn) }
    }

    fun controlFocal(type: Int, observer: Observer<Any>) {
        val sn = device.value?.sn ?: return
        if (sn.isEmpty()) return
        val now = System.currentTimeMillis()
        if (now - lastControlTime < 2000) {
            observer.onFail(-1, app.getString(R.string.control_frequently_tips))
            return
        }
        lastControlTime = now
        viewModelScope.safeLaunch(observer) { repository.controlFocalLength(sn, type) }
    }

    fun getLastCameraShot(observer: Observer<String>) {
        val id = device.value?.id ?: return
        // Maps the response to its url, which may be null.
        viewModelScope.safeLaunch(observer, { it?.url }) {
            repository.getLastCameraShot(id)
        }
    }

    /**
     * Takes the shorter screen side, subtracts 32 dp of margin and scales it to 16:9; 1000 px left
     * over gives 1000 * 9 / 16 = 562 by integer division.
     */
    fun getVideoHeight(): Int {
        val screenWidth = getScreenWidth()
        val screenHeight = getScreenHeight()
        return if (screenHeight > screenWidth) {
            (screenWidth - dp2px(16 * 2)) * 9 / 16
        } else {
            (screenHeight - dp2px(16 * 2)) * 9 / 16
        }
    }

    fun isOverflow(): Boolean {
        // True when the video plus 420 dp and 14 sp of fixed content is taller than the screen.
        val isVideoOverflow =
            getVideoHeight() + dp2px(420) + sp2px(14) > getScreenHeight()
        return isVideoOverflow
    }

    // Reports playback of the current app stream url for the device
    fun setPlayHeartbeat(observer: Observer<Any>) {
        val sn = device.value?.sn ?: return
        if (sn.isEmpty()) return
        // Without a current url_app no heartbeat is sent.
        val url_app = curVideoUrl?.url_app ?: return
        if (url_app.isEmpty()) return
        viewModelScope.safeLaunch(observer) { repository.setPlayHeartbeat(sn, url_app) }
    }

    fun showVideoLog() {
        showLog.value = true
        // Cancelling first makes repeated calls keep the log visible until 5 s after the latest
        // call.
        MainThreadUtils.cancelCallback(hideLogRunnable)
        MainThreadUtils.postDelayed(5000L, hideLogRunnable)
    }

    fun start() {
        timer.value = true
        // Cancelling before next() keeps a second start() from running two loops at once.
        MainThreadUtils.cancelCallback(runnable)
        next()
    }

    fun startLive(observer: Observer<VideoUrl>) {
        val sn = device.value?.sn ?: return
        if (sn.isEmpty()) return
        viewModelScope.safeLaunch(observer) { repository.startLive(sn, 1) }
    }

    fun stop() {
        MainThreadUtils.cancelCallback(runnable)
        timer.value = false
    }

    fun updateLanguage(activity: Activity) {
        language.update(app)
        language.update(activity)
        // Called with the Application, so this resolves to the imported top-level function, not
        // this method.
        updateLanguage(app)
    }
}

/*
 * Runs one audio recording through MediaRecorderTask, capped at 60 seconds, and exposes the prompt
 * text and a recording flag as LiveData. toggle starts or stops recording, and the task's
 * callbacks update the text and flag. finish publishes a successful recording to LiveDataRegistry,
 * while clear drops the success flag first.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvatec.farmuser.data.EventRecorder
import com.alvatec.farmuser.data.MediaRecorderTask
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import java.io.File

class RecorderViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel(), MediaRecorderTask.OnStatusListener {

    val content = MutableLiveData<Spannable>()

    val isSelected = MutableLiveData<Boolean>()

    private val startTips = context.getString(R.string.tips_start_recorder)

    private val finishTips = context.getString(R.string.tips_recorder_finish)

    private val recordingTips = context.getString(R.string.tips_recording)

    private val recorder = MediaRecorderTask()

    var file: File? = null

    /**
     * onFinish sets this and clear resets it. finish publishes only while it is true.
     */
    private var result = false

    init {
        isSelected.value = false
        content.value = SpannableString(startTips)
        recorder.setStatusListener(this)
        // 60 * 1000 = 60000 ms.
        recorder.setMaxTime(60 * 1000L)
    }

    fun clear() {
        recorder.clear()
        result = false
    }

    private fun start() {
        // Each start gets a new file in the app's external Music directory, named by the current
        // millis. The file is created empty before the recorder gets it.
        val file = File(
            context.getExternalFilesDir(Environment.DIRECTORY_MUSIC),
            System.currentTimeMillis().toString() + ".m4a"
        )
        if (!file.exists()) {
            file.createNewFile()
        }
        this.file = file
        recorder.file = file
        recorder.start()
    }

    private fun stop() {
        recorder.stop()
    }

    fun finish() {
        // A recording that is still running is stopped first. The local recorder below shadows the
        // field, so the duration is read from this.recorder.allTime.
        if (recorder.isRecording) recorder.stop()
        val f = file
        if (result && f != null && f.exists()) {
            val recorder = EventRecorder(f, this.recorder.allTime)
            val cache = LiveDataRegistry.INSTANCE.liveDataCache
            // Publish the recording through the shared live data registry
            if (cache.containsKey(EventRecorder::class.java)) {
                // An existing cached LiveData receives the value through postValue. Otherwise a
                // new LiveData holding it is stored.
                @Suppress("UNCHECKED_CAST")
                (cache[EventRecorder::class.java] as MutableLiveData<EventRecorder>?)?.postValue(recorder)
            } else {
                cache[EventRecorder::class.java] = MutableLiveData<EventRecorder>().apply { value = recorder }
            }
        }
    }

    override fun onFinish(result: Boolean, e: Exception?) {
        this.result = result
        if (result) {
            content.value = SpannableString(finishTips)
        } else {
            content.value = SpannableString(startTips)
            // On failure the prompt goes back to the start tip, and the exception message, which
            // may be null, is shown as a toast.
            toast(e?.message)
        }
        isSelected.value = recorder.isRecording
    }

    override fun onRecording(time: Long) {
        // For example, 12345 ms becomes "12s". The span starts at the end of the tip text, so the
        // space and the seconds are coloured.
        val t = (time / 1000L).toString() + "s"
        val spannable = SpannableString("$recordingTips $t")
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.s_app_color_blue_2)),
            recordingTips.length,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        content.value = spannable
    }

    fun toggle() {
        if (recorder.isRecording) stop() else start()
        // This is read after start or stop, so the flag matches the recorder's actual state.
        isSelected.value = recorder.isRecording
    }
}

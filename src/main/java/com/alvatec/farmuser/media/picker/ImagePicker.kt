package com.alvatec.farmuser.media.picker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.yalantis.ucrop.util.FileUtils
import java.io.File

/**
 * Picks one picture from the device's gallery for the screen that set the callback. The host activity hands
 * its results back through handleResult (NBIMainActivity does, for request codes 1111 and 69).
 */
class ImagePicker private constructor() {

    interface ImagePickerCallback {
        /** The activity that starts the picker and receives its result. */
        fun getActivity(): Activity

        fun onImageSelected(uri: Uri?)

        fun onError(errorMessage: String)

        fun onCancel()
    }

    private var callback: ImagePickerCallback? = null

    fun setCallback(callback: ImagePickerCallback) {
        this.callback = callback
    }

    /** Opens the gallery; the answer comes to the callback. */
    fun start() {
        val callback = callback ?: return
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        try {
            callback.getActivity().startActivityForResult(intent, REQUEST_PICK)
        } catch (e: ActivityNotFoundException) {
            callback.onError(e.message ?: e.toString())
        }
    }

    /**
     * A picked (1111) or cropped (69) picture goes to the callback as a file Uri, which the screens read by its
     * path: the gallery's content:// picture is copied into a file first. A cancel comes as onCancel.
     */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = callback ?: return
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CROP) return
        if (resultCode != Activity.RESULT_OK) return callback.onCancel()
        val uri = data?.data
        if (requestCode == REQUEST_CROP || uri == null) return callback.onImageSelected(uri)
        callback.onImageSelected(FileUtils.getPath(callback.getActivity(), uri)?.let { Uri.fromFile(File(it)) })
    }

    companion object {
        const val REQUEST_PICK = 1111
        const val REQUEST_CROP = 69

        private val instance = ImagePicker()

        @JvmStatic
        fun getInstance(): ImagePicker = instance
    }
}

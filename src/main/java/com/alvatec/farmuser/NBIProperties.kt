package com.alvatec.farmuser

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Build flags and the folders the app writes to, under its own external files folder (internal
 * files when there is no external storage).
 */
object NBIProperties {
    @JvmField
    val isDebug = BuildConfig.DEBUG

    @JvmStatic
    fun getDownloadCachePictureFolder(context: Context): File = folder(context, "download")

    @JvmStatic
    fun getLogDirectory(context: Context): String = folder(context, "log").path

    @JvmStatic
    fun getPictureFolder(context: Context): File = folder(context, "picture")

    @JvmStatic
    fun getCropFolder(context: Context): File = folder(context, "crop")

    /** A new file in the shared pictures folder for the camera to write a photo into. */
    @JvmStatic
    fun getPhotoSaveFile(): File =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() },
            "IMG_${System.currentTimeMillis()}.jpg")

    private fun folder(context: Context, name: String): File =
        File(context.getExternalFilesDir(null) ?: context.filesDir, name).apply { mkdirs() }
}

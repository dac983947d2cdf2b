package com.alvatec.farmuser.data

import android.content.Context
import android.media.ExifInterface
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.io.FileInputStream
import java.io.InputStream
import xyz.zpayh.hdimage.n.OrientationInterceptor
import xyz.zpayh.hdimage.o.d_2

/**
 * Reads the EXIF turn of an image for the HD image view: a network image through the file Glide downloaded
 * (as GlideInterceptor opens it), any other uri through the content resolver. 0 when it can't be read.
 */
class GlideOrientationInterceptor(context: Context) : OrientationInterceptor {

    private val mRequestManager: RequestManager = Glide.with(context)

    override fun getExifOrientation(context: Context, sourceUri: String): Int {
        val uri = Uri.parse(sourceUri)
        return try {
            val input: InputStream? = if (d_2.f(uri)) {
                val futureTarget = mRequestManager.downloadOnly().load(uri).submit()
                // get() blocks until the download finishes, so this must run off the main thread.
                FileInputStream(futureTarget.get()).also { mRequestManager.clear(futureTarget) }
            } else {
                context.contentResolver.openInputStream(uri)
            }
            input?.use {
                when (ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            } ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}

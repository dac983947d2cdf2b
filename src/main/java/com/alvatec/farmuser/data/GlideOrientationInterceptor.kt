package com.alvatec.farmuser.data

import android.content.Context
import android.media.ExifInterface
import android.net.Uri
import com.bumptech.glide.Glide
import xyz.zpayh.hdimage.n.OrientationInterceptor
import xyz.zpayh.hdimage.o.d_2

/**
 * Reads how far a network picture is turned from the EXIF data of the copy Glide downloads, the
 * orientation counterpart of GlideInterceptor. Other sources are left to the next interceptor (0).
 */
class GlideOrientationInterceptor(context: Context) : OrientationInterceptor {

    private val requestManager = Glide.with(context)

    override fun getExifOrientation(context: Context, sourceUri: String): Int {
        if (!d_2.f(Uri.parse(sourceUri))) return 0
        val target = requestManager.downloadOnly().load(sourceUri).submit()
        return try {
            // get() blocks until the download ends, so this must run off the main thread.
            when (ExifInterface(target.get().absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            0
        } finally {
            requestManager.clear(target)
        }
    }
}

/*
 * Supplies a BitmapRegionDecoder for the value from chain.b(). It first takes the chain's own
 * result, and only when that is null and d_2.f accepts the value does it fetch the file through
 * Glide and decode it. One RequestManager serves every call on an instance.
 */
package com.alvatec.farmuser.data

import android.content.Context
import android.graphics.BitmapRegionDecoder
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.io.FileInputStream
import java.io.IOException
import xyz.zpayh.hdimage.n.c
import xyz.zpayh.hdimage.o.d_2

class GlideInterceptor(context: Context) : c {

    private val mRequestManager: RequestManager

    init {
        xyz.zpayh.hdimage.o.c.b(context)
        mRequestManager = Glide.with(context)
    }

    override fun intercept(chain: c.a): BitmapRegionDecoder? {

        val uri = chain.b()
        var bitmapRegionDecoder: BitmapRegionDecoder? = chain.a(uri)

        if (bitmapRegionDecoder != null) {
            return bitmapRegionDecoder
        }

        if (d_2.f(uri)) { // uri 是一个网络图片
            val futureTarget = mRequestManager
                .downloadOnly()
                .load(uri)
                .submit()

            try {
                // Blocks the calling thread until Glide finishes the download or throws.
                val file = futureTarget.get()
                try {
                    Log.d("GlideInterceptor", "用GlideInterceptor加载回来" + file.absolutePath)
                    bitmapRegionDecoder = FileInputStream(file).use { BitmapRegionDecoder.newInstance(it, false) }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // Clears the target itself because returning here skips the clear further
                    // down.
                    return xyz.zpayh.hdimage.n.g.g_2.b(file, e).also { mRequestManager.clear(futureTarget) }
                }
            } catch (e: Exception) {

                e.printStackTrace()
            }

            // Releases the Glide target after both a successful decode and a failure caught above.
            mRequestManager.clear(futureTarget)
        }

        return bitmapRegionDecoder
    }
}

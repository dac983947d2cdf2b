/*
 * Opens a full-screen pager of images from a URL array and a start page, both passed as intent
 * extras by the companion's b. Pages come from the inner adapter: each page is an ImageView whose
 * picture open decodes on a background thread and then sets on the UI thread. A text counter at
 * the bottom shows the page number. The counter follows the pager through a page-change listener.
 */
package cn.melsalin.hdimage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.FrameLayout
import android.view.Gravity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import java.io.IOException
import kotlin.concurrent.thread

/**
 * Full-screen viewer of one or more images (URLs or file:// paths), one page each, starting at
 * the given page. Each picture is opened through the app's image source config (its interceptor
 * chain, where GlideInterceptor downloads a network picture), off the main thread. A tap on an
 * image closes it.
 */
class HDImageActivity : Activity() {
    private lateinit var pager: ViewPager
    private lateinit var indicator: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val urls = intent.getStringArrayExtra(EXTRA_URLS) ?: emptyArray()
        pager = ViewPager(this).apply {
            id = View.generateViewId()
            setBackgroundColor(Color.BLACK)
            adapter = ImagePagerAdapter(urls)
        }
        indicator = TextView(this).apply {
            setTextColor(Color.WHITE)
            // The counter is shown only when there are two or more images, so a single image or an
            // empty array has none.
            visibility = if (urls.size > 1) View.VISIBLE else View.GONE
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showIndicator(position, urls.size)
        })
        // The start page is clamped into range, so with 3 URLs a position of 5 opens page 2. With
        // no URLs the upper bound becomes 0 instead of -1, which keeps coerceIn from throwing on
        // an empty range.
        val start = intent.getIntExtra(EXTRA_POSITION, 0).coerceIn(0, (urls.size - 1).coerceAtLeast(0))
        pager.currentItem = start
        // The counter is set here for the start page, so it is right before any page-change
        // callback runs.
        showIndicator(start, urls.size)
        setContentView(FrameLayout(this).apply {
            addView(pager, FrameLayout.LayoutParams(-1, -1))
            addView(indicator, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply {
                // A 24 dp margin is turned into pixels; at density 2.0 it is 48 px.
                bottomMargin = (24 * resources.displayMetrics.density).toInt()
            })
        })
    }

    private fun showIndicator(position: Int, count: Int) {
        indicator.text = "${position + 1}/$count"
    }

    /**
     * Opens [url] through the configured interceptor chain (which blocks on downloads), scaled to
     * at most about twice the screen and turned as its orientation interceptors report; null when
     * no decoder can be made for it.
     */
    private fun open(url: String): Bitmap? {
        // With no image source config set, nothing is decoded and the page stays empty.
        val config = xyz.zpayh.hdimage.m.b.getImageSourceConfig() ?: return null
        val decoder = try {
            config.decode(Uri.parse(url))
        } catch (e: IOException) {
            null
        } ?: return null
        try {
            val screen = resources.displayMetrics
            var sample = 1
            // The sample size doubles until both sides fit within twice the screen. For example, a
            // 4000x3000 picture on a 1080x1920 screen stops at 2 (2000x1500), because 4000 is
            // larger than 2160.
            while (decoder.width / sample > 2 * screen.widthPixels || decoder.height / sample > 2 * screen.heightPixels) sample *= 2
            val picture = decoder.decodeRegion(Rect(0, 0, decoder.width, decoder.height), BitmapFactory.Options().apply { inSampleSize = sample })
            val degrees = config.getExifOrientation(url)
            // The rotation is applied only when a picture was decoded and its orientation is not 0
            // degrees. Otherwise the decoded bitmap, or null, is returned as it is.
            if (picture == null || degrees == 0) return picture
            return Bitmap.createBitmap(picture, 0, 0, picture.width, picture.height, Matrix().apply { postRotate(degrees.toFloat()) }, true)
        } finally {
            // The decoder is recycled whether the decode returns or throws.
            decoder.recycle()
        }
    }

    private inner class ImagePagerAdapter(private val urls: Array<String>) : PagerAdapter() {
        override fun getCount() = urls.size

        /**
         * The object that instantiateItem returns is the page's own view, so identity is enough to
         * match them, and destroyItem can remove it directly.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = ImageView(container.context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setOnClickListener { finish() }
            }
            container.addView(image, ViewGroup.LayoutParams(-1, -1))
            val url = urls[position]
            // Each page created starts its own thread to decode its picture.
            thread {
                val picture = open(url)
                // The bitmap is set on the UI thread. A null result leaves the page blank.
                runOnUiThread { if (picture != null) image.setImageBitmap(picture) }
            }
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    companion object b {
        private const val EXTRA_URLS = "cn.melsalin.hdimage.URLS"
        private const val EXTRA_POSITION = "cn.melsalin.hdimage.POSITION"

        /** Opens the viewer on [urls], at page [position]. */
        @JvmStatic
        @JvmOverloads
        fun b(context: Context, urls: Array<String>, position: Int = 0) {
            val intent = Intent(context, HDImageActivity::class.java)
                .putExtra(EXTRA_URLS, urls)
                .putExtra(EXTRA_POSITION, position)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Opens the viewer at the first page.
         */
        @JvmStatic
        fun start(context: Context, urls: Array<String>) = b(context, urls)
    }
}

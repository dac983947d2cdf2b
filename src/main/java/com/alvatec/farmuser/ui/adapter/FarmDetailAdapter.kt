/*
 * Lists Report rows under a header that shows one greenhouse's name, area, image gallery and edit
 * buttons. setGreenHouseItem stores the greenhouse, and D reads it when the header binds. On a
 * header bind that has images, D refills imageUrls, and the inner ImagePagerAdapter reads that
 * same list by index. The ViewPager is captured only during such a bind, so getCurrentPage returns
 * null until then. A gallery tap hands the shared URL list and the page index to clickListener.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExtraLayout
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.GreenHouseItem
import com.alvatec.farmuser.data.Report
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.data.recordTime
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

class FarmDetailAdapter : BaseAdapter<Report>() {

    /**
     * Captured in D from the header layout; it stays null until a header with at least one image
     * has been bound.
     */
    private var viewPager: ViewPager? = null

    /**
     * Full image URLs, each the domain followed by a path. The list is replaced only on header
     * binds that have images, and a bind with no images leaves the old contents in place.
     */
    val imageUrls = ArrayList<String>()

    /**
     * Receives the whole URL list and the tapped page index; tapping the second image gives
     * position 1.
     */
    var clickListener: ((ArrayList<String>, position: Int) -> Unit)? = null

    private val pagerAdapter: ImagePagerAdapter = ImagePagerAdapter()

    private var greenHouseItem: GreenHouseItem? = null

    init {
        o0(true)
        v(R.layout.view_greenhouse_info, true, 2)
        t(R.layout.item_base_empty, true, 2)
    }

    override fun A(holder: ItemViewHolder) {
        with(holder.itemView) {
            layoutParams.height = dp2px(200)
        }
        //移除emptyIcon
        holder.r(R.id.imageView, View.GONE)
        holder.l(butterknife.R.id.title, R.string.empty_report)
    }

    override fun Z(i: Int): Int {
        return R.layout.item_view_farm_report
    }

    override fun x(holder: ItemViewHolder, i: Int) {
        holder.i(R.id.btnAdd)
        holder.i(R.id.btnDelete)
        holder.i(R.id.btnUpload)
        holder.i(R.id.btnAddImg)
    }

    override fun z(holder: ItemViewHolder, data: Report, i: Int) {
        // Only the first image is used, prefixed with its domain. With no images the drawable is
        // cleared, so a reused row does not keep another report's picture.
        holder.k(R.id.reportImg) { it: ImageView ->
            val list = data.img_urls?.list
            if (list.isNullOrEmpty()) {
                it.setImageDrawable(null)
            } else {
                ImageLoader.getInstance().loadCropped(
                    it, data.img_urls?.domain + list[0]
                )
            }
        }
        // A null type name becomes empty text rather than the word null.
        holder.m(R.id.reportType,"${data.assay_type_name ?: ""}")
        holder.m(R.id.reportTime, recordTime(data.assay_time))
    }

    override fun C(holder: ItemViewHolder, footerLayout: ExtraLayout) {
        super.C(holder, footerLayout)
        with(holder.itemView) {
            layoutParams.height = dp2px(16)
        }
    }

    fun getCurrentPage() = viewPager?.currentItem

    /**
     * Only stores the greenhouse; the header text and gallery are built from this field in D.
     */
    fun setGreenHouseItem(greenHouseItem: GreenHouseItem?) {
        this.greenHouseItem = greenHouseItem
        K(0)
    }

    override fun D(holder: ItemViewHolder, headLayout: ExtraLayout) {
        super.D(holder, headLayout)
        val context = holder.itemView.context
        val name: String = greenHouseItem?.name ?: ""
        val plotName = name
        holder.m(R.id.greenName, plotName)

        val value = greenHouseItem?.area
        // The area goes through the monitor_farm_size string, and AppConfig then splits the result
        // into a number and a unit. The pair is printed with two decimals, so a parsed value of
        // 3.5 shows as 3.50 followed by the unit.
        var sizeValue = AppConfig.parseSizeValue(context.getString(R.string.monitor_farm_size,value))
        var unit = AppConfig.parseSizeUnit(context.getString(R.string.monitor_farm_size,value))
        holder.m(
            R.id.greenSize,
            context.getString(
                R.string.farm_title_size,
                String.format(
                    "%.2f%s",
                    sizeValue,
                    unit
                )
            )
        )

        val imgFolder: String? = greenHouseItem?.images?.domain
        val images= greenHouseItem?.images?.list
        // A null or empty list shows the placeholder and hides the gallery group.
        if (images.isNullOrEmpty()) {
            holder.r(R.id.emptyImgView, View.VISIBLE)
            holder.r(R.id.group_img, View.GONE)
        } else {
            imageUrls.clear()
            // Each URL is the plain concatenation of domain and path: domain d/ and path a.jpg
            // give d/a.jpg.
            imageUrls.addAll(images.map { "$imgFolder$it" })
            holder.r(R.id.emptyImgView, View.GONE)
            holder.r(R.id.group_img, View.VISIBLE)
            // The adapter is reattached and notified on every bind, so getCount sees the refilled
            // imageUrls.
            holder.q(R.id.ultra_viewpager) { viewPager: ViewPager ->
                this.viewPager = viewPager
                viewPager.adapter = pagerAdapter
                pagerAdapter.notifyDataSetChanged()
            }
        }

        //判断是否可以编辑
        val editVisibility = if (Cache.hasAuth(Auth.AUTH_REPOSITORY_EDIT_OR_DELETE_PLOT)) View.VISIBLE else View.GONE
        holder.r(R.id.btnAdd, editVisibility)
        holder.r(R.id.btnDelete, editVisibility)
        holder.r(R.id.btnUpload, editVisibility)
        holder.r(R.id.btnAddImg, editVisibility)
    }

    private inner class ImagePagerAdapter : PagerAdapter() {
        override fun getCount() = imageUrls.size
        /**
         * instantiateItem returns the ImageView itself as the page key, so a page matches only its
         * own view.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view == `object`
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = AppCompatImageView(container.context)
            imageView.layoutParams = ViewPager.LayoutParams()

            val imageUrl = imageUrls[position]
            ImageLoader.getInstance().loadCropped(imageView, imageUrl)

            // The position is fixed per page, while clickListener is read at tap time, so a
            // listener assigned later still receives taps.
            imageView.setOnClickListener { clickListener?.invoke(imageUrls, position) }
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView(`object` as View)
        }
    }
}

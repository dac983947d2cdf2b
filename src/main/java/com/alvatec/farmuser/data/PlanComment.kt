/*
 * Holds one plan comment and shows it in an item_plan_comment row through ItemViewHolder. convert
 * fills the nickname, time, text and avatar, and builds an image tag flow from the images list.
 * images is not a constructor field, so it must be set before convert runs for any pictures to
 * show.
 */
package com.alvatec.farmuser.data

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

data class PlanComment(
    // 内容
    var content: String?,
    // 创建时间
    var create_at: Long,
    // 农场昵称
    var farm_nickname: String?,
    // id
    var id: Int,
    // 图片
    var image: String?,
    // 语音地址
    var audio: String?,
    // 语音时长
    var audio_time: Long,
    // 发布人id
    var user_id: Int,
    // 用户头像
    var user_image: String?,
) : i {
    override fun getLayoutRes(): Int {
        return R.layout.item_plan_comment
    }

    /**
     * Kept apart from the constructor fields; null or empty hides the whole image flow.
     */
    var images: List<String>? = null

    override fun convert(holder: ItemViewHolder) {
        holder.m(R.id.nickName, farm_nickname ?: "")
        holder.m(R.id.time, remarkTime(create_at))
        holder.n<TextView>(R.id.content) {
            // Null and empty content both give GONE, so no blank text gap is left.
            it.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
            it.text = content
        }

        holder.q<TagFlowLayout>(R.id.imageLayout) {
            val list = images
            if (list.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.adapter = object : TagAdapter<String>(list) {
                    override fun getView(parent: FlowLayout?, position: Int, t: String): View {
                        val root = LayoutInflater.from(it.context).inflate(
                            R.layout.view_item_img, it, false
                        )
                        // Each tag root's id is baseId plus its position, so the third image gets
                        // baseId + 2.
                        val baseId = 2131296520
                        root.id = baseId + position
                        val imageView = root.findViewById<QMUIRadiusImageView>(R.id.image)
                        // Comment images never show the close button from the shared image item
                        // layout.
                        root.findViewById<View>(R.id.btnClose).visibility = View.GONE
                        ImageLoader.getInstance().loadWithDefaults(imageView, t)
                        return root
                    }
                }
                // Passes to holder.i the same baseId + index ids given to the tag roots, one per
                // image.
                for (index in list.indices) {
                    holder.i(2131296520 + index)
                }
            }
        }
        // 头像
        holder.k<ImageView>(R.id.avatar) {
            ImageLoader.getInstance().loadDefaultAvatar(it, user_image)
        }
    }

}

/*
 * Lists CameraInfo entries with a screenshot, a name and controls that depend on the online state.
 * Offline cameras show the status text and hide the play icon, and online ones do the reverse. The
 * label appears only when the camera is online and has a non-empty url, the same url the
 * screenshot is loaded from with 5dp rounded corners.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.CameraInfo
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

/**
 * 视频列表
 */
class VideoAdapter : BaseAdapter<CameraInfo>() {
    override fun convertEmpty(holder: ItemViewHolder) {
        holder.l(butterknife.R.id.title, R.string.empty_video_tips)
        holder.l(R.id.subTitle, R.string.common_empty_subtitle_control_device_list)
    }

    override fun Z(position: Int): Int {
        return R.layout.item_view_video
    }

    override fun convert(holder: ItemViewHolder, data: CameraInfo, position: Int) {
        //在线+图片路径有效
        val hideShoot = !data.isOnline() || data.url.isNullOrEmpty()
        holder.k(R.id.iv_screenshot) {
            ImageLoader.getInstance().loadRoundedCorners(it, data.url, dp2px(5))
        }
        holder.m(R.id.tv_camera_name,data.sn_name)
        holder.r(R.id.tv_status, if (data.isOnline()) View.GONE else View.VISIBLE)
        holder.r(R.id.iv_play_video, if (data.isOnline()) View.VISIBLE else View.GONE)
        holder.r(R.id.tv_label, if (hideShoot) View.GONE else View.VISIBLE)
    }

    override fun x(holder: ItemViewHolder, position: Int) {
        super.x(holder, position)
        holder.i(R.id.iv_gallery)
    }
}

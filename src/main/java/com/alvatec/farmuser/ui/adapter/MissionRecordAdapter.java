/*
 * Fills each task record row with the leader's avatar and name, the greenhouse and pipe location,
 * a finished label, the farming type, the finish time and a read or unread tag, and registers
 * clicks on itemView. Every value is set in both of its cases, so a reused row view keeps nothing
 * from the record it showed before.
 */
package com.alvatec.farmuser.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.alvatec.farmuser.AppConfig;
import com.alvatec.farmuser.bean.NBIMissionDetailBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.toolkit.ImageLoader;
import com.alvatec.farmuser.ui.base.BaseListAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class MissionRecordAdapter extends BaseListAdapter<NBIMissionDetailBean> {
    public MissionRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_view_mission_record;
    }

    @Override
    protected void onBindItem(BaseListAdapter<NBIMissionDetailBean>.ItemHolder holder, int position) {
        // The status text is set to an empty string for unfinished records, which clears any label
        // left from an earlier binding.
        NBIMissionDetailBean bean = getItem(position);
        holder.addOnClickListener(R.id.itemView);
        RecyclerView.LayoutParams params = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams());

        // The else branch is needed because holders are reused; without it, a view that first
        // showed row 0 would keep its 16dp top margin at any other position.
        if (position == 0) {
            params.topMargin = QMUIDisplayHelper.dp2px(context, 16);
        } else {
            params.topMargin = 0;
        }

        ImageView avatar = (ImageView) holder.getView(R.id.avatar);
        // 头像
        ImageLoader.getInstance().loadAvatar(avatar, bean.getLeader_url());
        // 昵称
        holder.setText(R.id.nickName, bean.getLeader_name());

        // 处理时间 左间距设置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.time).getLayoutParams();
        // The time shifts right by 8dp only when a leader name is shown. When StringUtils.isEmpty accepts the
        // name, it sits flush left.
        layoutParams.leftMargin = StringUtils.isEmpty(bean.getLeader_name()) ? 0 : QMUIDisplayHelper.dp2px(context, 8);

        // 大棚管道
        holder.setText(R.id.location, AppConfig.formatLocation(bean.getGreen_house_name(), bean.getPipe_name()));
        // 已完成状态
        holder.setText(R.id.status, bean.isFinished() ? context.getString(R.string.mission_title_finish) : "");
        // 农事类型
        holder.setText(R.id.farming, bean.getFarming_name());
        // 完成时间
        holder.setText(R.id.time, bean.getFinish_time());

        // 是否已读
        AppCompatTextView tagView = (AppCompatTextView) holder.getView(R.id.statusTag);
        // Only the exact string "0" counts as unread. Any other value, including null, shows the
        // green read tag.
        if ("0".equals(bean.getRead())) {
            tagView.setBackgroundResource(R.drawable.role_tag_red_bg);
            tagView.setTextColor(ContextCompat.getColor(context, R.color.app_config_color_tag_red));
            tagView.setText(R.string.mission_record_unread);
        } else {
            tagView.setBackgroundResource(R.drawable.role_tag_bg);
            tagView.setTextColor(ContextCompat.getColor(context, R.color.app_config_color_tag_green));
            tagView.setText(R.string.mission_record_read);
        }
    }
}

/*
 * Fills each greenhouse row with its name, leader, crop summary, area and spacing, and registers
 * clicks on itemView. The crop text is the empty-content string for a null or empty list, the crop
 * name itself for one crop, and a formatted string built from the first crop for more than one.
 */
package com.alvatec.farmuser.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.alvatec.farmuser.AppConfig;
import com.alvatec.farmuser.bean.NBIManageFarmBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.ui.base.BaseListAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 农场管理适配器
 */

public class ManageFarmAdapter extends BaseListAdapter<NBIManageFarmBean> {

    public ManageFarmAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_view_manage_farm;
    }

    @Override
    protected void onBindItem(BaseListAdapter<NBIManageFarmBean>.ItemHolder holder, int position) {
        NBIManageFarmBean farmBean = getItem(position);

        holder.setText(R.id.greenhouseName, farmBean.getGreen_house_name());
        // 负责人
        if (StringUtils.isEmpty(farmBean.getOwner_id())) {
            holder.setVisibility(R.id.leader, View.GONE);
        } else {
            holder.setText(R.id.leader, farmBean.getOwner_name());
            holder.setVisibility(R.id.leader, View.VISIBLE);
        }

        // 种植内容
        holder.setText(R.id.farmingContent, farmBean.getCrop_list() == null || farmBean.getCrop_list().size() == 0 ? context.getString(R.string.greenhouse_title_farming_content_empty) : farmBean.getCrop_list().size() == 1 ? farmBean.getCrop_list().get(0) : context.getString(R.string.greenhouse_title_farming_content_bigger_than_one, farmBean.getCrop_list().get(0)));

        // 大棚面积
        double area = AppConfig.getAreaValue(farmBean.getArea());
        String fareaUnit = AppConfig.getAreaUnit(farmBean.getArea());
        // The area is printed with two decimals followed by the unit, so 3.456 becomes "3.46" plus
        // the unit string. String.format uses the default locale, which may use a comma as the
        // decimal separator.
        holder.setText(R.id.area, String.format("%.2f%s", area, fareaUnit));

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getView(R.id.itemView).getLayoutParams();
        // The first row gets 16dp at the top and later rows 8dp. The bottom margin is set to 0
        // each time because row views are reused.
        params.topMargin = QMUIDisplayHelper.dp2px(this.context, position == 0 ? 16 : 8);
        params.bottomMargin = 0;
        holder.addOnClickListener(R.id.itemView);
    }
}

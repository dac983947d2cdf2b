/*
 * Binds one NBIBoardDetailBean to the item_view_chart_type layout by passing its title and
 * getBgImg() value to the holder, and reflects its isSelected flag in both the selected overlay
 * and the item background.
 */
package com.alvatec.farmuser.bean.model;

import android.view.View;

import com.alvatec.farmuser.bean.NBIBoardDetailBean;
import com.alvatec.farmuser.donglee.R;

import xyz.zpayh.adapter.c;
import xyz.zpayh.adapter.e_2;

public class NBIChartTypeMultiItem extends e_2<NBIBoardDetailBean> {

    public NBIChartTypeMultiItem(NBIBoardDetailBean data) {
        super(R.layout.item_view_chart_type, data);
    }

    @Override
    public void convert(c holder) {
        holder.i(R.id.chartType, mData.title);
        holder.f(R.id.bgView, mData.getBgImg());
        // One flag sets this view's visibility and the item background on the next line, so the
        // two always change together.
        holder.k(R.id.selectedBg, mData.isSelected ? View.VISIBLE : View.GONE);
        holder.c(R.id.itemBg).setBackgroundResource(mData.isSelected ? R.drawable.radius_button_green_bg : R.color.qmui_config_color_white);
    }
}

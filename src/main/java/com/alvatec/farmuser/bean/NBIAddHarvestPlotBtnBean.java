/*
 * Full-width "add plot" button row on the same record-info layout as NBIAddHarvestBean, with a
 * green add icon, blue text and no chevron. Because the layout is shared, convert sets the same
 * properties NBIAddHarvestBean sets, including the accessory type and the detail text.
 */
package com.alvatec.farmuser.bean;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.widget.NBICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class NBIAddHarvestPlotBtnBean implements IMultiItem {
    @Override
    public int getLayoutRes() {
        return R.layout.item_view_harvest_record_info;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        Context context = holder.itemView.getContext();
        QMUICommonListItemView itemInfoView  = (NBICommonListItemView) holder.c(R.id.itemInfo);
        itemInfoView.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.icon_common_add_green));
        itemInfoView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        itemInfoView.setText(context.getResources().getString(R.string.harvest_add_plot));
        itemInfoView.getTextView().setTextColor(ContextCompat.getColor(context,R.color.app_color_blue_2));
        // Null clears any detail text that a previous binding left behind.
        itemInfoView.setDetailText(null);
    }

    @Override
    public int getSpanSize() {
        return 4;
    }
}

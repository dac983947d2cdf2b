/*
 * Grid cell in the harvest photo list that takes one span and sizes its height from the screen
 * width; isAdd decides whether the add icon is shown or hidden.
 */
package com.alvatec.farmuser.bean;

import android.view.View;
import android.view.ViewGroup;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class NBIAddHarvestAddPictureBean implements IMultiItem {

    public boolean isAdd;
    public NBIAddHarvestAddPictureBean(boolean isAdd){
        this.isAdd = isAdd;
    }
    @Override
    public int getLayoutRes() {
        return R.layout.item_view_harvest_add_picture;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        int width = QMUIDisplayHelper.getScreenWidth(holder.itemView.getContext());
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Height is a quarter of the screen width less 8dp; for example, 1080px wide at 3x density
        // gives 270 - 24 = 246px.
        layoutParams.height = width/4 - QMUIDisplayHelper.dpToPx(8);
        holder.itemView.setLayoutParams(layoutParams);
        holder.k(R.id.addImg,isAdd?View.VISIBLE:View.GONE);
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}

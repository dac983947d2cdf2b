/*
 * Sets up the empty greenhouse message with its image and title, and hides the subtitle. Rows
 * whose type is item_view_expand_title get an 8dp top margin to space the groups apart.
 */
package com.alvatec.farmuser.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import xyz.zpayh.adapter.c;
import xyz.zpayh.adapter.i;

public class GreenhouseEmptyAdapter extends i {
    public GreenhouseEmptyAdapter() {
        W(false);
        X(R.layout.view_empty_message);
    }

    @Override
    public void B(c holder) {
        holder.f(R.id.imageView, R.mipmap.icon_empty_farm);
        holder.h(R.id.title, R.string.common_empty_title_greenhouse);
        holder.k(R.id.subTitle, View.GONE);
    }

    @Override
    public void t(c holder, int type) {
        holder.e(R.id.itemFarm, true);

        if (type == R.layout.item_view_expand_title) {
            // 调整分组之间的间距
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // The 8dp is turned into pixels with the application context's display density, not
            // the row view's own context.
            params.topMargin = QMUIDisplayHelper.dp2px(NBIApplication.getContext(), 8);
            holder.itemView.setLayoutParams(params);
        }
    }
}

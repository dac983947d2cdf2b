/*
 * List adapter for country or region rows, each bound from an NBICountryBean's name and
 * mobileTitle. Rows are drawn as a grouped list, with a gap above the first row and no bottom
 * border on the last.
 */
package com.alvatec.farmuser.ui.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.bean.NBICountryBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.ui.base.LoadMoreAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import xyz.zpayh.adapter.c;

public class CountryRegionAdapter extends LoadMoreAdapter<NBICountryBean> {
    public CountryRegionAdapter() {
        i0(false);
    }

    @Override
    public void B(c holder, int position) {
    }

    /**
     * Calls the base version first, then supplies the empty-data text for title and View.GONE for
     * subTitle.
     */
    @Override
    public void I(c holder) {
        super.I(holder);
        holder.i(butterknife.R.id.title, getString(R.string.empty_data));
        holder.k(R.id.subTitle, View.GONE);
    }

    @Override
    public int c0(int position) {
        return R.layout.item_view_country_region;
    }

    /**
     * The margin and the background are set for every position, not only the first and last. Row
     * views are reused, so otherwise a row would keep another position's look. The last row is
     * found by comparing with Z().size() - 1.
     */
    @Override
    public void H(c holder, NBICountryBean bean, int position) {
        android.view.ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
        layoutParams.topMargin = (position == 0 ? QMUIDisplayHelper.dp2px(NBIApplication.getContext(), 16) : 0);
        if (position == Z().size() - 1) {
            holder.itemView.setBackground(ContextCompat.getDrawable(NBIApplication.getContext(), R.drawable.qmui_s_list_item_bg_with_border_none));
        } else {
            holder.itemView.setBackground(ContextCompat.getDrawable(NBIApplication.getContext(), R.drawable.qmui_s_list_item_bg_with_border_bottom_inset_left));
        }
        holder.itemView.setLayoutParams(layoutParams);

        holder.i(R.id.countryName, bean.name);
        holder.i(R.id.countryNumber, bean.mobileTitle);
        holder.e(R.id.itemView, true);
    }
}

/*
 * Shows ButtonItem entries as a grid of buttons, each a third of the screen wide, with the item's
 * title string and its icon drawn above the text.
 */
package com.alvatec.farmuser.ui.adapter;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.ui.base.LoadMoreAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import xyz.zpayh.adapter.c;

public class AddButtonAdapter extends LoadMoreAdapter<AddButtonAdapter.ButtonItem> {

    @Override
    public void B(c helper, int i) {

    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_view_add_btn;
    }

    @Override
    public void onBindItem(c helper, ButtonItem item, int position) {
        int width = QMUIDisplayHelper.getScreenWidth(NBIApplication.getContext());
        // A third of the screen width gives three items per row, for example 360 px each on a 1080
        // px screen. Positions 0 to 2 fill the first row with no top margin, and each item from
        // position 3 on gets a 24-unit top margin to space the later rows.
        helper.itemView.getLayoutParams().width = width / 3;
        ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).topMargin = (position >= 3 ? getDimenPixel(24) : getDimenPixel(0));
        helper.h(R.id.btn, item.titleRes);
        Drawable iconDrawable = getDrawable(item.iconRes);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to its minimum
        // size or the icon would have no area to draw in.
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        ((QMUIAlphaButton) helper.c(R.id.btn)).setCompoundDrawables(null, iconDrawable, null, null);
        helper.e(R.id.btn, true);
    }

    public static class ButtonItem {
        public int iconRes = 0;
        public int titleRes = 0;
        public int extra = 0;

        public ButtonItem(int titleRes, int iconRes, int extra) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.extra = extra;
        }
    }
}

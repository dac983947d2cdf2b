/*
 * Builds an expandable, full-span title row on the item_view_expand_title layout from an
 * ExpandableInfo. It passes the title and an open or closed chevron to the holder, and can apply
 * an optional background drawable.
 */
package com.alvatec.farmuser.bean.model;

import android.graphics.drawable.Drawable;

import com.alvatec.farmuser.donglee.R;

import xyz.zpayh.adapter.c;
import xyz.zpayh.adapter.d_2;
import xyz.zpayh.adapter.k;

public class NBIExpandTitleModel extends d_2<NBIExpandTitleModel.ExpandableInfo> implements k {

    private Drawable mDrawable = null;

    /**
     * Runs the one-argument constructor first and then stores the drawable; with that other
     * constructor, mDrawable stays null and the background is left alone.
     */
    public NBIExpandTitleModel(ExpandableInfo expandableInfo, Drawable mDrawable) {
        this(expandableInfo);
        this.mDrawable = mDrawable;
    }

    public NBIExpandTitleModel(ExpandableInfo expandableInfo) {
        super(R.layout.item_view_expand_title, expandableInfo, Integer.MAX_VALUE);
        setExpandable(true);
    }

    @Override
    public void convert(c holder) {
        holder.i(R.id.expandTitle, mData.title);
        // isOpen true picks the downward chevron mipmap, and false picks the plain chevron
        // drawable.
        holder.f(R.id.expandIcon, mData.isOpen ? R.mipmap.qmui_icon_chevron_down : R.drawable.qmui_icon_chevron);
        if (mDrawable != null) {
            holder.c(R.id.expandableView).setBackground(mDrawable);
        }
    }

    @Override
    public boolean isFullSpan() {
        return true;
    }

    public static class ExpandableInfo {

        public String title;
        public boolean isOpen;

        public ExpandableInfo(String title) {
            this.title = title;
            // New sections start open, so the first bind shows the downward chevron.
            this.isOpen = true;
        }
    }
}

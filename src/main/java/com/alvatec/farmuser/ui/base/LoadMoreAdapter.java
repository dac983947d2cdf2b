/*
 * Base list adapter whose constructor hands a footer layout and an empty-message layout to the
 * base class. It puts a common tip into the empty view's title and toggles a progress view against
 * an end title in the footer. Subclasses get helpers that resolve strings, drawables and dp sizes
 * through the application context, so they need no Context of their own.
 */
package com.alvatec.farmuser.ui.base;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public abstract class LoadMoreAdapter<T> extends xyz.zpayh.adapter.a<T> {

    public LoadMoreAdapter() {
        i0(true);
        n0(R.layout.view_load_more_footer);
        m0(R.layout.view_empty_message);
    }

    @Override
    public void I(xyz.zpayh.adapter.c holder) {
        super.I(holder);
        holder.i(butterknife.R.id.title, getString(R.string.common_empty_tips));
    }

    // Footer: hide the progress, show the end title
    @Override
    public void M(xyz.zpayh.adapter.c holder) {
        holder.k(R.id.progress, View.GONE);
        holder.k(R.id.endTitle, View.VISIBLE);
    }

    // Footer: show the progress, hide the end title
    @Override
    public void P(xyz.zpayh.adapter.c holder) {
        holder.k(R.id.progress, View.VISIBLE);
        holder.k(R.id.endTitle, View.GONE);
    }

    protected String getString(@StringRes int resId, Object... formatArgs) {
        return NBIApplication.getContext().getString(resId, formatArgs);
    }

    protected Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(NBIApplication.getContext(), id);
    }

    protected int getDimenPixel(int id) {
        // The argument is taken as a dp count, not a dimension resource id: passing 16 on a
        // density-2 screen returns 32 pixels.
        return QMUIDisplayHelper.dp2px(NBIApplication.getContext(), id);
    }

}

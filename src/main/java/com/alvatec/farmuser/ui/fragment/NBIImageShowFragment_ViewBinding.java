/*
 * Finds the top bar and the view pager in the inflated layout by id and stores them in the
 * fragment's fields. Each lookup throws, naming the quoted field, if the view is missing or has
 * another type.
 */
package com.alvatec.farmuser.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class NBIImageShowFragment_ViewBinding implements Unbinder {
    @UiThread
    public NBIImageShowFragment_ViewBinding(NBIImageShowFragment target, View source) {
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {}
}

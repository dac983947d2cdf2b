/*
 * Wires NBIChartDetailFragment's fields to views in its layout: a toolbar with back and title
 * views, two tab layouts, a frame container, three chart views and a view pager. Every lookup is
 * required, so the layout must hold each id with a matching type. Otherwise construction throws
 * before the fragment can use any of these fields.
 */
package com.alvatec.farmuser.ui.fragment.board;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.widget.chart.NBIHorizontalChart;
import com.alvatec.farmuser.widget.chart.NBILineChart;
import com.alvatec.farmuser.widget.chart.NBIVerticalBarChart;

public final class NBIChartDetailFragment_ViewBinding implements Unbinder {

    @UiThread
    public NBIChartDetailFragment_ViewBinding(NBIChartDetailFragment target, View source) {
        // The toolbar is looked up without a type check, so any kind of View is accepted there.
        target.toolBar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
        target.backUp = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'backUp'", ImageView.class);
        target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolBarTitle'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        // The id constant comes from the ucrop library's R class; library ids are merged into the
        // app's resources, so this names whichever view in the layout carries the container id.
        target.mFlContainer = Utils.findRequiredViewAsType(source, com.yalantis.ucrop.R.id.container, "field 'mFlContainer'", FrameLayout.class);
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", NBILineChart.class);
        target.mHorizontalChart = Utils.findRequiredViewAsType(source, R.id.horizontalChart, "field 'mHorizontalChart'", NBIHorizontalChart.class);
        target.mVerticalBarChart = Utils.findRequiredViewAsType(source, R.id.verticalChart, "field 'mVerticalBarChart'", NBIVerticalBarChart.class);
        target.mCountTabLayout = Utils.findRequiredViewAsType(source, R.id.countTabLayout, "field 'mCountTabLayout'", TabLayout.class);
        target.mCountTabLayoutContainer = Utils.findRequiredViewAsType(source, R.id.countTabLayoutContainer, "field 'mCountTabLayoutContainer'", FrameLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {}
}

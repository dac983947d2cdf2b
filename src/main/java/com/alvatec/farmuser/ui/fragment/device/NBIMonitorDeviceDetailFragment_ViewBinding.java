/*
 * Connects the monitor detail fragment's seventeen view fields to ids in its layout. They cover
 * the header info labels, a tab segment and a material tab layout, a current-data section, a chart
 * section with a date label and line chart, an empty view and a data info block. Each lookup
 * throws if the id is missing or the view has another type, so renaming any listed id breaks this
 * constructor at runtime. Unlike the Old fragment's binding, ivRefresh is stored here as a field
 * and gets no click listener.
 */
package com.alvatec.farmuser.ui.fragment.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.widget.NBITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBIMonitorDeviceDetailFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIMonitorDeviceDetailFragment_ViewBinding(NBIMonitorDeviceDetailFragment target,
      View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    target.mClBaseInfo = Utils.findRequiredViewAsType(source, R.id.baseInfo, "field 'mClBaseInfo'", ConstraintLayout.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'mTvDeviceName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mTvStatus'", TextView.class);
    target.mTvElectric = Utils.findRequiredViewAsType(source, R.id.electric, "field 'mTvElectric'", TextView.class);
    target.mTvDataFlow = Utils.findRequiredViewAsType(source, R.id.dataFlow, "field 'mTvDataFlow'", TextView.class);
    // ivRefresh is kept as an ImageView field here, so any click handling has to be set up by the
    // fragment itself.
    target.refreshFlow = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'refreshFlow'", ImageView.class);
    target.mTvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.deviceNumber, "field 'mTvDeviceNumber'", TextView.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", NBITabSegment.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    // The nowData and dataContainer ids feed differently named fields; the strings carry the field
    // names for error messages.
    target.mLlNowData = Utils.findRequiredViewAsType(source, R.id.nowData, "field 'mLlNowData'", LinearLayout.class);
    target.nowDataRoot = Utils.findRequiredViewAsType(source, R.id.dataContainer, "field 'nowDataRoot'", ConstraintLayout.class);
    target.chartDataRoot = Utils.findRequiredViewAsType(source, R.id.chartContainer, "field 'chartDataRoot'", ConstraintLayout.class);
    target.mTvDateFrom = Utils.findRequiredViewAsType(source, R.id.dateFrom, "field 'mTvDateFrom'", TextView.class);
    // The chart view is a LineChart from the MPAndroidChart library.
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mLineChart'", LineChart.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mLlEmptyView'", ConstraintLayout.class);
    target.mClDataInfo = Utils.findRequiredViewAsType(source, R.id.dataInfo, "field 'mClDataInfo'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}

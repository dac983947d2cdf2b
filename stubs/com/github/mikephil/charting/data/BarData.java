// Small stand-in for MPAndroidChart (com.github.mikephil.charting): the bar data sets of a BarChart, with the bar width in x units.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData() {
        super();
    }

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<? extends IBarDataSet> dataSets) {
        super(new ArrayList<>(dataSets));
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }
}

// Small stand-in for MPAndroidChart (com.github.mikephil.charting): the line data sets of a LineChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {
    public LineData(List<? extends ILineDataSet> dataSets) {
        super(new ArrayList<>(dataSets));
    }
}

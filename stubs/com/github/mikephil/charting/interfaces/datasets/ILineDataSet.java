// Small stand-in for MPAndroidChart (com.github.mikephil.charting): a line data set as the chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends IDataSet<Entry> {
    LineDataSet.Mode getMode();

    float getLineWidth();

    float getCircleRadius();

    boolean isDrawCirclesEnabled();

    int getCircleColor(int index);
}

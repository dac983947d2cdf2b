// Small stand-in for MPAndroidChart (com.github.mikephil.charting): entries drawn as bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<? extends BarEntry> values, String label) {
        super(values == null ? null : new ArrayList<>(values), label);
    }
}

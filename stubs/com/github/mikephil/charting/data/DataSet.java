// Small stand-in for MPAndroidChart (com.github.mikephil.charting): a labelled list of entries and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mValues;
    private String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    private boolean mDrawValues = true;
    private boolean mHighlightEnabled = true;
    private float mValueTextSize = 10f;
    private int mValueTextColor = Color.BLACK;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() {
        return mValues;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = new ArrayList<>(colors);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int c : colors) mColors.add(c);
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : mValues) min = Math.min(min, e.getY());
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mValues) max = Math.max(max, e.getY());
        return max;
    }

    @Override
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T e : mValues) min = Math.min(min, e.getX());
        return min;
    }

    @Override
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mValues) max = Math.max(max, e.getX());
        return max;
    }
}

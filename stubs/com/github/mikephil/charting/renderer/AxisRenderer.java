// Small stand-in for MPAndroidChart (com.github.mikephil.charting): works out an axis' label values and holds its paints.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class AxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final Transformer mTrans;
    protected final AxisBase mAxis;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLinePaint = new Paint();

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
        mAxis = axis;
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }

    /** Sets the axis range (its own minimum or maximum win over the data's) and its label values. */
    public void computeAxis(float min, float max, boolean inverted) {
        mAxis.calculate(min, max);
        computeAxisValues(mAxis.mAxisMinimum, mAxis.mAxisMaximum);
    }

    /**
     * Forced labels are spread evenly from min to max; otherwise they sit on multiples of a rounded
     * interval (at least the granularity when that is on) inside the range.
     */
    protected void computeAxisValues(float min, float max) {
        int count = mAxis.getLabelCount();
        float range = max - min;
        float[] entries;
        if (count <= 0 || range <= 0f) {
            entries = count <= 0 ? new float[0] : new float[]{min};
        } else if (mAxis.isForceLabelsEnabled()) {
            entries = new float[count];
            float step = count == 1 ? 0f : range / (count - 1);
            for (int i = 0; i < count; i++) entries[i] = min + step * i;
        } else {
            double interval = range / Math.max(1, count - 1);
            double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
            interval = Math.ceil(interval / magnitude) * magnitude;
            if (mAxis.isGranularityEnabled() && interval < mAxis.getGranularity()) {
                interval = mAxis.getGranularity();
            }
            double first = Math.ceil(min / interval) * interval;
            int n = 0;
            for (double v = first; v <= max + interval * 1e-6; v += interval) n++;
            entries = new float[n];
            for (int i = 0; i < n; i++) entries[i] = (float) (first + i * interval);
        }
        mAxis.mEntries = entries;
    }
}

// Small stand-in for MPAndroidChart (com.github.mikephil.charting): draws each bar entry as a rectangle from zero.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws each bar as a rectangle from zero, half the bar width either side of x; the x range always
 * widens by half a bar, where MPAndroidChart does so only with fit bars.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mHighlightFullBarEnabled;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }

    /** Bars are drawn plainly (no values or fitting): this and the next change nothing. */
    public void setFitBars(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    @Override
    protected float[] xRange() {
        float half = mData.getBarWidth() / 2f;
        return new float[]{mData.getXMin() - half, mData.getXMax() + half};
    }

    @Override
    protected float[] yRange() {
        return new float[]{Math.min(0f, mData.getYMin()), Math.max(0f, mData.getYMax())};
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] pts = {e.getX() - half, 0f, e.getX() + half, e.getY()};
                getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
                mRenderPaint.setColor(set.getColor(i));
                canvas.drawRect(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]), Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]), mRenderPaint);
            }
        }
    }
}

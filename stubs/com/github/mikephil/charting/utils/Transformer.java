// Small stand-in for MPAndroidChart (com.github.mikephil.charting): maps chart values to pixels of the content area.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;
    private boolean mHorizontal;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Value ranges that span the content area; a horizontal chart runs x down the height and y along the width. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mXRange = deltaX == 0f ? 1f : deltaX;
        mYMin = yChartMin;
        mYRange = deltaY == 0f ? 1f : deltaY;
    }

    public void setHorizontal(boolean horizontal) {
        mHorizontal = horizontal;
    }

    /** Turns x, y value pairs into pixel positions in place. */
    public void pointValuesToPixel(float[] pts) {
        ViewPortHandler v = mViewPortHandler;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float fx = (pts[i] - mXMin) / mXRange;
            float fy = (pts[i + 1] - mYMin) / mYRange;
            if (mHorizontal) {
                pts[i] = v.contentLeft() + fy * v.contentWidth();
                pts[i + 1] = v.contentTop() + fx * v.contentHeight();
            } else {
                pts[i] = v.contentLeft() + fx * v.contentWidth();
                pts[i + 1] = v.contentBottom() - fy * v.contentHeight();
            }
        }
    }

    /** The value pair under a pixel position. */
    public MPPointF getValuesByTouchPoint(float x, float y) {
        ViewPortHandler v = mViewPortHandler;
        if (mHorizontal) {
            return MPPointF.getInstance(mXMin + (y - v.contentTop()) / v.contentHeight() * mXRange,
                    mYMin + (x - v.contentLeft()) / v.contentWidth() * mYRange);
        }
        return MPPointF.getInstance(mXMin + (x - v.contentLeft()) / v.contentWidth() * mXRange,
                mYMin + (v.contentBottom() - y) / v.contentHeight() * mYRange);
    }
}

// Small stand-in for MPAndroidChart (com.github.mikephil.charting): a bar chart whose bars run left to right, x labels at the left.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * The x labels are always drawn right-aligned just left of the content, whatever the XAxis
 * position, unlike the library.
 */
public class HorizontalBarChart extends BarChart {
    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    @Override
    protected void drawXAxisLabels(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        android.graphics.Paint paint = mXAxisRenderer.getPaintAxisLabels();
        paint.setTextSize(mXAxis.getTextSize());
        paint.setColor(mXAxis.getTextColor());
        float[] pts = new float[2];
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            pts[0] = mXAxis.mEntries[i];
            pts[1] = mAxisLeft.mAxisMinimum;
            mLeftAxisTransformer.pointValuesToPixel(pts);
            Utils.drawXAxisValue(canvas, mXAxis.getFormattedLabel(i), mViewPortHandler.contentLeft() - mXAxis.getXOffset(), pts[1],
                    paint, MPPointF.getInstance(1f, 0.5f), 0f);
        }
    }
}

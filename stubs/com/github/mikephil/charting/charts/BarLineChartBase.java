// Small stand-in for MPAndroidChart (com.github.mikephil.charting): a chart with an x axis and left/right y axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.AxisRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Each draw works the x and left y axes out from the data, sizes the content area from the
 * measured label widths and heights plus 8 dp of padding, and prepares both transformers. It then
 * paints, in this order, the grid background, the left axis's grid lines and labels, the x axis
 * line, the data, the x labels and the markers. The right axis is not computed or drawn here, and
 * the right transformer takes the left axis's range, so data on either axis shares one scale,
 * unlike MPAndroidChart, which scales each axis separately. The zoom setters do nothing, where the
 * library supports pinch, double-tap and scale gestures. A touch picks, among highlight-enabled
 * sets, the entry nearest in x alone, and each marker is drawn at the entry nearest its
 * highlight's x.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected final AxisRenderer mAxisRendererLeft = new AxisRenderer(mViewPortHandler, mLeftAxisTransformer, mAxisLeft);
    protected final Paint mGridBackgroundPaint = new Paint();
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean mDrawGridBackground;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    /** There is no zoom here: this and the next two change nothing. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    protected boolean isHorizontal() {
        return false;
    }

    /** The x range drawn; bar charts widen it by half a bar on each side. */
    protected float[] xRange() {
        return new float[]{mData.getXMin(), mData.getXMax()};
    }

    /** The y range drawn; bar charts take in zero. */
    protected float[] yRange() {
        return new float[]{mData.getYMin(), mData.getYMax()};
    }

    /** Works the axes out from the data, sizes the content area around their labels and draws. */
    @Override
    protected void drawChart(Canvas canvas) {
        float[] x = xRange();
        float[] y = yRange();
        mXAxisRenderer.computeAxis(x[0], x[1], false);
        mAxisRendererLeft.computeAxis(y[0], y[1], false);
        Paint yLabels = mAxisRendererLeft.getPaintAxisLabels();
        yLabels.setTextSize(mAxisLeft.getTextSize());
        yLabels.setColor(mAxisLeft.getTextColor());
        float yLabelWidth = 0f;
        for (int i = 0; i < mAxisLeft.mEntries.length; i++) {
            yLabelWidth = Math.max(yLabelWidth, yLabels.measureText(mAxisLeft.getFormattedLabel(i)));
        }
        float pad = Utils.convertDpToPixel(8f);
        float xLabelSpace = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.mLabelRotatedHeight + mXAxis.getYOffset() : 0f;
        float yLabelSpace = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()
                && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART ? yLabelWidth + mAxisLeft.getXOffset() : 0f;
        float left, bottom, top = pad;
        if (isHorizontal()) {
            left = (mXAxis.isEnabled() ? mXAxis.mLabelRotatedWidth + mXAxis.getXOffset() : 0f) + pad;
            bottom = (mAxisLeft.isEnabled() ? Utils.getLineHeight(yLabels) + mAxisLeft.getYOffset() : 0f) + pad;
        } else {
            left = yLabelSpace + pad;
            bottom = (mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? 0f : xLabelSpace) + pad;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                top += xLabelSpace;
            }
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(left, top, pad, bottom);
        for (Transformer t : new Transformer[]{mLeftAxisTransformer, mRightAxisTransformer}) {
            t.setHorizontal(isHorizontal());
            t.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        }
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        drawYAxis(canvas, yLabels);
        mXAxisRenderer.renderAxisLine(canvas);
        drawData(canvas);
        drawXAxisLabels(canvas);
        drawMarkers(canvas);
    }

    /** Grid lines and labels of the left axis. */
    protected void drawYAxis(Canvas canvas, Paint labels) {
        if (!mAxisLeft.isEnabled()) return;
        Paint grid = new Paint();
        grid.setColor(mAxisLeft.getGridColor());
        float[] pts = new float[2];
        for (int i = 0; i < mAxisLeft.mEntries.length; i++) {
            pts[0] = mXAxis.mAxisMinimum;
            pts[1] = mAxisLeft.mEntries[i];
            mLeftAxisTransformer.pointValuesToPixel(pts);
            String label = mAxisLeft.getFormattedLabel(i);
            if (isHorizontal()) {
                if (mAxisLeft.isDrawGridLinesEnabled()) canvas.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), grid);
                if (mAxisLeft.isDrawLabelsEnabled()) {
                    Utils.drawXAxisValue(canvas, label, pts[0], mViewPortHandler.contentBottom() + mAxisLeft.getYOffset(), labels, MPPointF.getInstance(0.5f, 0f), 0f);
                }
            } else {
                if (mAxisLeft.isDrawGridLinesEnabled()) canvas.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], grid);
                if (mAxisLeft.isDrawLabelsEnabled()) {
                    boolean outside = mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
                    float lx = outside ? mViewPortHandler.contentLeft() - mAxisLeft.getXOffset() : mViewPortHandler.contentLeft() + mAxisLeft.getXOffset();
                    Utils.drawXAxisValue(canvas, label, lx, pts[1], labels, MPPointF.getInstance(outside ? 1f : 0f, 0.5f), 0f);
                }
            }
        }
    }

    protected void drawXAxisLabels(Canvas canvas) {
        mXAxisRenderer.renderAxisLabels(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !mDrawMarkers || mIndicesToHighlight == null) return;
        for (Highlight h : mIndicesToHighlight) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) continue;
            Entry e = entryForX(set, h.getX());
            if (e == null) continue;
            float[] pts = {e.getX(), e.getY()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, pts[0], pts[1]);
        }
    }

    private static Entry entryForX(IDataSet<? extends Entry> set, float x) {
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        }
        return best;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (isEmpty()) return null;
        float xValue = mLeftAxisTransformer.getValuesByTouchPoint(x, y).x;
        Highlight result = null;
        float distance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            Entry e = entryForX(set, xValue);
            if (e != null && Math.abs(e.getX() - xValue) < distance) {
                distance = Math.abs(e.getX() - xValue);
                result = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return result;
    }
}

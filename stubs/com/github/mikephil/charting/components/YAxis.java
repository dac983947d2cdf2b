// Small stand-in for MPAndroidChart (com.github.mikephil.charting): a vertical axis (left or right).
package com.github.mikephil.charting.components;

/**
 * The range is the inherited one, without the library's 10% top and bottom space.
 */
public class YAxis extends AxisBase {
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public YAxisLabelPosition getPosition() {
        return mPosition;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }
}

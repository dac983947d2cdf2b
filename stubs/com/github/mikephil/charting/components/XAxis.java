// Small stand-in for MPAndroidChart (com.github.mikephil.charting): the horizontal axis.
package com.github.mikephil.charting.components;

/**
 * The y offset is 4 raw pixels, where the library converts 4 dp.
 */
public class XAxis extends AxisBase {
    public int mLabelHeight = 1;
    public int mLabelRotatedWidth = 1;
    public int mLabelRotatedHeight = 1;
    protected float mLabelRotationAngle;
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public XAxis() {
        mYOffset = 4f;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

}

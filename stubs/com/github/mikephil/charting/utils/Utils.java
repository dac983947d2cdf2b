// Small stand-in for MPAndroidChart (com.github.mikephil.charting): text and size helpers for drawing.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class Utils {
    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics m = paint.getFontMetrics();
        return m.descent - m.ascent;
    }

    /** Draws a label whose anchor (0..1 of its width and height) sits at x, y, turned by angleDegrees. */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        float width = paint.measureText(text);
        float lineHeight = getLineHeight(paint);
        float left = -width * anchor.x;
        float baseline = -paint.getFontMetrics().ascent - lineHeight * anchor.y;
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        c.save();
        c.translate(x, y);
        if (angleDegrees != 0f) {
            c.rotate(angleDegrees);
        }
        c.drawText(text, left, baseline, paint);
        c.restore();
        paint.setTextAlign(align);
    }
}

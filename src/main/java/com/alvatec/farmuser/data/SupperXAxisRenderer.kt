/*
 * Extends the chart library's X-axis renderer so a label can span two lines. The size pass
 * reserves double label height, and the draw pass splits the label text on a comma.
 */
package com.alvatec.farmuser.data

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class SupperXAxisRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer) : XAxisRenderer(viewPortHandler, xAxis, trans) {
    override fun computeSize() {
        super.computeSize()
        // Doubled plus one so the second line drawn in drawLabel fits below the first.
        mXAxis.mLabelHeight = (mXAxis.mLabelHeight * 2 + 1)
        mXAxis.mLabelRotatedHeight = (mXAxis.mLabelRotatedHeight * 2 + 1)
    }

    override fun drawLabel(c: Canvas, formattedLabel: String, x: Float, posY: Float, anchor: MPPointF, angleDegrees: Float) {
        var pos = posY
        val labelSize = mXAxis.textSize
        val lines = formattedLabel.split(",")
        if (lines.size>1){
            Utils.drawXAxisValue(c, lines[0], x, pos, mAxisLabelPaint, anchor, angleDegrees)
            // The second line sits one text size plus one below the first; only the first two
            // comma pieces are drawn.
            pos += labelSize+1
            Utils.drawXAxisValue(c, lines[1], x, pos, mAxisLabelPaint, anchor, angleDegrees)
        }else{
            Utils.drawXAxisValue(c, formattedLabel, x, pos, mAxisLabelPaint, anchor, angleDegrees)
        }
    }
}

/*
 * One shared instance is reused for every view, which works because the listener holds no state;
 * BottomSheetDialog attaches it to the sheet frame.
 */
package com.alvatec.farmuser.widget.bottomsheet

import android.view.MotionEvent
import android.view.View

/**
 * Consumes every touch event it receives.
 */
internal class TouchBlocker : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    companion object {
        val instance = TouchBlocker()
    }

}

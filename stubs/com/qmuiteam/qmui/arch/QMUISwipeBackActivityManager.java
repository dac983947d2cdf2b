// Small stand-in for com.qmuiteam:arch, which no registry serves. The real manager tracks the activities
// for the swipe-back gesture; this stand-in has no swipe-back gesture, so init has nothing to do.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {
    private QMUISwipeBackActivityManager() {
    }

    /** With no swipe-back gesture there are no activities to track. */
    public static void init(Application application) {
    }
}

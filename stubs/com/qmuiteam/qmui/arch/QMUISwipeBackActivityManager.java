// Small stand-in for com.qmuiteam:arch, which no registry serves. The real manager tracks the activities
// for the swipe-back gesture; this stand-in has no swipe-back gesture, so init only keeps the application.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {
    private static QMUISwipeBackActivityManager sInstance;
    private final Application mApplication;

    private QMUISwipeBackActivityManager(Application application) {
        mApplication = application;
    }

    public static void init(Application application) {
        if (sInstance == null) {
            sInstance = new QMUISwipeBackActivityManager(application);
        }
    }
}

package com.alvatec.farmuser.ui.fragment;

import com.qmuiteam.qmui.widget.dialog.d_2;

// Dialog action that only dismisses the dialog
final class DismissClickListener implements d_2.b {
    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void a(com.qmuiteam.qmui.widget.dialog.c dialog, int index) {
        dialog.dismiss();
    }
}

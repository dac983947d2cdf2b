package com.alvatec.farmuser.ui.fragment.repository;

import com.qmuiteam.qmui.widget.dialog.d_2;

/**
 * Holds no state, so one shared INSTANCE serves every dialog.
 */
final class DismissDialogListener implements d_2.b {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    DismissDialogListener() {}

    @Override
    public final void a(com.qmuiteam.qmui.widget.dialog.c dialog, int index) {
        dialog.dismiss();
    }
}

/*
 * A dialog action listener that only dismisses the dialog it is attached to. It holds no state, so
 * the shared INSTANCE can serve every action.
 */
package com.alvatec.farmuser.ui.fragment.repository;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissDialogListener implements QMUIDialogAction.ActionListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    DismissDialogListener() {}

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}

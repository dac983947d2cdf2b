/*
 * Provides one shared listener, INSTANCE, that any number of QMUI dialog actions can reuse, since
 * it keeps no state between clicks.
 */
package com.alvatec.farmuser.ui.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

// Dialog action that only dismisses the dialog
final class DismissClickListener implements QMUIDialogAction.ActionListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}

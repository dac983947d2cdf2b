/*
 * Single shared dialog-action listener that dismisses the dialog whose action was clicked,
 * ignoring the action index.
 */
package com.alvatec.farmuser.ui.fragment.repository

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object DismissClickListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}

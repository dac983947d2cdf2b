/*
 * Closes whatever QMUI dialog its action belongs to; used as a shared listener for plain confirm
 * buttons.
 */
package com.alvatec.farmuser.ui.fragment.repository

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object DismissDialogListener:QMUIDialogAction.ActionListener{
    override fun onClick(dialog: QMUIDialog?, index: Int) {
        dialog?.dismiss()
    }
}

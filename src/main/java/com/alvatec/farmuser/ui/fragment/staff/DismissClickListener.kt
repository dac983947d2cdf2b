/*
 * Shared dialog action listener that only dismisses the dialog it belongs to; one stateless
 * instance serves every dialog that uses it.
 */
package com.alvatec.farmuser.ui.fragment.staff

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal class DismissClickListener : QMUIDialogAction.ActionListener {

    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }

    companion object {
        val instance = DismissClickListener()
    }
}

/*
 * Reusable dialog action whose click only dismisses the dialog, used for cancel buttons.
 */
package com.alvatec.farmuser.ui.fragment.mine

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object DismissClickListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }

}

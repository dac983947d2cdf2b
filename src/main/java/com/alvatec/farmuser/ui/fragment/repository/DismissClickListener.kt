package com.alvatec.farmuser.ui.fragment.repository

import com.qmuiteam.qmui.widget.dialog.c
import com.qmuiteam.qmui.widget.dialog.d_2

/**
 * The index is ignored, so every action simply dismisses the dialog.
 */
internal object DismissClickListener : d_2.b {
    override fun a(dialog: c, index: Int) {
        dialog.dismiss()
    }
}

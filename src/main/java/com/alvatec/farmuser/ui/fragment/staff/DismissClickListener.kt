package com.alvatec.farmuser.ui.fragment.staff

import com.qmuiteam.qmui.widget.dialog.c
import com.qmuiteam.qmui.widget.dialog.d_2

/**
 * Stateless, so a single shared instance serves every dialog.
 */
internal class DismissClickListener : d_2.b {

    override fun a(dialog: c, index: Int) {
        dialog.dismiss()
    }

    companion object {
        val instance = DismissClickListener()
    }
}

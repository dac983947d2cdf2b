/*
 * Dialog button listener that only dismisses the dialog it was clicked in, shared through one
 * static INSTANCE.
 */
package com.alvatec.farmuser.ui.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

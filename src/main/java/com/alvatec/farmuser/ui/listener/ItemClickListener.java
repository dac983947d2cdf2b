/*
 * Click listener that stores one fixed position. It lets one shared callback serve many views:
 * each click forwards that position together with the clicked view.
 */
package com.alvatec.farmuser.ui.listener;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener{

    final ItemClickCallback callback;
    final int position;

    public ItemClickListener(ItemClickCallback clickCallback, int position) {
        this.callback = clickCallback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback._internalCallbackOnItemClick(position, v);
    }

    public interface ItemClickCallback {
        void _internalCallbackOnItemClick(int position, View v);
    }
}

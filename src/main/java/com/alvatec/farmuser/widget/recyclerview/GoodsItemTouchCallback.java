/*
 * An ItemTouchHelper callback that asks the ItemDraggableCallback, row by row, whether a row may
 * move, and hands each swiped row to it for removal. No row can be dragged to a new place.
 */
package com.alvatec.farmuser.widget.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swiping a goods row to the side removes it from the list; rows the adapter refuses (the header) stay.
 */
public class GoodsItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemDraggableCallback callback;

    public GoodsItemTouchCallback(ItemDraggableCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are START and END, and the drag flags are none; a row that canDrag refuses
        // gets 0, so ItemTouchHelper leaves it alone.
        return callback.canDrag(viewHolder) ? makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END) : 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        callback.onItemRemove(viewHolder);
    }
}

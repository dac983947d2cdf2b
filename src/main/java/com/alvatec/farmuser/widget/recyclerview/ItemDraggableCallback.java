package com.alvatec.farmuser.widget.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows can be swiped away: it says which rows may move and removes the one swiped.
 */
public interface ItemDraggableCallback {
    boolean canDrag(RecyclerView.ViewHolder holder);

    void onItemRemove(RecyclerView.ViewHolder holder);
}

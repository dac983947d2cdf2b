/*
 * Callbacks that a drag-and-swipe helper calls to ask whether an item may be dragged, to move an
 * item between positions and to report a swiped item.
 */
package com.alvatec.farmuser.ui.fragment.quickchannel;

import androidx.recyclerview.widget.RecyclerView;

public abstract interface ItemTouchCallback {
  public abstract boolean onItemMove(int fromPosition, int toPosition);

  public abstract boolean canDragItem(int position);

  public abstract void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction);
}

/*
 * Lets grid items be dragged in any of the four directions, with swiping off, and hands each move
 * to an ItemTouchCallback listener. The listener decides which positions may be dragged and
 * performs the reorder. A mutable flag set by the owner turns long-press dragging on and off and
 * also gates onMove.
 */
package com.alvatec.farmuser.ui.fragment.quickchannel

import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class DragSortCallback(private val listener: ItemTouchCallback,private var longPressDragEnabled:Boolean) :
    ItemTouchHelper.Callback() {
      fun setLongPressDragEnabled(isLongPressDragEnabled:Boolean){
          this.longPressDragEnabled = isLongPressDragEnabled
      }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // A zero result gives the item no movement directions, so ItemTouchHelper never picks up
        // items that the listener refuses.
        if (!listener.canDragItem(viewHolder.adapterPosition)) {
            return 0
        }
        // 拖拽的方向
        //  *@param dragFlags  Directions in which the item can be dragged.
        //  *@param swipeFlags Directions in which the item can be swiped.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        // 侧滑的方向
        val swipeFlags: Int = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ): Boolean {
        // Rejects moves whenever the flag is off, so the listener's onItemMove is reached only
        // while editing is allowed.
        if(longPressDragEnabled==false){
            return false
        }
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        return listener.onItemMove(fromPosition, toPosition)
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, i: Int) {
        super.onSelectedChanged(holder, i)
        Log.d("DragSort", "actionState:${i}")
        // Passes on every action-state change, including the idle state with a null holder that
        // ends a drag.
        listener.onItemSwiped(holder,i)
    }

    /**
     * Swipe flags are 0, so no swipe is ever started; this method only logs.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
          Log.d("DragSort", "onSwiped${i}")
    }
}

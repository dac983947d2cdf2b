/*
 * A LinearSnapHelper that measures each child's offset from the start or end padding edge, picks
 * the child nearest that edge, and scrolls by its offset. It keeps the attached RecyclerView, so
 * findSnapView can tell whether the list can still scroll forward. A scroll listener reports the
 * snapped item's adapter position whenever scrolling goes idle.
 */
package com.alvatec.farmuser.widget.recyclerview

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a list so that an item lines up with its start (or, for Gravity.END, its end) edge, and
 * tells [listener] which item that is once scrolling stops. Unless [snapLastItem], a list scrolled
 * to its end is left there.
 */
class GravitySnapHelper @JvmOverloads constructor(
    private val gravity: Int,
    private val snapLastItem: Boolean = false,
    private val listener: OnItemSelectedListener? = null
) : LinearSnapHelper() {
    private var recyclerView: RecyclerView? = null
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val manager = recyclerView.layoutManager ?: return
            val view = findSnapView(manager) ?: return
            listener?.onItemSelected(recyclerView.getChildAdapterPosition(view))
        }
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Unhooks the listener from any list attached before, so attaching again or passing null
        // does not report to the old list.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
        super.attachToRecyclerView(recyclerView)
    }

    private fun edgeDistance(manager: RecyclerView.LayoutManager, view: View): Int {
        val horizontal = manager.canScrollHorizontally()
        // END and BOTTOM measure from the far padding edge. For example, an item whose right edge
        // is 310 in a 320-wide list with right padding 10 gives 310 - 310 = 0, so it is already
        // aligned; a negative result scrolls backwards.
        return if (gravity == Gravity.END || gravity == Gravity.BOTTOM) {
            if (horizontal) manager.getDecoratedRight(view) - (manager.width - manager.paddingRight)
            else manager.getDecoratedBottom(view) - (manager.height - manager.paddingBottom)
        } else {
            if (horizontal) manager.getDecoratedLeft(view) - manager.paddingLeft
            else manager.getDecoratedTop(view) - manager.paddingTop
        }
    }

    override fun calculateDistanceToFinalSnap(manager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val distance = edgeDistance(manager, targetView)
        return if (manager.canScrollHorizontally()) intArrayOf(distance, 0) else intArrayOf(0, distance)
    }

    override fun findSnapView(manager: RecyclerView.LayoutManager): View? {
        if (manager.childCount == 0) return null
        // atEnd needs an attached list; with none it stays false, and the child nearest the edge
        // is chosen.
        val atEnd = recyclerView?.let { !it.canScrollHorizontally(1) && !it.canScrollVertically(1) } ?: false
        if (!snapLastItem && atEnd) return manager.getChildAt(manager.childCount - 1)
        return (0 until manager.childCount).mapNotNull { manager.getChildAt(it) }
            .minByOrNull { Math.abs(edgeDistance(manager, it)) }
    }
}

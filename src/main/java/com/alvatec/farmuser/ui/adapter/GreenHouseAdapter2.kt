/*
 * Reports two things about a greenhouse list to optional listeners: which group is at the top of
 * the screen, and which sub-houses are checked. GreenHouseScrollListener runs on every scroll of a
 * RecyclerView that uses a LinearLayoutManager. It passes the first visible position to
 * notifyItemSelected, which turns the item at that position into a group id.
 * notifyCheckedSubHouses is called separately and gathers checked SubGreenHouse entries into one
 * list. It hands that list to the checked listener. With no listener set, either call finishes
 * without any effect.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.c
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExpandableItem
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.GreenHouse
import com.alvatec.farmuser.data.SubGreenHouse
import com.alvatec.farmuser.donglee.R

class GreenHouseAdapter2 : c() {

    /**
     * Filled only inside notifyCheckedSubHouses and cleared at the start of each call, so its
     * contents always reflect the most recent call that had a listener.
     */
    private val checkedSubHouses = ArrayList<SubGreenHouse>()
    private var checkedListener: ((List<SubGreenHouse>) -> Unit)? = null
    private var positionListener: ((Int) -> Unit)? = null

    /**
     * Walks back from startPosition to 0 and returns the first ExpandableItem whose subItems hold item, or -1.
     * E.g. a start of 5 with the parent at 2 checks 5, 4 and 3, then returns 2.
     */
    fun findParentPosition(item: i, startPosition: Int): Int {
        // A negative startPosition gives an empty range, so the loop is skipped and -1 is
        // returned.
        for (position in startPosition downTo 0) {
            val subItem = N(position)
            // The comparison with true makes a null subItems count as no match instead of failing.
            if (subItem is ExpandableItem && subItem.subItems?.contains(item) == true) {
                return position
            }
        }
        return -1
    }

    override fun s(holder: ItemViewHolder, position: Int) {
        holder.i(R.id.nbi_widget_id_expand_icon)
    }

    fun setOnCheckedListener(listener: ((List<SubGreenHouse>) -> Unit)?) {
        this.checkedListener = listener
    }

    fun setOnPositionListener(listener: ((Int) -> Unit)?) {
        this.positionListener = listener
    }

    override fun v(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_farm)
        holder.l(R.id.title, R.string.common_empty_title_greenhouse)
        holder.r(R.id.subTitle,View.GONE)
    }

    fun notifyItemSelected(position: Int) {
        val item = N(position)
        if (item is GreenHouse) {
            positionListener?.invoke(item.id)
        } else if (item is SubGreenHouse) {
            val groupId = item.parentId
            positionListener?.invoke(groupId)
        } else {
            // Any item that is neither a GreenHouse nor a SubGreenHouse reports 0, so listeners
            // must treat 0 as "no group".
            positionListener?.invoke(0)
        }
    }

    fun notifyCheckedSubHouses() {
        // When no checked listener is set, nothing is collected and checkedSubHouses keeps its
        // previous contents.
        checkedListener?.let { listener ->
            checkedSubHouses.clear()
            // Checked sub-houses come from a collapsed GreenHouse's list and from SubGreenHouse rows
            // in P() (an expanded group's own rows). The listener gets this reused list, not a copy.
            for (item in P()) {
                // A GreenHouse whose expandable is true adds nothing itself, and a null list is
                // skipped.
                if (item is GreenHouse && !item.expandable) {
                    item.list?.let { subGreenHouses ->
                        for (subGreenHouse in subGreenHouses) {
                            if (subGreenHouse.checked) {
                                checkedSubHouses.add(subGreenHouse)
                            }
                        }
                    }
                } else if(item is SubGreenHouse){
                    if (item.checked) {
                        checkedSubHouses.add(item)
                    }
                }
            }
            checkedListener?.invoke(checkedSubHouses)
        }
    }


    class GreenHouseScrollListener(private val adapter: GreenHouseAdapter2) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }

        /**
         * Fires for every scroll step, so positionListener can receive the same id many times in a
         * row. Layout managers that are not a LinearLayoutManager produce no callback.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // This is RecyclerView.NO_POSITION (-1) when nothing is visible, and it is passed
                // on unchanged.
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                adapter.notifyItemSelected(firstVisibleItemPosition)
            }
        }
    }
}

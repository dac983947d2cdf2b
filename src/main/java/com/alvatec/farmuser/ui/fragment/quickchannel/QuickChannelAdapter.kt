/*
 * Keeps a reorderable set of channels split into a quick group and an other group, held in two
 * lists that must stay in step with the adapter positions. setQuickChannelList and
 * setOtherChannelList load the data. setEditMode then builds a flat display list: an optional edit
 * title, the quick channels, a title, two add items and the other channels. The move and drag
 * methods shift items between the groups by updating both the display order and the backing lists.
 * The quick group holds at most seven channels, so adding an eighth pushes the last quick channel
 * to the front of the other group.
 */
package com.alvatec.farmuser.ui.fragment.quickchannel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.ItemQuickAddChannel
import com.alvatec.farmuser.data.ItemQuickChannel
import com.alvatec.farmuser.data.ItemQuickEditTitle
import com.alvatec.farmuser.data.ItemQuickTitle
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.MainThreadUtils

class QuickChannelAdapter : MultiTypeAdapter(), ItemTouchCallback {
    /**
     * Order in these two lists mirrors the on-screen order, and the `action` field of each item is
     * rewritten whenever it changes group.
     */
    private val quickChannelList = ArrayList<ItemQuickChannel>()
    private val otherChannelList = ArrayList<ItemQuickChannel>()
    private val editTitleItem = ItemQuickEditTitle()
    private val quickTitleItem = ItemQuickTitle()
    private val addQuickItem = ItemQuickAddChannel(0, false)
    private val addOtherItem = ItemQuickAddChannel(1, false)

    private val displayList = ArrayList<i>()

    /**
     * Collects ids whose type is 10 from both lists, quick channels first, so the result ignores
     * which group an item is in.
     */
    fun getQuickIds(): IntArray {

        val ids : MutableList<Int> = quickChannelList.filter { it.type == 10 }
            .map { it.id }.toMutableList()
        ids.addAll(otherChannelList.filter { it.type == 10 }.map { it.id })
        return ids.toIntArray()
    }

    fun getQuickChannelList(): ArrayList<ItemQuickChannel> {
        return quickChannelList
    }

    /**
     * Same as getQuickIds but for type 11.
     */
    fun getOtherIds(): IntArray {
        val ids : MutableList<Int> = quickChannelList.filter { it.type == 11 }
            .map { it.id }.toMutableList()

        ids.addAll(otherChannelList.filter { it.type == 11 }.map { it.id })

        return ids.toIntArray()
    }

    /**
     * 将item从其他频道移动到快捷频道
     */
    fun moveToQuickChannels(view: View, item: ItemQuickChannel, position: Int) {
        V().remove(item)
        V().add(1, item)
        otherChannelList.remove(item)
        item.action = 1
        quickChannelList.add(0, item)

        M(position, 1)
        // Overflow cap: with 8 quick channels the eighth is at position 8. Once it is taken out,
        // the quick title, add items and first other slot fall at 8, 9, 10 and 11, so it is
        // reinserted at 11 and moved to index 0 of the other list.
        val task = if (quickChannelList.size > 7) {
            val first = V().removeAt(8) as i
            V().add(11, first)
            first.let {
                otherChannelList.add(
                    0,
                    quickChannelList.removeAt(7).apply {
                        action = 2
                    }
                )
            }
            M(8, 11)
            Runnable {
                K(1)
                K(11)
            }
        } else {
            Runnable {
                K(1)
            }
        }

        // The follow-up runs 350 ms later through the view's message queue, not immediately.
        view.postDelayed(task, 350)
    }

    /**
     * Appends the item to the end of both the display order and the other list, then marks it with
     * action 2.
     */
    fun moveToOtherChannels(view: View, item: ItemQuickChannel, position: Int) {
        V().remove(item)
        V().add(item)
        quickChannelList.remove(item)
        item.action = 2
        otherChannelList.add(item)

        M(position, itemCount - 1)
        view.postDelayed(
            {
                K(itemCount - 1)
            },
            350
        )
    }

    /**
     * onEach mutates the items in place, so the action values persist on the shared item objects.
     * Action is 1 or 2 in edit mode and 0 otherwise.
     */
    fun setEditMode(edit: Boolean) {
        displayList.clear()

        // All position arithmetic in canDragItem and onItemMove assumes this edit layout: edit
        // title at 0, quick channels at 1..q, then three fixed rows, then other channels from q+4.
        if (edit) {
            displayList.add(editTitleItem)
            displayList.addAll(quickChannelList.onEach {
                it.action = 1
            })
            displayList.add(quickTitleItem)
            addQuickItem.edit = edit
            addOtherItem.edit = edit
            displayList.add(addQuickItem)
            displayList.add(addOtherItem)
            otherChannelList.onEach {
                it.action = 2
            }
        } else {
            displayList.addAll(quickChannelList.onEach { it.action = 0 })
            displayList.add(quickTitleItem)
            addQuickItem.edit = edit
            addOtherItem.edit = edit
            displayList.add(addQuickItem)
            displayList.add(addOtherItem)
            otherChannelList.onEach {
                it.action = 0

            }
        }
        displayList.addAll(otherChannelList)

        p0(displayList)
    }

    /**
     * Draggable positions are the quick channels (1..q) and the other channels (q+4 onward).
     * Positions 0, q+1, q+2 and q+3 are fixed rows.
     */
    override fun canDragItem(position: Int): Boolean {
        return if (position > 0 && position <= quickChannelList.size) {
            true
        } else position >= quickChannelList.size + 4
    }

    /**
     * The branches cover four cases: within quick, within other, quick to other, and other to
     * quick. Any other pair returns true without changing anything.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition > 0 && fromPosition <= quickChannelList.size && toPosition > 0 && toPosition <= quickChannelList.size) {
            V().apply {
                val item = removeAt(fromPosition) as i
                add(toPosition, item)
            }
            quickChannelList.let {
                val item = it.removeAt(fromPosition - 1)
                it.add(toPosition - 1, item)
            }
        } else if (fromPosition > quickChannelList.size + 3 && fromPosition <= otherChannelList.size + quickChannelList.size + 3 &&
            toPosition > quickChannelList.size + 3 && toPosition <= otherChannelList.size + quickChannelList.size + 3
        ) {
            V().apply {
                val item = removeAt(fromPosition) as i
                add(toPosition, item)
            }
            otherChannelList.let {
                // Example: with q=3, position 7 is other index 0 (7-3-3-1).
                val item = it.removeAt(fromPosition - quickChannelList.size - 3 - 1)
                it.add(toPosition - quickChannelList.size - 3 - 1, item)
            }
        } else if (fromPosition > 0 && fromPosition <= quickChannelList.size && toPosition > quickChannelList.size + 3 && toPosition <= otherChannelList.size + quickChannelList.size + 3) {
            // other channels start after the quick channels, the title and the two add items
            val start = quickChannelList.size + 3
            V().apply {
                val item = removeAt(fromPosition) as i
                add(toPosition, item)
            }
            otherChannelList.let {
                val item = quickChannelList.removeAt(fromPosition - 1).apply {
                    action = 2
                }
                it.add(toPosition - start, item)
            }
        } else if (fromPosition > quickChannelList.size + 3 && fromPosition <= otherChannelList.size + quickChannelList.size + 3 && toPosition > 0 && toPosition <= quickChannelList.size + 1) {
            V().apply {
                val item = removeAt(fromPosition) as i
                add(toPosition, item)
            }
            otherChannelList.let {
                val item = it.removeAt(fromPosition - quickChannelList.size - 3 - 1).apply {
                    action = 1
                }
                quickChannelList.add(toPosition - 1, item)
            }

            M(fromPosition, toPosition)
            // Applies the same seven-item cap as moveToQuickChannels, then returns early so the
            // final reposition below is not applied twice.
            if (quickChannelList.size > 7) {
                val first = V().removeAt(8) as i
                V().add(11, first)
                first.let {
                    otherChannelList.add(
                        0,
                        quickChannelList.removeAt(7).apply {
                            action = 2
                        }
                    )
                }
                M(8, 11)
            }
            return true
        } else {
            return true
        }

        M(fromPosition, toPosition)
        return true
    }

    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // Only a swipe at position 0 schedules a delayed call, 250 ms later. Other positions are
        // ignored.
        if (position == 0) {
            MainThreadUtils.postDelayedAction(250) {
                I()
            }
        }
    }

    override fun x(holder: ItemViewHolder, position: Int) {
        super.x(holder, position)
        holder.i(R.id.iv_action)
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list have
     * no effect. setEditMode must run afterwards to rebuild the display.
     */
    fun setOtherChannelList(it: List<ItemQuickChannel>) {
        otherChannelList.run {
            clear()
            addAll(it)
        }
    }

    fun setQuickChannelList(it: List<ItemQuickChannel>) {
        quickChannelList.run {
            clear()
            addAll(it)
        }
    }

    /**
     * Returns the live backing list, so callers can read the current order after drags.
     */
    fun getOtherChannelList(): ArrayList<ItemQuickChannel> = otherChannelList

}

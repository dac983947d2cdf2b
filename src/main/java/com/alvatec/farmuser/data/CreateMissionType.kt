/*
 * Describes one list row that shows a farming category name plus up to eight recently used farming
 * entries from its history, and turns a tapped slot back into its PlanHistory. convert picks which
 * of the eight slots to fill from the history size, and getHistory repeats the same index rule so
 * that each view id resolves to the entry convert placed there. Changing the slot layout in one
 * method means changing it in the other too.
 */
package com.alvatec.farmuser.data

import android.view.View
import android.widget.TextView
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i

import com.alvatec.farmuser.donglee.R

/**
 * Both fields are mutable and convert reads their current values on every call, so reassigning
 * them takes effect on the next bind.
 */
data class CreateMissionType(
    var type: FarmingCate?,
    var history: List<PlanHistory>?
) : i {
  override val layoutRes: Int
    get() = R.layout.item_mission_type

  override fun convert(holder: ItemViewHolder) {
    holder.m( R.id.tv_type, type?.name)

    history?.run {
      // An empty history is treated like a null one (see the elvis branch below): the title,
      // divider and all eight slots get View.GONE.
      if (isEmpty()) {
        holder.r( R.id.tv_common_type_1, View.GONE)
        holder.r( R.id.tv_common_type_2, View.GONE)
        holder.r( R.id.tv_common_type_3, View.GONE)
        holder.r( R.id.tv_common_type_4, View.GONE)
        holder.r( R.id.tv_common_type_5, View.GONE)
        holder.r( R.id.tv_common_type_6, View.GONE)
        holder.r( R.id.tv_common_type_7, View.GONE)
        holder.r( R.id.tv_common_type_8, View.GONE)
        holder.r( R.id.tv_common_type, View.GONE)
        holder.r( R.id.line, View.GONE)
      } else {
        holder.r( R.id.line, View.VISIBLE)
        holder.r( R.id.tv_common_type, View.VISIBLE)
        // With one to four entries only slots 5 to 8 are used and slots 1 to 4 get View.GONE; for
        // example, two entries put entry 0 in slot 5 and entry 1 in slot 6, while slots 7 and 8
        // become INVISIBLE.
        if (size <= 4) {
          holder.r( R.id.tv_common_type_1, View.GONE)
          holder.r( R.id.tv_common_type_2, View.GONE)
          holder.r( R.id.tv_common_type_3, View.GONE)
          holder.r( R.id.tv_common_type_4, View.GONE)
          holder.n(R.id.tv_common_type_5) { view: TextView ->
            view.visibility = View.VISIBLE
            // Direct indexing is safe here because the list is known to be non-empty.
            view.text = this[0].farming_name
          }
          holder.n(R.id.tv_common_type_6) { view: TextView ->
            getOrNull(1)?.let {
              view.visibility = View.VISIBLE
              view.text = it.farming_name
            } ?: run {
              // The text is cleared as well so no earlier name stays on a hidden slot.
              view.visibility = View.INVISIBLE
              view.text = null
            }
          }
          holder.n(R.id.tv_common_type_7) { view: TextView ->
            getOrNull(2)?.let {
              view.visibility = View.VISIBLE
              view.text = it.farming_name
            } ?: run {
              view.visibility = View.INVISIBLE
              view.text = null
            }
          }
          holder.n(R.id.tv_common_type_8) { view: TextView ->
            getOrNull(3)?.let {
              view.visibility = View.VISIBLE
              view.text = it.farming_name
            } ?: run {
              view.visibility = View.INVISIBLE
              view.text = null
            }
          }
        } else {
          // With five or more entries, slots 1 to 5 take entries 0 to 4 by direct index, which is
          // safe since the size is at least 5. Slots 6 to 8 are optional, and entries past index 7
          // are never shown. For example, six entries fill slots 1 to 6 and leave slots 7 and 8
          // INVISIBLE.
          holder.n(R.id.tv_common_type_1) { view: TextView ->
            view.visibility = View.VISIBLE
            view.text = this[0].farming_name
          }
          holder.n(R.id.tv_common_type_2) { view: TextView ->
            view.visibility = View.VISIBLE
            view.text = this[1].farming_name
          }
          holder.n(R.id.tv_common_type_3) { view: TextView ->
            view.visibility = View.VISIBLE
            view.text = this[2].farming_name
          }
          holder.n(R.id.tv_common_type_4) { view: TextView ->
            view.visibility = View.VISIBLE
            view.text = this[3].farming_name
          }
          holder.n(R.id.tv_common_type_5) { view: TextView ->
            view.visibility = View.VISIBLE
            view.text = this[4].farming_name
          }
          holder.n(R.id.tv_common_type_6) { view: TextView ->
            getOrNull(5)?.let {
              view.visibility = View.VISIBLE
              view.text = it.farming_name
            } ?: run {
              view.visibility = View.INVISIBLE
              view.text = null
            }
          }
          holder.n(R.id.tv_common_type_7) { view: TextView ->
            getOrNull(6)?.let {
              view.visibility = View.VISIBLE
              view.text = it.farming_name
            } ?: run {
              view.visibility = View.INVISIBLE
              view.text = null
            }
          }
          holder.n(R.id.tv_common_type_8) { view: TextView ->
            getOrNull(7)?.let {
              view.visibility = View.VISIBLE
              view.text = it.farming_name
            } ?: run {
              view.visibility = View.INVISIBLE
              view.text = null
            }
          }
        }
      }
    } ?: run {
      // A null history takes the same path as an empty one.
      holder.r( R.id.tv_common_type_1, View.GONE)
      holder.r( R.id.tv_common_type_2, View.GONE)
      holder.r( R.id.tv_common_type_3, View.GONE)
      holder.r( R.id.tv_common_type_4, View.GONE)
      holder.r( R.id.tv_common_type_5, View.GONE)
      holder.r( R.id.tv_common_type_6, View.GONE)
      holder.r( R.id.tv_common_type_7, View.GONE)
      holder.r( R.id.tv_common_type_8, View.GONE)
      holder.r( R.id.tv_common_type, View.GONE)
      holder.r( R.id.line, View.GONE)
    }
  }

  /**
   * Returns the entry convert shows in the slot with this view id. It returns null for a null or
   * empty history, an unknown id, or a slot left empty. With three entries, tv_common_type_5 gives
   * entry 0, tv_common_type_8 gives getOrNull(3), which is null, and tv_common_type_1 gives null
   * because slots 1 to 4 are unused.
   */
  fun getHistory(id: Int): PlanHistory? {
    history?.let { les ->
      if (les.isEmpty()) {
        return null
      } else {
        return when (id) {
          R.id.tv_common_type_1 -> if (les.size > 4) les[0] else null
          R.id.tv_common_type_2 -> if (les.size > 4) les[1] else null
          R.id.tv_common_type_3 -> if (les.size > 4) les[2] else null
          R.id.tv_common_type_4 -> if (les.size > 4) les[3] else null
          // Plain indexing is safe because the list is non-empty at this point.
          R.id.tv_common_type_5 -> if (les.size > 4) les[4] else les[0]
          R.id.tv_common_type_6 -> if (les.size > 4) les.getOrNull(5) else les.getOrNull(1)
          R.id.tv_common_type_7 -> if (les.size > 4) les.getOrNull(6) else les.getOrNull(2)
          R.id.tv_common_type_8 -> if (les.size > 4) les.getOrNull(7) else les.getOrNull(3)
          else -> null
        }
      }
    }

    // Reached only when history is null, since both branches inside let return.
    return null
  }
}


/*
GONE	8	该视图不可见，并且不为该视图分配任何空间。
INVISIBLE	4	此视图是不可见的，但它仍然需要和它原先可见一样的空间。
VISIBLE	0	表示该视图可见。
 */

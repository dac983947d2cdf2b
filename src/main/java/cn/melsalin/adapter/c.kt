package cn.melsalin.adapter

import androidx.annotation.LayoutRes

/**
 * The adapter of [i] items with expandable groups ([ExpandableItem]): an expanded group is followed by its
 * sub items (and theirs, when expanded) in the list, so [P] is what is shown.
 */
open class c : MultiTypeAdapter() {
    /** Items added with [expandable][ExpandableItem.expandable] set come with their sub items. */
    private fun flatten(items: List<i>, into: MutableList<i> = ArrayList()): MutableList<i> {
        for (item in items) {
            into.add(item)
            if (item is ExpandableItem && item.expandable) item.getSubItems()?.let { flatten(it, into) }
        }
        return into
    }

    /** How many rows follow an expanded group for its sub items. */
    private fun shownBelow(group: ExpandableItem): Int =
        if (!group.expandable) 0 else group.getSubItems()?.sumOf { 1 + if (it is ExpandableItem) shownBelow(it) else 0 } ?: 0

    fun P(): MutableList<i> = V()

    fun N(position: Int): i? = U(position)

    /** Replaces the items. */
    override fun p0(list: List<i>?) = super.p0(list?.let { flatten(it) })

    fun m0(list: List<i>?) = p0(list)

    /** Appends one item. */
    fun m(item: i) = n(listOf(item))

    /** Appends items. */
    fun n(list: List<i>) {
        val start = Y() + V().size
        val added = flatten(list)
        val wasEmpty = V().isEmpty()
        V().addAll(added)
        if (wasEmpty) I() else notifyItemRangeInserted(start, added.size)
    }

    /** Removes the item at an adapter position, with the sub items shown under it. */
    fun j0(position: Int) {
        val item = N(position) ?: return
        val count = 1 + if (item is ExpandableItem) shownBelow(item) else 0
        val index = position - Y()
        repeat(count) { V().removeAt(index) }
        if (V().isEmpty()) I() else notifyItemRangeRemoved(position, count)
    }

    /** Shows the sub items of the group at an adapter position. */
    fun expand(position: Int) {
        val group = N(position) as? ExpandableItem ?: return
        if (group.expandable) return
        group.expandable = true
        val added = flatten(group.getSubItems() ?: emptyList())
        V().addAll(position - Y() + 1, added)
        notifyItemChanged(position)
        notifyItemRangeInserted(position + 1, added.size)
    }

    /** Hides the sub items of the group at an adapter position. */
    fun collapse(position: Int) {
        val group = N(position) as? ExpandableItem ?: return
        val count = shownBelow(group)
        group.expandable = false
        repeat(count) { V().removeAt(position - Y() + 1) }
        notifyItemChanged(position)
        notifyItemRangeRemoved(position + 1, count)
    }

    fun F(position: Int, payload: Any? = null) = K(position, payload)

    fun refreshItem(position: Int) = F(position)

    fun D() = I()

    /** Adds a header row. */
    fun r(@LayoutRes layoutRes: Int, fullSpan: Boolean = false, spanSize: Int = 0) = w(layoutRes, fullSpan, spanSize)

    /** Adds a footer row. */
    fun p(@LayoutRes layoutRes: Int) = u(layoutRes)

    /** No more data to load. */
    fun b0() = f0()

    // The hooks under this adapter's own names.
    final override fun x(holder: ItemViewHolder, viewType: Int) = s(holder, viewType)

    open fun s(holder: ItemViewHolder, viewType: Int) = bind(holder, viewType)

    open fun bind(holder: ItemViewHolder, viewType: Int) = super.x(holder, viewType)

    final override fun A(holder: ItemViewHolder) = v(holder)

    open fun v(holder: ItemViewHolder) = super.A(holder)

    final override fun D(holder: ItemViewHolder, headLayout: ExtraLayout) = y(holder, headLayout)

    open fun y(holder: ItemViewHolder, headLayout: ExtraLayout) = super.D(holder, headLayout)

    companion object {
        // The compiled default-argument forms (`name$default`): mask bit n takes parameter n's default.
        @JvmStatic
        fun F(adapter: c, position: Int, payload: Any?, mask: Int, marker: Any?) =
            adapter.F(position, if (mask and 2 != 0) null else payload)

        @JvmStatic
        fun h0(adapter: c, enable: Boolean, mask: Int, marker: Any?) = adapter.h0(if (mask and 1 != 0) true else enable)

        @JvmStatic
        fun r(adapter: c, @LayoutRes layoutRes: Int, fullSpan: Boolean, spanSize: Int, mask: Int, marker: Any?) =
            adapter.r(layoutRes, if (mask and 2 != 0) false else fullSpan, if (mask and 4 != 0) 0 else spanSize)
    }
}

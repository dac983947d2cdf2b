package cn.melsalin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

typealias SimpleAdapter<T> = BaseAdapter<T>

/**
 * The list adapter: rows are the headers, then the data (or one empty row when there is none),
 * then the footers (beside the empty row only with [o0]) and a load-more row. Every row's view type
 * is its layout. Positions handed in and out ([U], [K], the click listener) are adapter positions;
 * [Y] is the count of headers shown before the data.
 */
open class BaseAdapter<T> : RecyclerView.Adapter<ItemViewHolder>() {
    private val data = ArrayList<T>()
    private val headers = ArrayList<ExtraLayout>()
    private val footers = ArrayList<ExtraLayout>()
    private var emptyLayout: ExtraLayout? = null
    @LayoutRes
    private var loadMoreLayout = 0
    private var enableEmpty = true
    private var extrasWhenEmpty = false
    private var enableLoadMore = true
    private var loadMoreState = LOAD_IDLE
    private var loadMoreListener: (() -> Unit)? = null
    private var endText: ((Context) -> CharSequence)? = null
    private var clickListener: ((View, Int) -> Unit)? = null
    private var diffCallback: DiffUtil.ItemCallback<T>? = null
    private var host: Host? = null

    /** The screen a list shows in: it may turn the list's load-more off, and a tap on the empty row asks it to retry. */
    interface Host {
        fun isLoadMoreEnabled(): Boolean
        fun onRetry()
    }

    // ---- the rows ----

    private fun showEmpty() = data.isEmpty() && enableEmpty && emptyLayoutRes() != 0
    private fun showExtras() = !showEmpty() || extrasWhenEmpty
    private fun showLoadMore() =
        enableLoadMore && loadMoreListener != null && data.isNotEmpty() && loadMoreLayoutRes() != 0

    private fun emptyLayoutRes() = emptyLayout?.layoutRes ?: CommonAdapter.layoutProvider?.emptyMessageLayout ?: 0
    private fun loadMoreLayoutRes() =
        if (loadMoreLayout != 0) loadMoreLayout else CommonAdapter.layoutProvider?.loadMoreFooterLayout ?: 0

    /** The number of headers shown before the data (or the empty row). */
    fun Y(): Int = headers.size

    private fun footerCount() = if (showExtras()) footers.size else 0
    private fun bodyCount() = if (showEmpty()) 1 else data.size

    override fun getItemCount(): Int = Y() + bodyCount() + footerCount() + if (showLoadMore()) 1 else 0

    private fun headerAt(position: Int) = if (position < Y()) headers[position] else null
    private fun footerAt(position: Int) = (position - Y() - bodyCount()).let { if (it in 0 until footerCount()) footers[it] else null }
    private fun isEmptyRow(position: Int) = showEmpty() && position == Y()
    private fun isLoadMoreRow(position: Int) = showLoadMore() && position == itemCount - 1
    private fun dataIndex(position: Int) = (position - Y()).takeIf { !showEmpty() && it in data.indices }

    override fun getItemViewType(position: Int): Int {
        headerAt(position)?.let { return it.layoutRes }
        if (isEmptyRow(position)) return emptyLayoutRes()
        footerAt(position)?.let { return it.layoutRes }
        if (isLoadMoreRow(position)) return loadMoreLayoutRes()
        return Z(position - Y()).takeIf { it != 0 } ?: CommonAdapter.layoutProvider?.defaultLayout ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = if (viewType != 0) LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        else FrameLayout(parent.context).apply { layoutParams = RecyclerView.LayoutParams(-1, -2) }
        return ItemViewHolder(view).also { holder ->
            holder.clickDispatcher = { v, position -> if (position != RecyclerView.NO_POSITION) clickListener?.invoke(v, position) }
            holder.itemView.setOnClickListener { onRowClick(it, holder.adapterPosition) }
            x(holder, viewType)
        }
    }

    private fun onRowClick(view: View, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        if (dataIndex(position) != null) clickListener?.invoke(view, position)
        else if (isLoadMoreRow(position) && loadMoreState == LOAD_FAILED) setLoadMoreState(LOAD_IDLE)
        else if (isEmptyRow(position)) host?.onRetry()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.boundData = null
        headerAt(position)?.let { return D(holder, it) }
        if (isEmptyRow(position)) return A(holder)
        footerAt(position)?.let { return C(holder, it) }
        if (isLoadMoreRow(position)) return bindLoadMore(holder)
        val index = dataIndex(position) ?: return
        holder.boundData = data[index]
        z(holder, data[index], position)
    }

    private fun bindLoadMore(holder: ItemViewHolder) {
        when (loadMoreState) {
            LOAD_END, LOAD_FAILED -> E(holder)
            else -> H(holder)
        }
        if (loadMoreState == LOAD_IDLE) {
            loadMoreState = LOAD_LOADING
            holder.itemView.post { loadMoreListener?.invoke() }
        }
    }

    /** Grid width of each row: extra rows by their [ExtraLayout], items by [spanSizeOf]. */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        host = runCatching { FragmentManager.findFragment<Fragment>(recyclerView) }.getOrNull() as? Host
        if (host?.isLoadMoreEnabled() == false) enableLoadMore = false
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val extra = headerAt(position) ?: footerAt(position) ?: if (isEmptyRow(position)) emptyLayout else null
                val span = when {
                    extra != null -> if (extra.isFullSpan || extra.spanSize <= 0) manager.spanCount else extra.spanSize
                    isLoadMoreRow(position) || isEmptyRow(position) -> manager.spanCount
                    else -> dataIndex(position)?.let { spanSizeOf(data[it], manager.spanCount) } ?: 1
                }
                return span.coerceIn(1, manager.spanCount)
            }
        }
    }

    /** The columns an item takes in a grid of [spanCount]. */
    protected open fun spanSizeOf(item: T, spanCount: Int): Int = 1

    // ---- what the subclasses override ----

    /** The item layout of the data at [position] (an index into [V]). */
    @LayoutRes
    open fun Z(position: Int): Int = getItemLayoutRes(position)

    @LayoutRes
    open fun getItemLayoutRes(position: Int): Int = getItemLayout(position)

    @LayoutRes
    open fun getItemLayout(viewType: Int): Int = 0

    /** Fills an item row; [position] is the adapter position. */
    open fun z(holder: ItemViewHolder, data: T, position: Int) = convert(holder, data, position)

    open fun convert(holder: ItemViewHolder, data: T, position: Int) {
    }

    /** Called once for each new row of [viewType] (its layout): the place to register clicks with [ItemViewHolder.i]. */
    open fun x(holder: ItemViewHolder, viewType: Int) = hideExtraButtons(holder, viewType)

    open fun hideExtraButtons(holder: BaseViewHolder, position: Int) = bindItem(holder, position)

    open fun bindItem(holder: BaseViewHolder, position: Int) {
    }

    /** Fills the empty row. */
    open fun A(holder: ItemViewHolder) = convertEmpty(holder)

    open fun convertEmpty(holder: ItemViewHolder) = setEmptyView(holder)

    open fun setEmptyView(holder: BaseViewHolder) = fillEmptyView(holder)

    open fun fillEmptyView(holder: BaseViewHolder) {
    }

    /** Fills a header row. */
    open fun D(holder: ItemViewHolder, headLayout: ExtraLayout) = bindHeader(holder, headLayout)

    open fun bindHeader(holder: BaseViewHolder, headLayout: ExtraLayout) {
    }

    /** Fills a footer row. */
    open fun C(holder: ItemViewHolder, footLayout: ExtraLayout) = bindFooter(holder, footLayout)

    open fun bindFooter(holder: BaseViewHolder, footLayout: ExtraLayout) {
    }

    /** Fills the load-more row while more may come. */
    open fun H(holder: ItemViewHolder) {
    }

    /** Fills the load-more row once loading has ended (or failed: a click then retries). */
    open fun E(holder: ItemViewHolder) {
        val text = endText ?: return
        firstTextView(holder.itemView)?.text = text(holder.itemView.context)
    }

    private fun firstTextView(view: View): TextView? = view as? TextView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { firstTextView(group.getChildAt(it)) } }

    // ---- data ----

    /** The data list itself; after changing it call a notify method. */
    fun V(): MutableList<T> = data

    /** The data at an adapter position, or null for other rows. */
    fun U(position: Int): T? = dataIndex(position)?.let { data[it] }

    fun getItem(position: Int): T? = U(position)

    // Collection, not List: subclasses declare their own setItems(List).
    fun setItems(list: Collection<T>?) = p0(list?.toList())

    fun setNewData(list: List<T>?) = p0(list)

    fun setData(list: Collection<T>?) = p0(list?.toList())

    /** Replaces the data; with a [r0] callback only the changed rows are redrawn. */
    open fun p0(list: List<T>?) {
        val callback = diffCallback
        val old = ArrayList(data)
        val new = list ?: emptyList()
        loadMoreState = LOAD_IDLE
        if (callback == null || old.isEmpty() || new.isEmpty()) {
            data.clear()
            data.addAll(new)
            notifyDataSetChanged()
            return
        }
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(o: Int, n: Int) = callback.areItemsTheSame(old[o]!!, new[n]!!)
            override fun areContentsTheSame(o: Int, n: Int) = callback.areContentsTheSame(old[o]!!, new[n]!!)
        })
        data.clear()
        data.addAll(new)
        val offset = Y()
        result.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + offset, count)
            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + offset, count)
            override fun onMoved(from: Int, to: Int) = notifyItemMoved(from + offset, to + offset)
            override fun onChanged(position: Int, count: Int, payload: Any?) =
                notifyItemRangeChanged(position + offset, count, payload)
        })
        if (showLoadMore()) notifyItemChanged(itemCount - 1)
    }

    /** Appends a page of data and lets the load-more row ask for the next one. */
    fun r(list: List<T>?) {
        loadMoreState = LOAD_IDLE
        if (list.isNullOrEmpty()) return notifyDataSetChanged()
        if (data.isEmpty()) {
            data.addAll(list)
            return notifyDataSetChanged()
        }
        val start = Y() + data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
        if (showLoadMore()) notifyItemChanged(itemCount - 1)
    }

    fun addData(item: T) = r(listOf(item))

    /** Removes the row of [item]. */
    fun m0(item: T) {
        val index = data.indexOf(item)
        if (index < 0) return
        data.removeAt(index)
        if (data.isEmpty()) notifyDataSetChanged() else notifyItemRemoved(Y() + index)
    }

    /** Compares items when [p0] replaces the data. */
    fun r0(callback: DiffUtil.ItemCallback<T>) {
        diffCallback = callback
    }

    /** The text the load-more row shows once loading has ended. */
    fun r0(text: (Context) -> CharSequence) {
        endText = text
    }

    // ---- extra rows and switches ----

    /** Adds a header row. */
    fun w(@LayoutRes layoutRes: Int, fullSpan: Boolean = false, spanSize: Int = 0) {
        headers.add(ExtraLayout(layoutRes, fullSpan, spanSize))
        notifyDataSetChanged()
    }

    fun v(@LayoutRes layoutRes: Int, fullSpan: Boolean, spanSize: Int) = w(layoutRes, fullSpan, spanSize)

    fun setHeaderLayout(@LayoutRes layoutRes: Int, fullSpan: Boolean, spanSize: Int) = w(layoutRes, fullSpan, spanSize)

    /** Adds a footer row. */
    fun u(@LayoutRes layoutRes: Int, fullSpan: Boolean = false, spanSize: Int = 0) {
        footers.add(ExtraLayout(layoutRes, fullSpan, spanSize))
        notifyDataSetChanged()
    }

    /** The layout of the empty row (default: the provider's empty message). */
    fun t(@LayoutRes layoutRes: Int, fullSpan: Boolean, spanSize: Int) {
        emptyLayout = ExtraLayout(layoutRes, fullSpan, spanSize)
        notifyDataSetChanged()
    }

    fun q0(@LayoutRes layoutRes: Int) = t(layoutRes, true, 0)

    fun setEmptyLayout(@LayoutRes layoutRes: Int, fullSpan: Boolean, spanSize: Int) = t(layoutRes, fullSpan, spanSize)

    /** The layout of the load-more row (default: the provider's footer). */
    fun s0(@LayoutRes layoutRes: Int) {
        loadMoreLayout = layoutRes
    }

    /** Shows the empty row when there is no data. */
    fun k0(enable: Boolean) {
        enableEmpty = enable
        notifyDataSetChanged()
    }

    var isEnableEmpty: Boolean
        get() = enableEmpty
        set(value) = k0(value)

    /** Keeps footers shown next to the empty row (headers always are). */
    fun o0(enable: Boolean) {
        extrasWhenEmpty = enable
        notifyDataSetChanged()
    }

    var isEnableHeaderFooter: Boolean
        get() = extrasWhenEmpty
        set(value) = o0(value)

    /** Lets the load-more row appear (it needs a [v0] listener too). */
    fun l0(enable: Boolean = true) {
        enableLoadMore = enable
        notifyDataSetChanged()
    }

    fun enableLoadMore() = l0(true)

    /** Called when the load-more row comes into view; answer with [r], [f0] or [g0]. */
    fun v0(listener: () -> Unit) {
        loadMoreListener = listener
    }

    fun setOnLoadMoreListener(listener: () -> Unit) = v0(listener)

    /** No more data: the load-more row shows its end state. */
    fun f0() = setLoadMoreState(LOAD_END)

    fun loadMoreEnd() = f0()

    /** Loading failed: the row shows its end state and a click on it tries again. */
    fun g0() = setLoadMoreState(LOAD_FAILED)

    fun loadMoreFail() = g0()

    /** Ready to load again, e.g. after a refresh. */
    fun h0(enable: Boolean = true) {
        val shown = showLoadMore()
        enableLoadMore = enable
        loadMoreState = LOAD_IDLE
        if (shown != showLoadMore()) notifyDataSetChanged() else setLoadMoreState(LOAD_IDLE)
    }

    private fun setLoadMoreState(state: Int) {
        loadMoreState = state
        if (showLoadMore()) notifyItemChanged(itemCount - 1)
    }

    /** Receives clicks on item rows and on the views registered with [ItemViewHolder.i]: the view and the adapter position. */
    fun u0(listener: (View, Int) -> Unit) {
        clickListener = listener
    }

    /** The same click listener under the other shrunk name several screens call. */
    fun o0(listener: (View, Int) -> Unit) = u0(listener)

    fun setOnItemClickListener(listener: (View, Int) -> Unit) = u0(listener)
    fun setOnItemClick(listener: (View, Int) -> Unit) = u0(listener)
    fun setOnItemChildClickListener(listener: (View, Int) -> Unit) = u0(listener)
    fun setOnItemChildClick(listener: (View, Int) -> Unit) = u0(listener)

    // ---- notify helpers (adapter positions) ----

    fun K(position: Int, payload: Any? = null) = notifyItemChanged(position, payload)

    fun notifyChanged(position: Int) = K(position)

    fun M(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)

    fun O(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart, itemCount)

    fun I() = notifyDataSetChanged()

    companion object {
        private const val LOAD_IDLE = 0
        private const val LOAD_LOADING = 1
        private const val LOAD_END = 2
        private const val LOAD_FAILED = 3

        // The compiled default-argument forms (`name$default`): mask bit n takes parameter n's default.
        @JvmStatic
        fun K(adapter: BaseAdapter<*>, position: Int, payload: Any?, mask: Int, marker: Any?) =
            adapter.K(position, if (mask and 2 != 0) null else payload)

        @JvmStatic
        fun l0(adapter: BaseAdapter<*>, enable: Boolean, mask: Int, marker: Any?) =
            adapter.l0(if (mask and 1 != 0) true else enable)

        @JvmStatic
        fun w(adapter: BaseAdapter<*>, @LayoutRes layoutRes: Int, fullSpan: Boolean, spanSize: Int, mask: Int, marker: Any?) =
            adapter.w(layoutRes, if (mask and 2 != 0) false else fullSpan, if (mask and 4 != 0) 0 else spanSize)
    }
}

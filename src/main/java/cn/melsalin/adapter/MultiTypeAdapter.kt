package cn.melsalin.adapter

/** The adapter of [i] items: each item gives its layout (the view type), fills its row and sets its grid width. */
open class MultiTypeAdapter : BaseAdapter<i>() {
    override fun Z(position: Int): Int = V()[position].layoutRes

    override fun z(holder: ItemViewHolder, data: i, position: Int) = data.convert(holder)

    override fun spanSizeOf(item: i, spanCount: Int): Int = if (item.isFullSpan) spanCount else item.spanSize
}

package cn.melsalin.adapter

import androidx.annotation.LayoutRes

typealias ListItem2 = i

/**
 * An entry of a multi-type list: its layout is its view type, and [convert] fills the row.
 *
 * The items override the layout, span size and full-span flag either as Kotlin properties
 * (`override val layoutRes`) or as getter functions (`override fun getLayoutRes()`). Both forms
 * are declared, each falling back to the other, so either override is the one the adapter reads
 * (the adapter reads the properties); the JVM names keep the two apart.
 */
@Suppress("INAPPLICABLE_JVM_NAME")
interface i {
    @get:JvmName("layoutResValue")
    @get:LayoutRes
    val layoutRes: Int
        get() = getLayoutRes()

    @JvmName("layoutResOf")
    @LayoutRes
    fun getLayoutRes(): Int = layoutRes

    /** Columns taken in a grid; the adapter uses the full width when the item is full span. */
    @get:JvmName("spanSizeValue")
    val spanSize: Int
        get() = getSpanSize()

    @JvmName("spanSizeOf")
    fun getSpanSize(): Int = 1

    @get:JvmName("fullSpanValue")
    val isFullSpan: Boolean
        get() = isFullSpan()

    @JvmName("fullSpanOf")
    fun isFullSpan(): Boolean = false

    fun convert(holder: ItemViewHolder)
}

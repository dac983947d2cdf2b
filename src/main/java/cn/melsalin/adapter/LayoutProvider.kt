package cn.melsalin.adapter

import androidx.annotation.LayoutRes

/** The app-wide layouts of the lists' extra rows. */
interface LayoutProvider {
    @get:LayoutRes
    val loadMoreFooterLayout: Int

    @get:LayoutRes
    val emptyMessageLayout: Int

    /** The row layout for an item that names none (0 gives a blank row). */
    @get:LayoutRes
    val defaultLayout: Int
        get() = 0
}

package cn.melsalin.adapter

import android.view.View

/** A click handler shared by the rows: on each click [tag] is the data of the clicked row. */
class RowClickHandler<T>(private val block: RowClickHandler<T>.(View) -> Unit) {
    var tag: T? = null

    @Suppress("UNCHECKED_CAST")
    internal fun dispatch(data: Any?, view: View) {
        tag = data as T?
        block(view)
    }
}

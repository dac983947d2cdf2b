/*
 * Supplies the list adapter's shared layouts: a load-more footer and an empty-message view, while
 * the default layout keeps the LayoutProvider's own default.
 */
package com.alvatec.farmuser

import androidx.annotation.LayoutRes

import cn.melsalin.adapter.LayoutProvider

import com.alvatec.farmuser.donglee.R

class ListLayoutConfig : LayoutProvider {
    @get:LayoutRes
    override val loadMoreFooterLayout: Int
        get() {
            return R.layout.load_more_footer
        }
    @get:LayoutRes
    override val emptyMessageLayout: Int
        get() = R.layout.view_empty_message

    @get:LayoutRes
    override val defaultLayout: Int
        get() = super.defaultLayout
}

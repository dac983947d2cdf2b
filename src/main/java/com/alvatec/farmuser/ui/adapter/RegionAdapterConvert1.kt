/*
 * Sets a TextView to show a count, hiding it when the count is zero.
 */
package com.alvatec.farmuser.ui.adapter

import android.widget.TextView
import androidx.core.view.isVisible

internal class RegionAdapterConvert1(count: Int) : (TextView) -> Unit {

    override fun invoke(it: TextView) {
        it.isVisible = !(count == 0)
        it.text = "$count"
    }

    private val count: Int = count

}

/*
 * One plot's harvest volume row: the title comes from zone.houseName, an edit text shows volume,
 * and last picks the keyboard action.
 */
package com.alvatec.farmuser.data

import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

data class AddHarvestPlotItem(var volume: String, var zone: UserZone) : i {
    /**
     * Defaults to false, so every row gets the Next action unless its owner marks it as the final
     * one.
     */
    var last: Boolean = false

    override fun getLayoutRes(): Int = R.layout.item_view_haverst_add_plot

    override fun getSpanSize(): Int  = 4

    override fun convert(holder: ItemViewHolder) {
        holder.m(R.id.tv_title, zone.houseName)
        holder.q<AppCompatEditText>(R.id.et_volume) {
            it.imeOptions = if (last) {
                EditorInfo.IME_ACTION_DONE
            } else {
                EditorInfo.IME_ACTION_NEXT
            }
            // Text is replaced only when it differs, so rebinding an unchanged volume keeps the
            // field's current text and cursor.
            if (it.text.toString() != volume) {
                it.setText(volume)
            }
        }
    }
}

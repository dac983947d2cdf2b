/*
 * Forwards what the user types in each row's remark and volume fields to callbacks set by the
 * caller. Remark text goes to textListener as a plain string. Volume text goes to positionListener
 * along with the row's adapter position. Both listeners are nullable properties that are read at
 * the moment of each edit, so they can be assigned or replaced after rows are bound; edits made
 * while a listener is null are dropped.
 */
package com.alvatec.farmuser.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.donglee.R

class AddHarvestAdapter : MultiTypeAdapter() {

    /**
     * Gets the volume text and the row's adapter position, which tells the caller which row's
     * volume changed.
     */
    var positionListener: ((String, Int) -> Unit?)? = null

    override fun x(holder: ItemViewHolder, position: Int) {
        holder.i(R.id.itemInfo)
        holder.i(R.id.btnClose)
        holder.n(R.id.et_remark) { view ->
            view.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // The string template turns a null Editable into the text "null" instead of
                    // skipping the call.
                    textListener?.invoke("$editable")
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?, start: Int, before: Int, count: Int
                ) {
                }
            })
        }
        holder.n(R.id.et_volume) { view ->
            view.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // adapterPosition is read when the edit happens, not when the watcher is
                    // attached, so it follows the row if items shift. It is
                    // RecyclerView.NO_POSITION (-1) while the holder has no position.
                    positionListener?.invoke("$editable", holder.adapterPosition)
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?, start: Int, before: Int, count: Int
                ) {
                }
            })
        }
    }

    /**
     * Gets only the remark text, with no position, so a caller cannot tell from this callback
     * which row's remark changed.
     */
    var textListener: ((String) -> Unit?)? = null

}

/*
 * Sets up the item views of a goods-creation list with three layouts. The head and foot rows get
 * the tap handlers and the CreateGoodsViewModel through holder.o, and the plain value row sends
 * its edits to valueChangeListener. The head and foot branches end with holder.f(), and that
 * result gets the adapter's lifecycleOwner. The value row and any other view type give null and
 * skip that step.
 */
package com.alvatec.farmuser.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner

import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder

import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.data.showSoftInput
import com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView

class CreateGoodsAdapter(
	private val lifecycleOwner: LifecycleOwner,
	private val codeTap: Tap,
	private val unitTap: Tap,
	private val typeTap: Tap,
	private val keeperTap: Tap,
	private val avatarTap: Tap,
	private val deleteAvatarTap: Tap,
	private val uploadTap: Tap,
	val model: CreateGoodsViewModel
) : MultiTypeAdapter() {

	/**
	 * Receives the text after every edit of et_value in an item_simple_2 row. The position passed
	 * with it is holder.adapterPosition, read at the time of the edit rather than when the row was
	 * created.
	 */
	var valueChangeListener: ((s: String, adapterPosition: Int)-> Unit)? = null

	override fun x(
		holder: ItemViewHolder,
		viewType: Int
	) {
		super.x(holder, viewType)
		// the first argument of o() is the generated data-binding variable id
		val binding = when (viewType) {
			R.layout.item_create_goods_head -> {
				holder.o(37, typeTap)
				holder.o(8, avatarTap)
				holder.o(26, deleteAvatarTap)
				holder.o(111, uploadTap)
				holder.o(45, keeperTap)
				holder.o(56, model)
				// Keeps the keeper row's left and right padding, and sets 8 dp above and below its
				// detail text.
				holder.q<QMUICommonListItemView>(R.id.keeperLayout) {
					it.detailTextView.setPadding(
						it.detailTextView.paddingLeft,
						dp2px(8),
						it.detailTextView.paddingRight,
						dp2px(8)
					)
				}

				holder.f()
			}
			R.layout.item_create_goods_foot -> {
				holder.o(36, codeTap)
				holder.o(38, unitTap)
				holder.o(56, model)
				holder.q<SwitchCompat>(R.id.sc_show) {
					// Writes the switch state into model.goodsBatch. Turning the switch on also
					// calls showSoftInput on shelfLifeInput and puts the cursor at the end of its
					// text. If that field is not found, nothing more happens.
					it.setOnCheckedChangeListener { _, isChecked ->
						model.goodsBatch.value = isChecked
						if (isChecked) {
							val edit = holder.c<EditText>(R.id.shelfLifeInput)
							if ( null != edit) {
								edit.showSoftInput()
								edit.setSelection(edit.text.toString().length)
							}
						}
					}
				}
				holder.o(35, Tap {
				})
				holder.f()
			}
			R.layout.item_simple_2 -> {
				holder.n<TextView>(R.id.et_value){
					it.addTextChangedListener(object:TextWatcher{
						override fun beforeTextChanged(
							s: CharSequence?,
							start: Int,
							count: Int,
							after: Int
						) {

						}

						override fun onTextChanged(
							s: CharSequence?,
							start: Int,
							before: Int,
							count: Int
						) {

						}

						override fun afterTextChanged(s: Editable?) {
							valueChangeListener?.invoke(s.toString(), holder.adapterPosition)
						}

					})
				}
				null
			}
			else -> null
		}
		// For item_simple_2 and unknown view types the result is null, so only head and foot rows
		// get the lifecycle owner.
		binding?.apply {
			lifecycleOwner = this@CreateGoodsAdapter.lifecycleOwner
		} ?: return
	}
}

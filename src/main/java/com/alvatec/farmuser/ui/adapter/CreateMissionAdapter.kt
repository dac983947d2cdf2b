/*
 * Holds a mixed list of mission-creation entries and writes values chosen elsewhere into the entry
 * at selectedPosition. The caller must set selectedPosition before each apply call. Every apply
 * method checks that entry's type, returns without change if it does not match, and otherwise
 * changes the entry, calls K on that position and resets selectedPosition to -1. assignWarehouses
 * fills in warehouses for all goods entries at once. Row setup in x attaches text watchers that
 * pass volume, value and content edits to the three listener fields.
 */
package com.alvatec.farmuser.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder

import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.data.CreateMissionGoods
import com.alvatec.farmuser.data.CreateMissionRepeat
import com.alvatec.farmuser.data.CreateMissionUser
import com.alvatec.farmuser.data.EventBatch
import com.alvatec.farmuser.data.FarmingGoods
import com.alvatec.farmuser.data.GoodsStockSel
import com.alvatec.farmuser.data.InPutGoodsUnit
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.kd

class CreateMissionAdapter: MultiTypeAdapter() {

	/**
	 * Gets only the new text of et_content, with no position, unlike the volume and value
	 * listeners.
	 */
	var contentListener: ((String)-> Unit)? = null
	var volumeListener: ((String, Int)-> Unit)? = null
	var valueListener: ((String, Int)-> Unit)? = null

	/**
	 * -1 means no entry is selected. An apply call that matches the entry type sets it back to -1,
	 * and so does resetRepeatSelection on a repeat entry.
	 */
	var selectedPosition : Int = -1

	fun resetRepeatSelection() {
		// Only a repeat entry is refreshed and deselected; for any other type selectedPosition
		// stays as it is.
		if (U(selectedPosition) is CreateMissionRepeat) {
			K(selectedPosition)
			selectedPosition = -1
		}
	}

	fun applyWarehouse(wareHouse: FarmingGoods) {
		if (null != U(selectedPosition) && U(selectedPosition) is CreateMissionGoods) {
			val createMissionGoods = U(selectedPosition) as CreateMissionGoods
			// itemBatch is cleared when no warehouse was set before or when the new warehouse_id
			// differs. Choosing the same warehouse again keeps the batch.
			if ( null == createMissionGoods.wareHouse || createMissionGoods.wareHouse!!.warehouse_id != wareHouse.warehouse_id) {
				createMissionGoods.itemBatch = null
			}
			createMissionGoods.wareHouse = wareHouse
			K(selectedPosition)
			selectedPosition = -1
		}
	}

	fun applyUnit(unit: InPutGoodsUnit) {
		if (null != U(selectedPosition) && U(selectedPosition) is CreateMissionGoods) {
			val createMissionGoods = U(selectedPosition) as CreateMissionGoods
			createMissionGoods.unit = unit
			K(selectedPosition)
			selectedPosition = -1
		}
	}

	fun applyLeader(leader: Staff) {
		if ( null == U(selectedPosition) || U(selectedPosition) !is CreateMissionUser) {
			return
		}
		val createMissionUser = U(selectedPosition) as CreateMissionUser
		createMissionUser.leader = leader

		// A staff member is not kept as both leader and worker: if the new leader's user_id is
		// among the workers, that worker is filtered out. For example, workers 3 and 5 with leader
		// 5 leave only worker 3.
		val exist = createMissionUser.user?.firstOrNull {
			it.user_id == leader.user_id
		}

		if (null != exist) {
			createMissionUser.user = createMissionUser.user?.filter {
				it.user_id != leader.user_id
			}
		}

		K(selectedPosition)
		selectedPosition = -1
	}

	fun applyWorkers(worker: List<Staff>) {
		val item = U(selectedPosition)
		if (null == item || item !is CreateMissionUser) {
			return
		}
		kd("数据:$item")
		item.user = worker
		val leader = item.leader
		// This mirrors applyLeader: a leader who appears in the new worker list is cleared. For
		// example, leader 5 with workers 5 and 7 leaves no leader.
		if (null != leader) {
			val exist = worker.firstOrNull { it.user_id == leader.user_id }
			if (null != exist) {
				item.leader = null
			}
		}
		K(selectedPosition)
		selectedPosition = -1
	}

	fun applyBatch(eventBatch: EventBatch) {
		if ( null == U(selectedPosition) || U(selectedPosition) !is CreateMissionGoods) {
			return
		}
		val createMissionGoods = U(selectedPosition) as CreateMissionGoods
		createMissionGoods.itemBatch = eventBatch.batch
		K(selectedPosition)
		selectedPosition = -1
	}

	fun assignWarehouses(list: List<GoodsStockSel>?) {
		if (list.isNullOrEmpty()) {
			return
		}
		var start = -1
		var len = 0
		// start records the index of the first goods entry and len counts every goods entry. For
		// example, goods at indices 2, 3 and 4 give start 2 and len 3.
		this.V().forEachIndexed { index, any ->
			if (any is CreateMissionGoods) {
				if (start == -1) {
					start = index
				}
				len += 1
				val exist = list.firstOrNull {
					it.goods_id == any.goods.id
				}
				// A warehouse is filled in only when the matching stock record lists exactly one.
				// With none, several or no matching record, the entry keeps its current warehouse.
				if (null != exist && exist.warehouse_list?.size == 1) {
					any.wareHouse = exist.warehouse_list?.get(0)
				}
			}
		}
		if (start != -1) {
			// The range starts at the first goods entry, offset by Y(), and spans len items. It
			// includes entries whose warehouse did not change.
			O(Y() + start, len)
		}
	}

	override fun x(
		holder: ItemViewHolder,
		viewType: Int
	) {
		super.x(holder, viewType)

		holder.i(R.id.tv_type)
		holder.i(R.id.tv_common_type_1)
		holder.i(R.id.tv_common_type_2)
		holder.i(R.id.tv_common_type_3)
		holder.i(R.id.tv_common_type_4)
		holder.i(R.id.tv_common_type_5)
		holder.i(R.id.tv_common_type_6)
		holder.i(R.id.tv_common_type_7)
		holder.i(R.id.tv_common_type_8)
		holder.i(R.id.iv_delete)
		holder.i(R.id.tv_repository)
		holder.i(R.id.tv_unit)
		holder.i(R.id.tv_start_time)
		holder.i(R.id.tv_end_time)

		holder.i(R.id.iv_0)
		holder.i(R.id.iv_1)
		holder.i(R.id.iv_2)
		holder.i(R.id.iv_3)
		holder.i(R.id.iv_4)
		holder.i(R.id.iv_5)
		holder.i(R.id.iv_6)
		holder.i(R.id.iv_7)
		holder.i(R.id.iv_8)

		holder.i(R.id.iv_delete_0)
		holder.i(R.id.iv_delete_1)
		holder.i(R.id.iv_delete_2)
		holder.i(R.id.iv_delete_3)
		holder.i(R.id.iv_delete_4)
		holder.i(R.id.iv_delete_5)
		holder.i(R.id.iv_delete_6)
		holder.i(R.id.iv_delete_7)
		holder.i(R.id.iv_delete_8)

		holder.i(R.id.iv_mic_delete)
		holder.i(R.id.iv_mission_mic)

		holder.i(R.id.iv_leader)
		holder.i(R.id.tv_leader)
		holder.i(R.id.tv_user_label)

		holder.i(R.id.iv_mission_mic)
		holder.i(R.id.iv_mic_delete)
		holder.i(R.id.tv_mic)

		holder.i(R.id.batchAction)

		// Each watcher reports only through afterTextChanged, and a null listener drops the edit.
		holder.n<TextView>(R.id.et_volume){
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
					volumeListener?.invoke(s.toString(), holder.adapterPosition)
				}

			})
		}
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
					valueListener?.invoke(s.toString(), holder.adapterPosition)
				}

			})
		}
		holder.n<TextView>(R.id.et_content) {
			it.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
				}

				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				}

				override fun afterTextChanged(s: Editable?) {
					contentListener?.invoke(s.toString())
				}
			})
		}
	}
}

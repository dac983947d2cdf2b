/*
 * Keeps the full machine list and passes p0 the subset that matches the current keyword and type
 * id. A DiffUtil callback, registered through r0, compares machines by id and shown fields.
 * setKeyword and setTypeId each store their value and re-run applyFilter, so the two filters
 * combine. setMachines replaces the source list and passes it on without applying either filter.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import cn.melsalin.adapter.i
import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.Machine2
import com.alvatec.farmuser.donglee.R
import butterknife.R as ButterknifeR

/**
 * An adapter that lists machines, filtered by keyword and machine type.
 */
class MachineListAdapter : MultiTypeAdapter() {
    private val machines = ArrayList<Machine2>()
    /**
     * -1 means no type filter.
     */
    private var typeId = -1
    private var keyword: String? = null

    init {
        q0(R.layout.view_empty_message)
        r0(MachineDiffCallback())
    }

    override fun A(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_machine)
        holder.l(ButterknifeR.id.title, R.string.common_empty_title_machine)
        holder.r(R.id.subTitle, View.GONE)
    }

    fun setTypeId(typeId: Int) {
        this.typeId = typeId
        applyFilter()
    }

    fun applyFilter() {
        val key = keyword
        // An empty keyword counts as unset. With nothing set, machines itself is passed on. A type
        // id alone filters by type_id, and a keyword filters by case-sensitive substring of
        // machine_name, then by type if one is set. Example: keyword "Trac" with typeId 3 keeps
        // type-3 machines whose name contains "Trac"; "trac" would not match them.
        val result = if (key.isNullOrEmpty() && typeId == -1) {
            machines
        } else if (key.isNullOrEmpty()) {
            machines.filter { it.type_id == typeId }
        } else {
            machines
                .filter {
                    it.machine_name?.contains(key) == true
                }
                .let {
                    if (typeId == -1) {
                        it
                    } else {
                        it.filter { machine ->
                            machine.type_id == typeId
                        }
                    }
                }
        }

        p0(result)
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
        applyFilter()
    }

    fun setMachines(list: List<Machine2>?) {
        machines.clear()
        val newList = if (list.isNullOrEmpty()) {
            null
        } else {
            machines.addAll(list)
            machines
        }
        // Null or empty input reaches p0 as null. The stored keyword and typeId take effect only
        // on the next applyFilter call.
        p0(newList)
    }

    /**
     * areItemsTheSame matches machines by machine_id and other items by equals. areContentsTheSame
     * compares id, name, image and type_name for machines and returns false for any other pair, so
     * non-machine items always count as changed.
     */
    class MachineDiffCallback : DiffUtil.ItemCallback<i>() {
        override fun areItemsTheSame(oldItem: i, newItem: i): Boolean {
            if (oldItem is Machine2 && newItem is Machine2) {
                return oldItem.machine_id == newItem.machine_id
            }
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: i, newItem: i): Boolean {
            if (oldItem is Machine2 && newItem is Machine2) {
                return oldItem.machine_id == newItem.machine_id &&
                        oldItem.machine_name == newItem.machine_name &&
                        oldItem.image == newItem.image &&
                        oldItem.type_name == newItem.type_name
            }
            return false
        }
    }
}

/*
 * Tracks a selection of Machine items in two places that are kept in step: each machine's checked
 * flag and the selectedMachines list. After every setCheckedMachines or toggleSelection call, the
 * selection listener receives that same list instance. maxSelectable sets the selection mode. At
 * 1, picking a new machine replaces the old one. At any other value, picks beyond the cap show a
 * toast and change nothing. Each row whose flag changes has its index in V() passed to K.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.Machine
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

class MachineSelectAdapter :BaseAdapter<Machine>() {

    private var selectionListener: ((ArrayList<Machine>) -> Unit)? = null
    /**
     * The order follows V() after setCheckedMachines and follows the order of picks after
     * toggleSelection.
     */
    private val selectedMachines = ArrayList<Machine>()
    // 为1时单选
    private var maxSelectable : Int = Int.MAX_VALUE

    init {
         q0(R.layout.view_empty_message)

    }

    override fun A(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_machine)
        holder.l(R.id.title, R.string.common_empty_title_machine)
        holder.r(R.id.subTitle,View.GONE)
    }

    override fun Z(position: Int): Int = R.layout.item_view_select_machine

    override fun z(holder: ItemViewHolder, data: Machine, position: Int) {
        holder.m(R.id.titleName, data.name)
        holder.g(R.id.isSelected, data.checked)
    }

    fun setCheckedMachines(machines: List<Machine>?) {
        // With null or an empty list, each machine keeps its current checked flag, and only
        // selectedMachines is rebuilt from V().
        if (machines == null || machines.isEmpty()) {
            selectedMachines.clear()
            for (machine in V()) {
                if (machine.checked) {
                    selectedMachines.add(machine)
                }
            }
        } else {
            // Matching is by id, not by instance, so the caller may pass copies. For example, ids
            // [3, 7] check only the items with id 3 or 7 and uncheck all others. Ids missing from
            // V() are ignored, and maxSelectable is not enforced here.
            val selectedIds = machines.map { it.id }
            for (machine in V()) {
                machine.checked = selectedIds.contains(machine.id)
            }
            // Rebuilt only after every flag is updated, so the list matches the flags.
            selectedMachines.clear()
            for (machine in V()) {
                if (machine.checked) {
                    selectedMachines.add(machine)
                }
            }
        }
        selectionListener?.invoke(selectedMachines)
    }

    fun setOnSelectionChangedListener(listener: ((ArrayList<Machine>) -> Unit)?) {
        this.selectionListener = listener
    }

    fun toggleSelection(machine: Machine?) {
        // A null machine clears the current pick only in single-select mode. In multi-select mode
        // it changes nothing, but the listener still fires.
        if (machine == null) {
            if(maxSelectable==1 && selectedMachines.isNotEmpty()){
                val oldSelectedMachine=selectedMachines[0]
                oldSelectedMachine.checked = false
                selectedMachines.clear()
                this.K(V().indexOf(oldSelectedMachine))
            }

        } else {
            // Membership is decided by equals via indexOf, and a match is treated as a deselect.
            if (selectedMachines.indexOf(machine)== -1) {
                if(maxSelectable==1){
                    if(selectedMachines.isNotEmpty()){
                        val oldSelectedMachine=selectedMachines[0]
                        oldSelectedMachine.checked = false
                        selectedMachines.clear()

                        machine.checked = true
                        selectedMachines.add(machine)
                        // Both the old row and the new row are passed to K, because both flags
                        // changed.
                        this.K(V().indexOf(oldSelectedMachine))
                        this.K(V().indexOf(machine))
                    }else {
                        machine.checked = true
                        selectedMachines.add(machine)
                        this.K(V().indexOf(machine))
                    }
                }else {
                    // Example: with maxSelectable 3 and three machines already picked, a fourth
                    // pick only shows the toast.
                    if (selectedMachines.size >= maxSelectable) {
                        toast(R.string.common_tips_is_max_selected)
                    }else {
                        machine.checked = true
                        selectedMachines.add(machine)
                        this.K(V().indexOf(machine))
                    }
                }
            } else {
                machine.checked = false
                selectedMachines.remove(machine)
                this.K(V().indexOf(machine))
            }
        }
        // Fires after every call, including rejected picks and calls that change nothing.
        selectionListener?.invoke(selectedMachines)
    }
}

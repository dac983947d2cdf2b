/*
 * Loads machines grouped by type from the repository and flattens them into one list of Machine2
 * entries, each stamped with its group's type. Both the grouped and the flat list go to the
 * observer, and a second call fetches all machine types.
 */
package com.alvatec.farmuser.data.viewmodel.machine

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Machine2
import com.alvatec.farmuser.data.MachineList
import com.alvatec.farmuser.data.MachineType
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.retrofit.Repository

class MachineListViewModel(private val repository: Repository, private val context: Context) : ViewModel() {

    fun getAllMachine(observer: Observer<Pair<List<MachineList>, List<Machine2>>>) {
        viewModelScope.safeLaunch(observer, {
            // Each machine is changed in place to carry its group's type_id and type_name, so the
            // same objects appear in both returned lists. Groups whose list is null add nothing:
            // groups A with 2 machines and B with 1 give a flat list of 3.
            it?.let { list ->
                val machine2List: MutableList<Machine2> = mutableListOf()
                list.forEach { machineList ->
                    machineList.list?.forEach {
                        it.type_id = machineList.type_id
                        it.type_name = machineList.type_name
                        machine2List.add(it)
                    }
                }
                list to machine2List
            } ?: let {
                null
            }
        }, {
            repository.getMachineByType()
        })
    }

    fun getMachineAllType(observer: Observer<List<MachineType>>) {
        viewModelScope.safeLaunch(observer, {
            repository.getMachineAllType()
        })
    }


}

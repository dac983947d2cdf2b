/*
 * Backs a screen for picking machines for a plan: it loads all machines, marks which ones start
 * checked, sorts them by the pinyin of their names, keeps the user's picks in selected and saves
 * them back as comma-joined ids. The hide and tips LiveData are mapped from selected, so each new
 * value posted there updates both. Set initSelected before getAllMachine and planId before
 * editPlanMachine.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.promeg.pinyinhelper.Pinyin
import com.alvatec.farmuser.data.Machine
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.donglee.R

class SelectMachineViewModel(private val repository: Repository, private val context: Context) :
    ViewModel() {

    val selected: MutableLiveData<List<Machine>> = MutableLiveData()
    /**
     * True when nothing is selected, including when selected has no value yet.
     */
    val hide: LiveData<Boolean> = Transformations.map(selected) { list ->
        return@map list.isNullOrEmpty()
    }
    val tips: LiveData<String> = Transformations.map(selected) { list ->
        if (list.isNullOrEmpty()) {
            ""
        } else {
            context.resources.getString(R.string.format_mission_title_selected, list.size)
        }
    }

    /**
     * Ids to pre-check on the next load only; getAllMachine clears it after use.
     */
    var initSelected: IntArray? = null

    var planId: Int = 0

    fun editPlanMachine(observer: Observer<Any>) {
        val ids = selected.value
        val builder = StringBuilder()
        ids?.forEach {
            builder.append(it.id).append(",")
        }
        if (builder.isNotEmpty()) {
            // Drops the trailing comma, so ids 3 and 7 give "3,7", and no selection gives an empty
            // string.
            builder.deleteCharAt(builder.length - 1)
        }
        val machines = builder.toString()
        viewModelScope.safeLaunch(observer) {
            repository.editPlanMachine(planId, machines)
        }
    }

    fun getAllMachine(observer: Observer<List<Machine>>) {
        viewModelScope.safeLaunch(observer, {
            // Returns the list sorted by uppercase pinyin; names with no Chinese characters sort
            // by their own uppercase text.
            val selected = initSelected
            //如果初始值不为空
            if (selected != null && selected.isNotEmpty()) {
                it?.forEach { machine ->
                    machine.checked = selected.contains(machine.id)
                    machine.pinyin = Pinyin.toPinyin(machine.name, "").uppercase()
                }
                // Cleared so later reloads start with every machine unchecked rather than
                // reapplying the first preselection.
                initSelected = null
                // sortedBy returns a new list, and this if-else value is what the observer
                // receives.
                it?.sortedBy { data ->
                    data.pinyin
                }
            } else {
                it?.forEach { data ->
                    data.checked = false
                    data.pinyin = Pinyin.toPinyin(data.name, "").uppercase()
                }
                it?.sortedBy { data ->
                    data.pinyin
                }
            }
        }) {
            repository.getAllMachine()
        }
    }

}

/*
 * Records which type attributes were selected when the list opened, so that selection can be
 * restored later, and derives hide and tips from the current selection.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.alvatec.farmuser.data.TypeAttributeSel
import com.alvatec.farmuser.donglee.R

class SelectTypeValueViewModel(
    private val context: Context
) : ViewModel() {
    val selected = MutableLiveData<List<TypeAttributeSel>>()
    val initSelected = ArrayList<Int>().apply { }
    val hide: LiveData<Boolean> = Transformations.map(selected) { list ->
        list == null || list.isNullOrEmpty()
    }
    val tips: LiveData<String> = Transformations.map(selected) { list ->
        if (list == null || list.isNullOrEmpty()) ""
        else context.resources.getString(
            R.string.format_mission_title_selected,
            list.size
        )
    }

    /**
     * Appends the ids of selected items without clearing old ones, so a second call can duplicate
     * ids; for example, ids 1, 2 and 3 with only 2 selected record [2].
     */
    fun initSelected(list: ArrayList<TypeAttributeSel>?) {
        if (list != null) {
            initSelected.addAll(list.filter { it.selected }.map { it.id })
        }
    }

    /**
     * Sets each item's selected flag back to the recorded ids, which undoes any toggles made since
     * then.
     */
    fun resetSelected(list: ArrayList<TypeAttributeSel>?) {
        if (list != null) {
            list.forEach {
                it.selected = initSelected.contains(it.id)
            }
        }
    }

    var parentId = 0
}

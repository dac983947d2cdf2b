package com.alvatec.farmuser.data.viewmodel.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.EditGoodsUnit
import com.alvatec.farmuser.data.EventResultGoodsUnit
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.SelectUnit
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.donglee.R

class SetUnitViewModel(private val repository: Repository, private val context: Context) :
    ViewModel() {

    /**
     * Holds the last unit list fetched; an empty list counts as no cache, so the next getUnit
     * fetches again.
     */
    private var cache: List<SelectUnit>? = null

    // Slot being selected: 0 base, 1 second, 2 third, -1 none
    private var mark = 0

    val isChecked = MutableLiveData<Boolean>()

    private var base = MutableLiveData<SelectUnit?>()
    private var second = MutableLiveData<SelectUnit?>()
    private var third = MutableLiveData<SelectUnit?>()

    val baseUnit: LiveData<String?> = Transformations.map(base) { it?.name }
    val baseUnitTips: LiveData<String> = Transformations.map(baseUnit) {
        it.orEmpty().ifEmpty { context.resources.getString(R.string.repository_hint_please_select_unit) }
    }

    val secondUnit: LiveData<String?> = Transformations.map(second) { it?.name }
    val secondAmount = MutableLiveData<String?>()

    val thirdUnit: LiveData<String?> = Transformations.map(third) { it?.name }
    val thirdAmount = MutableLiveData<String?>()

    /**
     * Setting null gives the sources a value, so the mapped LiveData emit and baseUnitTips shows
     * the hint from the start.
     */
    init {
        base.value = null
        second.value = null
        third.value = null
    }

    /**
     * The first entry is the base unit; amounts are only taken for the second and third. Entries
     * past the third are ignored, and a null or empty list leaves the state untouched.
     */
    fun initUnit(units: List<EditGoodsUnit>?) {

        if (units.isNullOrEmpty()) {
            return
        }

        isChecked.value = units.size > 1

        units[0].run {
            base.value = SelectUnit(id, unit_name, 0)
        }
        if (units.size > 1) {
            units[1].run {
                second.value = SelectUnit(id, unit_name, 0)
                secondAmount.value = amount
            }
        }
        if (units.size > 2) {
            units[2].run {
                third.value = SelectUnit(id, unit_name, 0)
                thirdAmount.value = amount
            }
        }
    }

    /**
     * Hides units already chosen in the other two slots so one unit cannot fill two slots; with
     * mark -1 nothing is hidden.
     */
    fun filter(list: List<SelectUnit>?): List<SelectUnit>? {

        return list?.filter {

            when (mark) {
                0 -> second.value?.id != it.id && third.value?.id != it.id
                1 -> base.value?.id != it.id && third.value?.id != it.id
                2 -> second.value?.id != it.id && base.value?.id != it.id
                else -> true
            }
        }
    }

    fun getUnit(observer: Observer<List<SelectUnit>>) {

        cache.apply {
            if (!this.isNullOrEmpty()) {
                observer.onSuccess(this)
                return
            }
        }

        observer.beforeSuccess {
            cache = it
        }

        safeLaunch(viewModelScope, observer) {
            repository.getUnits()
        }
    }

    fun markFirst() {
        mark = 0
    }

    fun markSecond() {
        mark = 1
    }

    fun markThird() {
        mark = 2
    }

    fun setUnit(unit: SelectUnit?) {

        when (mark) {
            0 -> base
            1 -> second
            2 -> third
            else -> null
        }?.value = unit

        // Clears the slot so a repeat call without a new mark changes nothing.
        mark = -1
    }

    fun save(observer: Observer<EventResultGoodsUnit>) {

        val tempBaseUnit = base.value.apply {
            if (this == null) {
                toast(R.string.repository_hint_please_select_unit)
                return
            }
        }

        // With the switch off, only the base unit is emitted, even if second or third units are
        // still set.
        if (isChecked.value != true) {
            observer.onSuccess(
                EventResultGoodsUnit(
                    listOf(
                        EditGoodsUnit(
                            tempBaseUnit!!.id,
                            null,
                            tempBaseUnit.name
                        )
                    )
                )
            )
            return
        }

        val tempSecondUnit = second.value
        val tempThirdUnit = third.value

        // Either extra slot may be used alone, but each chosen one needs an amount.
        if (tempSecondUnit == null && tempThirdUnit == null) {
            toast(R.string.repository_hint_please_select_second_unit)
            return
        }

        val tempSecondAmount = secondAmount.value
        if (tempSecondUnit != null && tempSecondAmount.isNullOrEmpty()) {
            toast(R.string.repository_hint_please_input_second_unit_1_count)
            return
        }

        val tempThirdAmount = thirdAmount.value
        if (tempThirdUnit != null && tempThirdAmount.isNullOrEmpty()) {
            toast(R.string.repository_hint_please_input_second_unit_2_count)
            return
        }

        val list = ArrayList<EditGoodsUnit>()
        list.add(EditGoodsUnit(tempBaseUnit!!.id, null, tempBaseUnit.name))
        tempSecondUnit?.let {
            list.add(EditGoodsUnit(it.id, tempSecondAmount, it.name))
        }
        tempThirdUnit?.let {
            list.add(EditGoodsUnit(it.id, tempThirdAmount, it.name))
        }

        observer.onSuccess(EventResultGoodsUnit(list))
    }
}

package com.alvatec.farmuser.data.viewmodel.repository

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.melsalin.adapter.i

import com.alvatec.farmuser.data.GoodsType
import com.alvatec.farmuser.data.MachineType
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

class SelectGoodsViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {
    var selected: i? = null
        set(value) {
            // initSelectedId tracks selected. Null or any type other than MachineType or GoodsType
            // gives 0.
            initSelectedId = when (value) {
                is MachineType -> value.id
                is GoodsType -> value.id
                else -> 0
            }
            field = value
        }
    var initSelectedId = 0
    var from = ""
    fun getTypeList(observer: Observer<List<i>>) {
        // Only this exact value loads goods types. Anything else, including the empty default,
        // loads machine types. isGoodsType must use the same string.
        if (from == "FRAGMENT_CREATE_GOODS") {
            safeLaunch(
                viewModelScope,
                observer,
                { it?.castToList<GoodsType, i>() }) { repository.getAllGoodsType() }
        } else {
            safeLaunch(
                viewModelScope,
                observer,
                { it?.castToList<MachineType, i>() }) { repository.getMachineAllType() }
        }

    }

    fun isGoodsType() = from == "FRAGMENT_CREATE_GOODS"

}

/** The same list seen as a list of its items' supertype (goods and machine types are list items). */
@Suppress("UNCHECKED_CAST")
fun <T, R> List<T>.castToList(): List<R> = this as List<R>

/*
 * Fetches, deletes and pages through usage records for one machine chosen by id. Each call runs on
 * the view model scope and reports through the caller's observer.
 */
package com.alvatec.farmuser.data.viewmodel.machine

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.melsalin.adapter.i

import com.alvatec.farmuser.data.MachineDetail
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

/**
 * @description :农机详情页视图模型
 */
class MachineDetailViewModel(private val repository: Repository, private val context: Context) :
    ViewModel() {
    //农机id
    var id = 0
    //记录页码
    var page = 1

    /**
     * Resets paging so that the next getUseHistory call fetches the first page again.
     */
    fun setRefresh() {
        page = 1
    }

    /**
     * 获取农机详情
     */
    fun getMachineDetail(observer: Observer<MachineDetail>) {
        viewModelScope.safeLaunch(observer) {
            repository.getMachineDetail(id)
        }
    }

    /**
     * 删除农机
     */
    fun deleteMachine(observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) {
            repository.deleteMachine(id)
        }
    }

    /**
     * 使用记录
     */
    fun getUseHistory(observer: Observer<List<i>>) {
        // page is advanced only through the observer's beforeSuccess hook, not when the request is
        // sent.
        observer.beforeSuccess {
            page++
        }
        // it?.list takes the list out of the response and yields null when the response is null.
        viewModelScope.safeLaunch(observer, {
            it?.list
        }) {
            repository.getMachineUses(id, page)
        }
    }
}

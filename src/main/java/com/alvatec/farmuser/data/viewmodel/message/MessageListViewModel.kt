/*
 * Loads paged plan or alarm message lists and marks them read, with type choosing plan (0) or
 * alarm (1) and isRead choosing the read or unread list. Both loaders share one page counter. It
 * advances through the observer's beforeSuccess hook and returns to 1 only via setRefresh.
 */
package com.alvatec.farmuser.data.viewmodel.message

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.melsalin.adapter.i

import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.retrofit.Repository

class MessageListViewModel(val repository: Repository, val context: Context) : ViewModel() {

    private var page = 1

    public var type = 0

    var isRead: Boolean = false

    // Start of the current day (UTC), in seconds
    private var todayTime = System.currentTimeMillis() / 1000 / 86400 * 86400

    /**
     * isToday compares create_at with todayTime, which is computed once at construction; e.g.
     * 90000 seconds rounds down to 86400.
     */
    private fun getAlarmList(observer: Observer<List<i>>) {
        observer.beforeSuccess {
            page++
        }
        viewModelScope.safeLaunch(observer, {
            it?.list?.forEach { alarm ->
                alarm.isToday = alarm.create_at >= todayTime
            }
            it?.list
        }) {
            // isRead true requests list kind 2, false kind 1; getPlanList uses the same mapping.
            val type2 = if (isRead) 2 else 1
            repository.getAlarmList(page, type2)
        }
    }

    private fun getPlanList(observer: Observer<List<i>>) {
        observer.beforeSuccess {
            page++
        }
        viewModelScope.safeLaunch(observer, {
            it?.list
        }) {
            val type2 = if (isRead) 2 else 1
            repository.getPlanMsgList(page, type2)
        }
    }

    fun getContent(observer: Observer<List<i>>) {
        // A type other than 0 or 1 starts no request.
        when (type) {
            0 -> {
                getPlanList(observer)
            }

            1 -> {
                getAlarmList(observer)
            }
        }
    }

    fun setRead(id: Int, observer: Observer<Any?>) {
        // Does nothing on the read list; type 0 sends category 3, others category 1.
        if (isRead) return
        viewModelScope.safeLaunch(observer) {
            repository.setRead(if (type == 0) 3 else 1, id)
        }
    }

    fun setReadAll(observer: Observer<Any?>) {
        if (isRead) return
        viewModelScope.safeLaunch(observer) {
            repository.setReadAll(if (type == 0) 3 else 1)
        }
    }

    fun setRefresh() {
        page = 1
    }

}

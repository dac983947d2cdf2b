/*
 * Posts a farm notice taken from the content LiveData, loads paged system messages and marks one
 * as read. The page counter starts at 1, advances through the observer's beforeSuccess hook and
 * resets with setRefresh.
 */
package com.alvatec.farmuser.data.viewmodel.message

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.melsalin.adapter.i

import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.retrofit.Repository

class SystemMsgViewModel(val repository: Repository, val context: Context) : ViewModel() {

    val content = MutableLiveData<String>()

    private var page = 1

    fun addFarmNoticeMsg(observer: Observer<Any?>) {
        // The text is read before launching, and an unset value is sent as an empty string.
        val msg = content.value ?: ""
        viewModelScope.safeLaunch(observer) {
            repository.addFarmNoticeMsg(msg)
        }
    }

    fun getSystemMsg(observer: Observer<List<i>>) {
        observer.beforeSuccess { page++ }
        viewModelScope.safeLaunch(observer, {
            // onEach returns the same list, with each user_image prefixed by the response's
            // image_domain.
            it?.list?.onEach { msg ->
                msg.user_image = it.image_domain + msg.user_image
            }
        }) {
            repository.getSystemMsgList(page)
        }
    }

    fun setRead(id: Int, observer: Observer<Any?>) {
        viewModelScope.safeLaunch(observer) {
            // System messages use read category 2 here.
            repository.setRead(2, id)
        }
    }

    fun setRefresh() {
        page = 1
    }
}

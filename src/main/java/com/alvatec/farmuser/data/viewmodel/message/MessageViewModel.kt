/*
 * Fetches the message overview list from the repository in viewModelScope and passes the outcome
 * to the given observer through safeLaunch, keeping no state.
 */
package com.alvatec.farmuser.data.viewmodel.message

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alvatec.farmuser.data.MessageOverview
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.retrofit.Repository

class MessageViewModel(val repository: Repository,val context: Context): ViewModel() {
    fun overview(observer: Observer<List<MessageOverview>>){
        viewModelScope.safeLaunch(observer){
            repository.overview()
        }
    }

}

/*
 * Thin ViewModel that runs board deletion and the fetch of the user's board list through
 * safeLaunch in viewModelScope, reporting to the caller's Observer.
 */
package com.alvatec.farmuser.data.viewmodel.board

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.BoardTab
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

class MyBoardListViewModel(private val repository: Repository, private val context: Context) :
    ViewModel() {

    /**
     * id goes straight to deleteBoard with no checks.
     */
    fun delete(id: Int, observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) { repository.deleteBoard(id) }
    }

    fun getUserBoardList(observer: Observer<List<BoardTab>>) {
        viewModelScope.safeLaunch(observer) { repository.getUserBoardList() }
    }
}

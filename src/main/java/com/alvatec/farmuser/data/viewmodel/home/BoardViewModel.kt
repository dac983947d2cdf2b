/*
 * Publishes the board screen's quick-channel list as LiveData, built from Cache with a fixed "all"
 * item always last. initChannel seeds Cache when it holds no channels, then fetches farming
 * categories through the repository and hands them to Cache. updateChannel republishes from Cache
 * without fetching.
 */
package com.alvatec.farmuser.data.viewmodel.home

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.BoardTab
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.ItemQuickChannel
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.donglee.R

class BoardViewModel(private val repository: Repository, context: Context) : ViewModel() {
    val data = MutableLiveData<List<ItemQuickChannel>>()

    /**
     * Built once from resources and appended after the cached quick channels on every rebuild.
     */
    private val more = ItemQuickChannel(
        context.getString(R.string.all),
        R.drawable.ic_quick_more,
        R.color.config_color_white,
        0, 0, 0, 0
    )

    fun getAllFarmingCate(observer: Observer<List<FarmingCate>>) {
        viewModelScope.safeLaunch(observer) { repository.getAllFarmingCate() }
    }

    fun getUserBoardList(observer: Observer<List<BoardTab>>) {
        viewModelScope.safeLaunch(observer) { repository.getUserBoardList() }
    }

    fun initChannel() {
        val quick = Cache.quickChannel
        val other = Cache.otherChannel
        // Seeds only when both lists are empty; one non-empty list is kept as is.
        if (quick.isEmpty() && other.isEmpty()) {
            kd("还没初始化数据")
            Cache.initChannel()
        }

        // The first callback also rebuilds the list, passing null to Cache instead of categories.
        getAllFarmingCate(Observer({
            updateQuickChannel(null)
            true
        }, {}, success = {
            updateQuickChannel(it)
        }))
    }

    private fun updateQuickChannel(it: List<FarmingCate>?) {
        Cache.updateQuickChannel(it)
        val list = mutableListOf<ItemQuickChannel>()
        val quick = Cache.quickChannel
        // Resets action on the cached items themselves, so the change stays in Cache.
        quick.forEach { item ->
            item.action = 0
        }
        list.addAll(quick)
        list.add(more)
        data.value = list
    }

    fun updateChannel() {
        val list = mutableListOf<ItemQuickChannel>()
        val quick = Cache.quickChannel
        quick.forEach { item ->
            item.action = 0
        }
        list.addAll(quick)
        list.add(more)
        data.value = list
    }

    var needUpdateTab = ""
}

/*
 * Keeps the cached quick and other channel lists in step with a farming event type and stores
 * user-reordered lists. addOtherChannel reads both lists through the Cache-backed getters. It
 * drops entries of the matching item type whose id is no longer in the event's types, and appends
 * the new ids to the other list only. It then renumbers each list's index and saves both back to
 * Cache. The edit LiveData is turned on by edit(), turned off by cancel(), and reset by save(),
 * which also renumbers and persists whatever lists the screen passes in.
 */
package com.alvatec.farmuser.data.viewmodel.quickchannel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventFarmingType
import com.alvatec.farmuser.data.ItemQuickChannel
import com.alvatec.farmuser.donglee.R

class QuickChannelViewModel(val context: Context) : ViewModel() {

    /**
     * Starts false so the screen opens outside edit mode.
     */
    var edit: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }

    val fertilizeRecord: String = context.getString(R.string.fertilize_record)
    val patrolRecord: String = context.getString(R.string.patrol_record)

    /**
     * Evaluated on every access rather than stored in the ViewModel, so each call reflects
     * whatever Cache holds at that moment.
     */
    val quickChannel
        get() = Cache.quickChannel

    val otherChannel
        get() = Cache.otherChannel

    fun addOtherChannel(type: EventFarmingType) {
        val quickChannelList: MutableList<ItemQuickChannel>
        val otherChannelList: MutableList<ItemQuickChannel>
        // Event type 0 maps to item type 10, and every other value maps to item type 11; both
        // branches otherwise run the same steps.
        if (type.type == 0) {
            val quickChannels = quickChannel
            val otherChannels = otherChannel
            // 查询快捷记录和其他记录中 type == 10 的 item
            val currentEvent = quickChannels.filter { it.type == 10 }
            val otherEvent = otherChannels.filter { it.type == 10 }
            val currentEventIdList = currentEvent.map { it.id }
            val otherEventIdList = otherEvent.map { it.id }
            // 需要从快捷分区移除的 currentEvent item
            val removeCurrentEvent = mutableListOf<ItemQuickChannel>()
            // Example: the event's ids are [1, 2], the quick list holds type-10 ids [1, 3] and the
            // other list holds [4]; then 3 leaves quick, 4 leaves other, and 2 is added to other.
            val allFarmingList = type.types.map { it.id }
            for (item in currentEvent) {
                if (!allFarmingList.contains(item.id)) {
                    removeCurrentEvent.add(item)
                }
            }
            // 需要从其他分区移除的 item
            val removeOtherEvent = otherEvent.filter {
                !allFarmingList.contains(it.id)
            }
            // 需要添加进入其他分区中的 item
            val addOtherEvent = type.types.filter {
                // Ids already present in either list are skipped, so no duplicates appear and
                // entries the user placed in quick stay there.
                !currentEventIdList.contains(it.id) && !otherEventIdList.contains(it.id)
            }.map { data ->
                ItemQuickChannel(data.name ?: "", 0, 0, 10, data.id, 0, 0)
            }
            quickChannelList = quickChannels.toMutableList()
            // The removed items were filtered out of this same list, so removeAll finds them.
            quickChannelList.removeAll(removeCurrentEvent)
            // Renumbering after removal keeps the indices contiguous from 0.
            quickChannelList.forEachIndexed { index, channel ->
                channel.index = index
            }
            otherChannelList = otherChannels.toMutableList()
            otherChannelList.removeAll(removeOtherEvent)
            otherChannelList.addAll(addOtherEvent)
            otherChannelList.forEachIndexed { index, channel ->
                channel.index = index
            }
        } else {
            val quickChannels = quickChannel
            val otherChannels = otherChannel
            // 查询快捷记录和其他记录中 type == 11 的 item
            val currentEvent = quickChannels.filter { it.type == 11 }
            val otherEvent = otherChannels.filter { it.type == 11 }
            val currentEventIdList = currentEvent.map { it.id }
            val otherEventIdList = otherEvent.map { it.id }
            // 需要从快捷分区移除的 currentEvent item
            val removeCurrentEvent = mutableListOf<ItemQuickChannel>()
            val allFarmingList = type.types.map { it.id }
            for (item in currentEvent) {
                if (!allFarmingList.contains(item.id)) {
                    removeCurrentEvent.add(item)
                }
            }
            // 需要从其他分区移除的 item
            val removeOtherEvent = otherEvent.filter {
                !allFarmingList.contains(it.id)
            }
            // 需要添加进入其他分区中的 item
            val addOtherEvent = type.types.filter {
                !currentEventIdList.contains(it.id) && !otherEventIdList.contains(it.id)
            }.map { data ->
                ItemQuickChannel(data.name ?: "", 0, 0, 11, data.id, 0, 0)
            }
            quickChannelList = quickChannels.toMutableList()
            quickChannelList.removeAll(removeCurrentEvent)
            quickChannelList.forEachIndexed { index, channel ->
                channel.index = index
            }
            otherChannelList = otherChannels.toMutableList()
            otherChannelList.removeAll(removeOtherEvent)
            otherChannelList.addAll(addOtherEvent)
            otherChannelList.forEachIndexed { index, channel ->
                channel.index = index
            }
        }
        // Both lists are saved after either branch, so Cache is rewritten even when nothing
        // changed.
        Cache.saveQuickChannel(quickChannelList)
        Cache.saveOtherChannel(otherChannelList)
    }

    fun edit() {
        edit.value = true
    }

    fun cancel() {
        edit.value = false
    }

    fun save(
        quickChannelList: ArrayList<ItemQuickChannel>,
        otherChannelList: ArrayList<ItemQuickChannel>
    ) {
        // Each item's index is rewritten from its list position, so the order of the passed lists
        // becomes the saved order.
        quickChannelList.forEachIndexed { index, itemQuickChannel ->
            itemQuickChannel.index = index
        }
        otherChannelList.forEachIndexed { index, itemQuickChannel ->
            itemQuickChannel.index = index
        }
        Cache.saveQuickChannel(quickChannelList)
        Cache.saveOtherChannel(otherChannelList)
        // Leaves edit mode only after both lists are stored.
        edit.value = false
    }

}

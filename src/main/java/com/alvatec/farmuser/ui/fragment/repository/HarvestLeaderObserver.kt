/*
 * Handles a harvest-created event: clears the board flag, updates the leader through the view
 * model, then resets the registry entry for that event type to null.
 */
package com.alvatec.farmuser.ui.fragment.repository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alvatec.farmuser.data.EventCreateHarvest
import com.alvatec.farmuser.toolkit.LiveDataRegistry

/** Observes a created harvest event and updates the leader from it. */
class HarvestLeaderObserver<T>(private val fragment: NBIAddHarvestFragment) : Observer<T> {
    override fun onChanged(value: T?) {
        // Null values do nothing; any non-null value must be an EventCreateHarvest or the cast
        // throws.
        value?.let {
            val harvest = it as EventCreateHarvest
            if (fragment.viewModel.isBoard.value == true) {
                fragment.viewModel.isBoard.value = false
            }
            // Only a non-null, non-zero id reaches the fragment.
            fragment.viewModel.updateLeader(harvest, com.alvatec.farmuser.data.Observer<Int>(success = {leaderId->
                if (leaderId != null && leaderId != 0) {
                    fragment.onLeaderUpdated(leaderId)
                }
            }))
            LiveDataRegistry.INSTANCE.liveDataCache.run {
                // An existing entry is posted null, applied later on the main thread; otherwise
                // one holding null is registered.
                if (containsKey(EventCreateHarvest::class.java)) {
                    (get(EventCreateHarvest::class.java) as MutableLiveData<Any?>?)?.postValue(null)
                } else {
                    val data = MutableLiveData<Any?>()
                    put(EventCreateHarvest::class.java, data.apply {
                        this.value = null
                    })
                }
            }
        }
    }
}

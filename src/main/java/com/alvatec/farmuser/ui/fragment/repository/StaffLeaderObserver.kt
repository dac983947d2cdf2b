/*
 * Handles a chosen Staff value: asks the view model to update the leader from it, forwards a
 * non-null, non-zero leader id to the fragment, then resets the registry's Staff entry to null.
 */
package com.alvatec.farmuser.ui.fragment.repository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.toolkit.LiveDataRegistry

/** Observes the selected leader and updates the view model. */
class StaffLeaderObserver<T>(private val fragment: NBIAddHarvestFragment) : Observer<T> {
    override fun onChanged(value: T?) {
        // Null values do nothing; a non-null value must be Staff or the cast throws.
        value?.let {
            val leader = it as Staff
            fragment.viewModel.updateLeader(leader, com.alvatec.farmuser.data.Observer<Int>(success = { leaderId ->
                if (leaderId != null && leaderId != 0) {
                    fragment.onLeaderUpdated(leaderId)
                }
            }))
            LiveDataRegistry.INSTANCE.liveDataCache.run {
                // Present entry: null is posted asynchronously; absent: a new entry already
                // holding null is stored.
                if (containsKey(Staff::class.java)) {
                    (get(Staff::class.java) as MutableLiveData<Any?>?)?.postValue(null)
                } else {
                    val data = MutableLiveData<Any?>()
                    put(Staff::class.java, data.apply {
                        this.value = null
                    })
                }
            }
        }
    }
}

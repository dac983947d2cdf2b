package com.alvatec.farmuser.ui.fragment.mission

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alvatec.farmuser.data.EventCreatePlan
import com.alvatec.farmuser.toolkit.LiveDataRegistry

internal class InitEventRegister14<T>(val fragment: CreateMissionFragment) : Observer<T> {
    override fun onChanged(value: T?) {
        value?.let {
            // Null values never get here. A non-EventCreatePlan value throws ClassCastException.
            // A failure ends loading, the loading callback shows the indicator, and success ends
            // loading and redraws the form's first two rows.
            fragment.viewModel.update(value as EventCreatePlan,
                com.alvatec.farmuser.data.Observer<Any?>(CreateMissionFragmentInitEventLambda1(this),
                    CreateMissionFragmentInitEventLambda2(this), InitEventRegister14Lambda3(fragment)))
            // Reset the shared EventCreatePlan event, creating it if not registered yet
            val registry = LiveDataRegistry.INSTANCE
            if (registry.liveDataCache.containsKey(EventCreatePlan::class.java)) {
                (registry.liveDataCache[EventCreatePlan::class.java] as MutableLiveData<Any?>?)?.postValue(null)
            } else {
                // A new entry is cached already holding null, which matches the null posted in the
                // other branch.
                val data = MutableLiveData<Any?>()
                data.value = null
                registry.liveDataCache[EventCreatePlan::class.java] = data
            }
        }
    }
}

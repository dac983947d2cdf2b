package com.alvatec.farmuser.common.helper

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Holds a screen's context and the owner registered with it; the owner is let go when it is destroyed, so the
 * helper never keeps a finished screen alive.
 */
class ContextHelper(val context: Context) {

    var owner: LifecycleOwner? = null
        private set

    fun register(owner: LifecycleOwner) {
        this.owner = owner
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) this.owner = null
        })
    }
}

/*
 * A property delegate that holds a value for a Fragment and drops it when the fragment's own
 * lifecycle, not its view lifecycle, reaches ON_DESTROY. The observer that drops it is added at
 * construction. Reading it before any set, or after destroy, throws IllegalStateException. A set
 * stores the value until the next destroy.
 */
package com.alvatec.farmuser.toolkit

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any>(fragment: Fragment) {
    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                value = null
            }
        })
    }

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return value
            ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")
    }

    operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}

package com.alvatec.farmuser.toolkit

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

// The event bus on LiveDataRegistry's map: one LiveData per event class. A new observer gets the last
// value posted, so a consumer resets an event once it has handled it.

/** The LiveData of clazz, created empty on first use. */
@Suppress("UNCHECKED_CAST")
fun <T> LiveDataRegistry.liveData(clazz: Class<T>): MutableLiveData<T?> =
   liveDataCache.getOrPut(clazz) { MutableLiveData<T?>() } as MutableLiveData<T?>

/** Posts value under T's class; a new LiveData gets it at once, so that call must come from the main thread. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> LiveDataRegistry.post(value: T?) {
   val liveData = liveDataCache[T::class.java] as MutableLiveData<T?>?
   if (liveData != null) liveData.postValue(value) else liveDataCache[T::class.java] = MutableLiveData(value)
}

/** Marks the event of clazz handled: posts null. */
fun LiveDataRegistry.reset(clazz: Class<*>) = liveData(clazz).postValue(null)

/** The observer gets every value, null (an event already handled) included. */
inline fun <reified T> LiveDataRegistry.observe(lifecycleOwner: LifecycleOwner, observer: Observer<T?>) =
   liveData(T::class.java).observe(lifecycleOwner, observer)

/** The block gets only non-null values; with reset, each is reset once the block has run. */
inline fun <reified T> LiveDataRegistry.listen(lifecycleOwner: LifecycleOwner, reset: Boolean = false, noinline block: (T) -> Unit) =
   liveData(T::class.java).observe(lifecycleOwner) {
      if (it != null) {
         block(it)
         if (reset) this@listen.reset(T::class.java)
      }
   }

package com.alvatec.farmuser.toolkit

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A sticky event bus: one LiveData per event class. A new observer gets the last value posted,
 * so a consumer posts null once it has handled an event.
 */
object LiveDataRegistry {
   /**
    * One map keyed by class, shared by every caller. It is a plain HashMap with
    * no locking.
    */
   @JvmField
   val liveDataCache: MutableMap<Class<*>, MutableLiveData<*>> = HashMap()

   // the same map under the other names callers use
   @JvmField val liveDataMap = liveDataCache
   @JvmField val eventMap = liveDataCache
   @JvmField val map = liveDataCache
   @JvmField val events = liveDataCache

   fun getLiveDataCache(): MutableMap<Class<*>, MutableLiveData<*>> = liveDataCache

   /** The LiveData for clazz, created empty on first use. */
   @Suppress("UNCHECKED_CAST")
   fun <T> register(clazz: Class<T>): MutableLiveData<T> =
      liveDataCache.getOrPut(clazz) { MutableLiveData<T>() } as MutableLiveData<T>

   fun <T> obtainEventLiveData(clazz: Class<T>): MutableLiveData<T>? = register(clazz)

   fun unregister(clazz: Class<*>) {
      liveDataCache.remove(clazz)
   }

   /**
    * Posts value to the LiveData of clazz. A new LiveData gets the value set at once, so that
    * call must come from the main thread.
    */
   @Suppress("UNCHECKED_CAST")
   fun postValue(clazz: Class<*>, value: Any?) {
      val liveData = liveDataCache[clazz] as MutableLiveData<Any?>?
      if (liveData != null) liveData.postValue(value) else liveDataCache[clazz] = MutableLiveData<Any?>().also { it.value = value }
   }

   fun postCache(clazz: Class<*>, value: Any?) = postValue(clazz, value)
   fun newLiveData(value: Any?, clazz: Class<*>) = postValue(clazz, value)
   fun reset(clazz: Class<*>) = postValue(clazz, null)
   fun postCache(event: Any) = postValue(event.javaClass, event)
   fun newLiveData(event: Any) = postValue(event.javaClass, event)

   inline fun <reified T> post(value: T?) = postValue(T::class.java, value)
   inline fun <reified T> postEvent(value: T?) = post(value)
   inline fun <reified T> send(value: T?) = post(value)
   inline fun <reified T> publish(value: T?) = post(value)
   inline fun <reified T> postData(value: T?) = post(value)
   inline fun <reified T> postValue(value: T?) = post(value)
   inline fun <reified T> postLiveData() = post<T>(null)
   inline fun <reified T> removeLiveData() = unregister(T::class.java)

   /** The observer gets every value, null (an event already handled) included. */
   inline fun <reified T> observe(lifecycleOwner: LifecycleOwner, observer: Observer<T?>) =
      register(T::class.java).observe(lifecycleOwner, observer)
   inline fun <reified T> observeByEvent(lifecycleOwner: LifecycleOwner, observer: Observer<T?>) = observe(lifecycleOwner, observer)
   inline fun <reified T> register(lifecycleOwner: LifecycleOwner, observer: Observer<T?>) = observe(lifecycleOwner, observer)
   inline fun <reified T> bind(lifecycleOwner: LifecycleOwner, observer: Observer<T?>) = observe(lifecycleOwner, observer)
   inline fun <reified T> getData(lifecycleOwner: LifecycleOwner, observer: Observer<T?>) = observe(lifecycleOwner, observer)
   fun <T> observe(lifecycleOwner: LifecycleOwner, clazz: Class<T>, observer: Observer<T?>) =
      register(clazz).observe(lifecycleOwner, observer)

   /** The block gets only non-null values; with reset the value is cleared after it has run. */
   fun <T> observe(lifecycleOwner: LifecycleOwner, clazz: Class<T>, block: (T) -> Unit, reset: Boolean) =
      register(clazz).observe(lifecycleOwner) { value ->
         if (value != null) {
            block(value)
            if (reset) reset(clazz)
         }
      }
   fun <T> observe(clazz: Class<T>, lifecycleOwner: LifecycleOwner, block: (T) -> Unit) =
      observe(lifecycleOwner, clazz, block, false)
   inline fun <reified T> register(lifecycleOwner: LifecycleOwner, noinline block: (T) -> Unit) =
      observe(lifecycleOwner, T::class.java, block, false)
   inline fun <reified T> listen(lifecycleOwner: LifecycleOwner, noinline block: (T) -> Unit) = register(lifecycleOwner, block)
   inline fun <reified T> onEvent(lifecycleOwner: LifecycleOwner, noinline block: (T) -> Unit) = register(lifecycleOwner, block)
}

/** Posts this event to the bus under its class. */
fun Any.set() = LiveDataRegistry.postCache(this)
fun Any.eventBusPost() = LiveDataRegistry.postCache(this)
/** Clears the event of this object's class on the bus. */
fun Any.eventBusPostNull() = LiveDataRegistry.reset(javaClass)
fun postEvent(event: Any) = LiveDataRegistry.postCache(event)
fun <T> T.postValue(clazz: Class<T>) = LiveDataRegistry.postValue(clazz, this)
fun <T> Class<T>.set(value: T?) = LiveDataRegistry.postValue(this, value)
fun <T> Class<T>.observe(lifecycleOwner: LifecycleOwner, observer: Observer<T?>) =
   LiveDataRegistry.observe(lifecycleOwner, this, observer)
fun <T> Class<T>.eventBusObserver(lifecycleOwner: LifecycleOwner, observer: Observer<T?>) = LiveDataRegistry.observe(lifecycleOwner, this, observer)

/*
 * One shared instance exposes a static map from class to MutableLiveData. The getter returns the
 * map itself, so callers read and fill it directly.
 */
package com.alvatec.farmuser.toolkit;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public final class LiveDataRegistry {
   public static final LiveDataRegistry INSTANCE = new LiveDataRegistry();
   private static final Map<Class<?>, MutableLiveData<?>> liveDataCache = new HashMap();

   private LiveDataRegistry() {
   }

   public final Map<Class<?>, MutableLiveData<?>> getLiveDataCache() {
      return liveDataCache;
   }
}

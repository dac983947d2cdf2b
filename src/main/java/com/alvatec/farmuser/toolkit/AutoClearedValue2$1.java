/*
 * Clears the owning AutoClearedValue2's value to null when the observed lifecycle reaches
 * ON_DESTROY.
 */
package com.alvatec.farmuser.toolkit;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class AutoClearedValue2$1 implements LifecycleObserver {
   /**
    * Must be assigned before ON_DESTROY, because onDestroy writes through it.
    */
   AutoClearedValue2 owner;

   @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
   public final void onDestroy() {
      AutoClearedValue2.setValue(owner, null);
   }
}

/*
 * Holds one private value that only the static setValue writes.
 */
package com.alvatec.farmuser.toolkit;

public final class AutoClearedValue2 {
   private Object value;

   public static final void setValue(AutoClearedValue2 instance, Object value) {
      instance.value = value;
   }
}

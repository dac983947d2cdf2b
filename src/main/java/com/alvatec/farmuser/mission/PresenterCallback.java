/*
 * DialogCallback plus onFarmingTypeAdded, which does nothing unless overridden.
 */
package com.alvatec.farmuser.mission;

public interface PresenterCallback extends DialogCallback {
    default void onFarmingTypeAdded() {
    }
}

package com.alvatec.farmuser.permission;

import com.alvatec.farmuser.application.base.BaseView;

/**
 * Answers to a permission request. The one-argument forms are what PermissionPresenter calls; they
 * reach the forms a screen overrides.
 */
public interface PermissionCallback extends BaseView {
    default void onPermissionGranted(String permission) {
        onPermissionGranted(permission, false);
    }

    default void onPermissionGranted(String permission, boolean isFirst) {
    }

    default void onPermissionDenied(String permission) {
        onPermissionDenied(permission, false);
    }

    /** neverAsk: the user also declined to open the settings, so no later request will ask. */
    default void onPermissionDenied(String permission, boolean neverAsk) {
        if (neverAsk) onPermissionNeverAsk(permission, false);
    }

    /** The user cancelled the dialog that leads to the app's settings. */
    default void onPermissionRequestCanceled(String permission, boolean isStorage) {
        onPermissionDenied(permission, true);
    }

    default void onPermissionNeverAsk(String permission, boolean isGroup) {
    }

    default void onPermissionRationale(String permission) {
    }
}

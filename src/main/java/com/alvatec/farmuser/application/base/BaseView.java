package com.alvatec.farmuser.application.base;

/**
 * What a presenter may ask of its screen. Every member has a default that does nothing (or
 * forwards to the member it means), so a view overrides only what it shows.
 */
public interface BaseView {
    default void showToast(String text) {
    }

    default void showLoading(String msg, boolean cancelable) {
    }

    default void showProgressDialog(String msg, boolean cancelable) {
    }

    default void dismissProgressDialog() {
    }

    /** A request has ended: loading indicators go away. */
    default void onLoadFinished() {
    }

    default void onEmptyAction() {
    }

    default void onNavigateBack() {
    }

    default void showMessage(String text) {
        showToast(text);
    }

    default void showProgress(String msg, boolean cancelable) {
        showProgressDialog(msg, cancelable);
    }

    default void showLoadingDialog(String msg, boolean cancelable) {
        showProgressDialog(msg, cancelable);
    }

    default void hideLoading() {
        onLoadFinished();
        dismissProgressDialog();
    }
}

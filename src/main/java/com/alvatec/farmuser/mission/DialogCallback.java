package com.alvatec.farmuser.mission;

import com.alvatec.farmuser.application.base.BaseView;

public interface DialogCallback extends BaseView {
    /** The last page has been loaded. */
    default void onNoMoreData() {
    }
}

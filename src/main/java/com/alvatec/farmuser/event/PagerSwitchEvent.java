package com.alvatec.farmuser.event;

import com.alvatec.farmuser.ui.fragment.home.HomeFragment;

/**
 * Asks the home screen to switch to a tab.
 */
public class PagerSwitchEvent extends BaseEvent {
    public final HomeFragment.Pager mNeedToSelect;

    public PagerSwitchEvent(HomeFragment.Pager needToSelect) {
        this.mNeedToSelect = needToSelect;
    }
}

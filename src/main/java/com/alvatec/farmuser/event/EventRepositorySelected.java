package com.alvatec.farmuser.event;

import com.alvatec.farmuser.bean.NBIInOutRepositoryTypeBean;
import com.alvatec.farmuser.bean.NBIStoreBean;

/**
 * Carries either the chosen store or the chosen in/out type.
 */
public class EventRepositorySelected extends BaseEvent {
    public NBIStoreBean store;
    public NBIInOutRepositoryTypeBean type;

    public NBIInOutRepositoryTypeBean getRepositoryType() {
        return type;
    }
}

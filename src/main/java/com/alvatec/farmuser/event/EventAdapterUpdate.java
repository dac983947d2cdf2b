package com.alvatec.farmuser.event;

import com.alvatec.farmuser.bean.NBIManageGoodsBean;

import java.util.ArrayList;

/**
 * Either a whole new goods list (isFullUpdate) or one changed item.
 */
public class EventAdapterUpdate extends BaseEvent {
    public final boolean isFullUpdate;
    public final ArrayList<NBIManageGoodsBean> goodsList;
    public final NBIManageGoodsBean item;

    public EventAdapterUpdate(ArrayList<NBIManageGoodsBean> goodsList) {
        this.isFullUpdate = true;
        this.goodsList = goodsList;
        this.item = null;
    }

    public EventAdapterUpdate(NBIManageGoodsBean item) {
        this.isFullUpdate = false;
        this.goodsList = null;
        this.item = item;
    }
}

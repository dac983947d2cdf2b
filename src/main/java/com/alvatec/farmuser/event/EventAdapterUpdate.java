package com.alvatec.farmuser.event;

import com.alvatec.farmuser.bean.NBIManageGoodsBean;

import java.util.ArrayList;

/**
 * Either goods picked as a list or one item (isFullUpdate), as NBIInPutRepositoryFragment reads them.
 */
public class EventAdapterUpdate extends BaseEvent {
    public final boolean isFullUpdate;
    public final ArrayList<NBIManageGoodsBean> goodsList;
    public final NBIManageGoodsBean item;

    public EventAdapterUpdate(ArrayList<NBIManageGoodsBean> goodsList) {
        this.isFullUpdate = false;
        this.goodsList = goodsList;
        this.item = null;
    }

    public EventAdapterUpdate(NBIManageGoodsBean item) {
        this.isFullUpdate = true;
        this.goodsList = null;
        this.item = item;
    }
}

/*
 * Carries one goods item, plus the flag and row a receiving list needs to insert it or replace an
 * existing entry.
 */
package com.alvatec.farmuser.event;

import com.alvatec.farmuser.bean.NBIGoodsBean;

/**
 * Goods added (isEdit false) or edited at position.
 */
public class GoodsChangeEvent extends BaseEvent {
    public final NBIGoodsBean goods;
    public final boolean isEdit;
    public final int position;

    public GoodsChangeEvent(NBIGoodsBean goods, boolean isEdit, int position) {
        this.goods = goods;
        this.isEdit = isEdit;
        this.position = position;
    }
}

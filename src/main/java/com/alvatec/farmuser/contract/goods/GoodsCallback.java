/*
 * Goods view whose onTypeCreated does nothing unless an implementer overrides it.
 */
package com.alvatec.farmuser.contract.goods;

import com.alvatec.farmuser.application.base.BaseView;

public interface GoodsCallback extends BaseView {
    default void onTypeCreated() {
    }
}

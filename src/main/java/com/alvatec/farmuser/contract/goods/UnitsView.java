/*
 * Extends GoodsCallback with showUnits, which GoodsPresenter.loadUnits calls only when its view
 * implements this interface.
 */
package com.alvatec.farmuser.contract.goods;

import com.alvatec.farmuser.bean.NBIGoodsBean;
import com.alvatec.farmuser.bean.NBIUnitBean;

import java.util.ArrayList;

public interface UnitsView extends GoodsCallback {
    void showUnits(ArrayList<NBIUnitBean> unitBeans, NBIGoodsBean goodsBean, int position);

}

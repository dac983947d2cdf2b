/*
 * View for crop varieties: it is told when a variety was added and is handed the varieties to
 * show.
 */
package com.alvatec.farmuser.contract.variety;

import com.alvatec.farmuser.application.base.BaseView;
import com.alvatec.farmuser.bean.NBIVarietyBean;

import java.util.List;

public interface CropVarietyView extends BaseView {
    void onVarietyAdded();

    void showVarieties(List<NBIVarietyBean> varieties);
}

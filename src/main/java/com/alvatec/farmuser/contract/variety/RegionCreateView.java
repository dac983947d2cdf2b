/*
 * View for greenhouse regions: it is told when a region was added and is handed the regions to
 * show.
 */
package com.alvatec.farmuser.contract.variety;

import com.alvatec.farmuser.application.base.BaseView;
import com.alvatec.farmuser.bean.NBIGreenRegionBean;

import java.util.List;

public interface RegionCreateView extends BaseView {
    void onRegionAdded();

    void showRegions(List<NBIGreenRegionBean> regions);
}

/*
 * Callbacks a harvest record screen implements on top of HarvestView: sort info, record list,
 * empty state and remark.
 */
package com.alvatec.farmuser.harvest;

import com.alvatec.farmuser.bean.NBIHarvestRecordBean;

import java.util.ArrayList;

public interface HarvestRecordView extends HarvestView {
    void setSortInfo(String sortType, String sortValue);

    void onDataEmpty();

    void showRecords(ArrayList<NBIHarvestRecordBean> list, boolean clear);

    void setRemark(String amount);
}

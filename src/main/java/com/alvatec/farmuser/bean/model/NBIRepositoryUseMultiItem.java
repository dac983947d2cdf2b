/*
 * Binds one machine use record to the item_view_machine_use_record layout, passing finish_time
 * with the recordDate id and farming_name with the totalTime id to the holder.
 */
package com.alvatec.farmuser.bean.model;

import com.alvatec.farmuser.bean.NBIMachineUseListBean;
import com.alvatec.farmuser.donglee.R;

import xyz.zpayh.adapter.c;
import xyz.zpayh.adapter.e_2;

public class NBIRepositoryUseMultiItem extends e_2<NBIMachineUseListBean.NBIMachineUseBean> {

    public NBIRepositoryUseMultiItem(NBIMachineUseListBean.NBIMachineUseBean data) {
        super(R.layout.item_view_machine_use_record, data);
    }

    @Override
    public void convert(c holder) {
        holder.i(R.id.recordDate, mData.finish_time);
        holder.i(R.id.totalTime, mData.farming_name);
    }
}

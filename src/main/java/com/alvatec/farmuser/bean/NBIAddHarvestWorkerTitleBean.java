/*
 * Full-width header above a plot's worker list that shows the plot name beside the workers title.
 * The name is built the same way NBIAddHarvestBean builds it for plots: the greenhouse name for an
 * NBIGreenBean, "parent - pipe" for a pipe, and empty otherwise.
 */
package com.alvatec.farmuser.bean;

import android.os.Parcelable;

import com.alvatec.farmuser.donglee.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class NBIAddHarvestWorkerTitleBean implements IMultiItem {
    public Parcelable plot;
    public NBIAddHarvestWorkerTitleBean(Parcelable plot){
        this.plot = plot;
    }
    @Override
    public int getLayoutRes() {
        return R.layout.item_view_harvest_record_member_title;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        String green_name = "";
        // A null plot or any other Parcelable type gives an empty name; a pipe named "P1" under
        // "House A" gives "House A - P1".
        if (plot != null){
            if (plot instanceof NBIGreenBean){
                green_name = ((NBIGreenBean) plot).getGreen_house_name();
            }else if (plot instanceof NBIGreenBean.NBIGreenPipeBean){
                green_name = ((NBIGreenBean.NBIGreenPipeBean) plot).getParent_name() + " - " + ((NBIGreenBean.NBIGreenPipeBean) plot).getPipe_name();
            }
        }
        holder.i(R.id.greenName,green_name);
        holder.h(R.id.memberTitle,R.string.mission_title_green_worker);
    }

    @Override
    public int getSpanSize() {
        return 4;
    }
}

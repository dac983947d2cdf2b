/*
 * Full-width section header above the plot volume list, on the member-title layout, with the
 * volume title as its text and an empty string for greenName.
 */
package com.alvatec.farmuser.bean;

import com.alvatec.farmuser.donglee.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class NBIAddHarvestPlotTitleBean implements IMultiItem {
    public NBIMissionInfoBean.NBIWorkerBean leader;
    public NBIAddHarvestPlotTitleBean(NBIMissionInfoBean.NBIWorkerBean leader){
        this.leader = leader;
    }
    @Override
    public int getLayoutRes() {
        return R.layout.item_view_harvest_record_member_title;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        holder.h(R.id.memberTitle,R.string.harvest_detail_title_volume);
        holder.i(R.id.greenName,"");
    }

    @Override
    public int getSpanSize() {
        return 4;
    }
}

/*
 * Full-width row that shows one harvest worker's avatar and name in an NBIWorkerItemView.
 */
package com.alvatec.farmuser.bean;

import android.view.View;

import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.widget.NBIWorkerItemView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class NBIAddHarvestWorkerBean implements IMultiItem {
    public String avatar;
    public String name;
    public NBIAddHarvestWorkerBean(String avatar,String name){
        this.avatar = avatar;
        this.name = name;
    }
    @Override
    public int getLayoutRes() {
        return R.layout.item_view_harvest_record_member;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        NBIWorkerItemView workerView = (NBIWorkerItemView) holder.c(R.id.itemWorker);
        workerView.setAvatar(avatar);
        workerView.setName(name);
        // Set on every bind, so a recycled worker view never keeps a chevron or tag shown by
        // another row.
        workerView.setChevronVisibility(View.GONE);
        workerView.setTagVisible(false);
    }

    @Override
    public int getSpanSize() {
        return 4;
    }
}

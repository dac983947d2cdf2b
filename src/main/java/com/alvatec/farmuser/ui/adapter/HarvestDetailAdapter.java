/*
 * List adapter for harvest records with a header showing sort type, sort date and a remark.
 * setRemark and setSortInfo store those values and call R(0). L writes them into the header,
 * falling back to resource strings for the sort fields or "0" for the remark when they are empty.
 */
package com.alvatec.farmuser.ui.adapter;

import android.text.TextUtils;

import com.alvatec.farmuser.bean.NBIHarvestRecordBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.ui.base.LoadMoreAdapter;

import xyz.zpayh.adapter.c;

public class HarvestDetailAdapter extends LoadMoreAdapter<NBIHarvestRecordBean> {
    private String remark = "-";
    private String sortType = "";
    private String sortDate = "";

    public HarvestDetailAdapter() {
        k0(true);
        y(R.layout.item_view_harvest_detail_header);
    }

    @Override
    public void B(c holder, int position) {
        holder.e(R.id.sortType, true);
        holder.e(R.id.sortDate, true);
    }

    @Override
    public void L(c holder, int position, int extra) {
        holder.i(R.id.sortType, com.blankj.utilcode.util.ObjectUtils.isNotEmpty(sortType) ? sortType : getString(R.string.harvest_list_date_sort_type));
        holder.i(R.id.sortDate, com.blankj.utilcode.util.ObjectUtils.isNotEmpty(sortDate) ? sortDate : getString(R.string.harvest_list_date_sort_vale));
        holder.i(R.id.remark, TextUtils.isEmpty(remark) ? "0" : remark);
    }

    @Override
    public int c0(int position) {
        return R.layout.item_view_harvest_detail;
    }

    /**
     * Each row shows the greenhouse and pipe joined by "-", the amount, grade, specification and
     * crop, and up to maxSize worker names.
     */
    @Override
    public void H(c holder, NBIHarvestRecordBean bean, int position) {
        holder.i(butterknife.R.id.time, bean.green_house_name+"-"+bean.pipe_name);
        holder.i(R.id.num, bean.amount);
        holder.i(R.id.remark, bean.crop_level_string);
        holder.i(R.id.harvestFormat, bean.specification_name);
        holder.i(R.id.harvestType, bean.crop_name);
        int maxSize = 2;

        StringBuilder stringBuilder = new StringBuilder();

        // With users A, B and C, only two names are kept, giving "A | B | ". The delete then
        // removes the last " |" (its end index is exclusive, so the final space stays), and the
        // more-workers text is appended. With no users the row shows "-".
        if(com.blankj.utilcode.util.ObjectUtils.isNotEmpty(bean.user)){
            boolean isSub = false;
            int end = bean.user.size();
            if(bean.user.size() > maxSize) {
                end = maxSize;
                isSub = true;
            }
            for(int index = 0; index < end; index++) {
                stringBuilder.append(bean.user.get(index));
                stringBuilder.append(" | ");
            }
            stringBuilder.delete(stringBuilder.length()-3, stringBuilder.length()-1);
            if(isSub){
                stringBuilder.append(getString(R.string.harvest_detail_more_workers));
            }
        }else{
            stringBuilder.append("-");
        }

        holder.i(R.id.harvestMember, stringBuilder.toString());
    }

    public void setRemark(String remark) {
        this.remark = remark;
        R(0);
    }

    public void setSortInfo(String sortType, String sortDate){
        this.sortType = sortType;
        this.sortDate = sortDate;
        R(0);
    }


}

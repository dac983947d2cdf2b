/*
 * Adds crop varieties to one crop and loads that crop's varieties, filtering them by a substring
 * for the CropVarietyView. Both requests send the cropId given to the two-argument constructor as
 * crop_id; the one-argument constructor leaves it null. varieties holds the last loaded list and
 * filterText holds the last filter applied. loadVarieties and filterVarieties share both fields,
 * so a filter typed before the data arrives is applied once the list loads.
 */
package com.alvatec.farmuser.contract.variety;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.alvatec.farmuser.application.base.BasePresenter;
import com.alvatec.farmuser.bean.NBICropListBean;
import com.alvatec.farmuser.bean.NBIVarietyBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.external.retrofit.ApiCallback;
import com.alvatec.farmuser.external.retrofit.NBIHttpStatus;
import com.alvatec.farmuser.external.retrofit.ResponseSubscriber;
import com.alvatec.farmuser.api.FarmRepository;
import com.alvatec.farmuser.toolkit.CommonParams;

import java.util.ArrayList;
import java.util.HashMap;

public class CropVarietyPresenter extends BasePresenter<CropVarietyView> {
    private String cropId;
    private ArrayList<NBIVarietyBean> varieties = new ArrayList<>();
    private ArrayList<NBIVarietyBean> filteredVarieties = new ArrayList<>();
    /**
     * Last text passed to filterVarieties; it stays null until the first call.
     */
    private String filterText = null;

    public CropVarietyPresenter(Context context) {
        super(context);
    }

    public CropVarietyPresenter(Context context, String cropId) {
        super(context);
        this.cropId = cropId;
    }

    public void addVariety(@Nullable String name) {
        if (StringUtils.isEmpty(name)) {
            // 提示名称不能为空
            getView().showMessage(context.getString(R.string.farm_tips_variety_name_empty));
            return;
        }
        getView().showLoading(null, false);

        HashMap<String, Object> params = CommonParams.getParams();
        params.put("crop_id", this.cropId);
        params.put("crop_variety_name", name);
        FarmRepository.getInstance().addCropVarietyWithCallback(params, new ResponseSubscriber<>(new ApiCallback<Object>() {
            @Override
            public void onFailure(NBIHttpStatus status) {
                getView().hideLoading();
                getView().showMessage(status.toastMsg());
            }

            @Override
            public void onSuccess(Object entity) {
                getView().hideLoading();
                getView().onVarietyAdded();
            }
        }));
    }

    public void loadVarieties() {
        getView().showLoading(null, false);

        HashMap<String, Object> params = CommonParams.getParams();
        params.put("crop_id", this.cropId);
        FarmRepository.getInstance().requestCropListWithCallback(params, new ResponseSubscriber<>(new ApiCallback<NBICropListBean>() {
            @Override
            public void onFailure(NBIHttpStatus status) {
                getView().hideLoading();
                getView().showMessage(status.toastMsg());
            }

            @Override
            public void onSuccess(NBICropListBean entity) {
                varieties = entity.variety;
                if (TextUtils.isEmpty(filterText)) {
                    getView().showVarieties(entity.variety);
                } else {
                    // filterText is cleared before the filter is re-applied, because
                    // filterVarieties returns at once when its text equals filterText. Without
                    // this step, the stored filter would never run over the freshly loaded list.
                    String text = filterText;
                    filterText = null;
                    filterVarieties(text);
                }
                getView().hideLoading();
            }
        }));

    }

    public void filterVarieties(@Nullable String text){
        if(TextUtils.equals(filterText, text)){
            // 文本未改变
            return;
        }else{
            // filterText is recorded before the empty-data check, so a filter entered while
            // varieties is still null or empty is remembered for loadVarieties.
            filterText = text;
        }
        if(varieties == null || varieties.isEmpty()){ // 无数据
            getView().showVarieties(null);
            return;
        }
        if(TextUtils.isEmpty(text)){ // 未输入内容 显示全部
            getView().showVarieties(varieties);
            return;
        }
        // filteredVarieties is a single list reused across calls: it is cleared and refilled, and
        // the same instance goes to the view each time. Matching is case-sensitive
        // String.contains, so a filter of "Ro" keeps "Rose" but not "rose". Items with a null name
        // are skipped.
        filteredVarieties.clear();
        for(NBIVarietyBean varietyBean: varieties){
            if(varietyBean.name==null) continue;

            if(varietyBean.name.contains(text)){
                // 符合要求
                filteredVarieties.add(varietyBean);
            }

        }
        getView().showVarieties(filteredVarieties);
    }
}

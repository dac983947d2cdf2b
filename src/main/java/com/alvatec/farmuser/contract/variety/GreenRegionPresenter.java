/*
 * Creates a green region by name and loads the list of regions for a RegionCreateView, both
 * through FarmRepository with loading shown while each request runs. An empty name ends
 * addGreenRegion with the variety-name-empty message and sends nothing. The list request carries
 * only the common parameters, and its result is kept in regions and shown to the view.
 */
package com.alvatec.farmuser.contract.variety;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.alvatec.farmuser.application.base.BasePresenter;
import com.alvatec.farmuser.bean.NBIGreenRegionBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.external.retrofit.ApiCallback;
import com.alvatec.farmuser.external.retrofit.NBIHttpStatus;
import com.alvatec.farmuser.external.retrofit.ResponseSubscriber;
import com.alvatec.farmuser.api.FarmRepository;
import com.alvatec.farmuser.toolkit.CommonParams;

import java.util.ArrayList;
import java.util.HashMap;

public class GreenRegionPresenter extends BasePresenter<RegionCreateView> {
    private ArrayList<NBIGreenRegionBean> regions;

    public GreenRegionPresenter(Context context) {
        super(context);
    }

    public void addGreenRegion(@Nullable String name) {
        if (StringUtils.isEmpty(name)) {
            // 提示名称不能为空
            getView().showMessage(context.getString(R.string.farm_tips_variety_name_empty));
            return;
        }
        // showLoading comes after validation, so a rejected name never opens a loading indicator;
        // both callback branches call hideLoading again.
        getView().showLoading(null, false);

        HashMap<String, Object> params = CommonParams.getParams();
        params.put("name", name);
        FarmRepository.getInstance().saveGreenRegionWithCallback(params, new ResponseSubscriber<>(new ApiCallback<Object>() {
            @Override
            public void onFailure(NBIHttpStatus status) {
                getView().hideLoading();
                getView().showMessage(status.toastMsg());
            }

            @Override
            public void onSuccess(Object entity) {
                getView().hideLoading();
                // onRegionAdded is the only signal of success; no list reload happens here.
                getView().onRegionAdded();
            }
        }));
    }

    public void loadGreenRegions() {
        getView().showLoading(null, false);

        HashMap<String, Object> params = CommonParams.getParams();
        FarmRepository.getInstance().requestGreenRegionsWithCallback(params, new ResponseSubscriber<>(new ApiCallback<ArrayList<NBIGreenRegionBean>>() {
            @Override
            public void onFailure(NBIHttpStatus status) {
                getView().hideLoading();
                getView().showMessage(status.toastMsg());
            }

            @Override
            public void onSuccess(ArrayList<NBIGreenRegionBean> entity) {
                // regions is replaced on each successful load, and the view receives that same
                // list.
                regions = entity;
                getView().showRegions(regions);
                getView().hideLoading();
            }
        }));

    }
}

/*
 * Validates and submits new goods types and fetches the units for a goods id, reporting each
 * outcome through the attached GoodsCallback view. Both requests go through FarmRepository with a
 * ResponseSubscriber wrapping an ApiCallback, and every callback branch calls hideLoading.
 * createGoodsType builds its map with GoodsParams.buildGoodsTypeParams, and loadUnits builds its
 * map with GoodsParams.buildGoodsParams. A successful type creation also broadcasts
 * GoodsChangedEvent on the default EventBus.
 */
package com.alvatec.farmuser.contract.goods;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.alvatec.farmuser.application.base.BasePresenter;
import com.alvatec.farmuser.bean.NBIGoodsBean;
import com.alvatec.farmuser.bean.NBIUnitBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.event.GoodsChangedEvent;
import com.alvatec.farmuser.external.retrofit.ApiCallback;
import com.alvatec.farmuser.external.retrofit.NBIHttpStatus;
import com.alvatec.farmuser.external.retrofit.ResponseSubscriber;
import com.alvatec.farmuser.api.FarmRepository;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsPresenter extends BasePresenter<GoodsCallback> {

    private io.reactivex.disposables.CompositeDisposable disposable = null;

    public GoodsPresenter(Context context) {
        super(context);
    }

    /**
     * Two checks run before any request, and each ends with a message and no request: an empty
     * name, and a name longer than 8 characters. A 9-character name is rejected, while an
     * 8-character one is sent.
     */
    public void createGoodsType(String name, boolean isSeedling) {
        if (StringUtils.isEmpty(name)) {
            getView().showMessage(context.getString(R.string.repository_hint_type_cannot_be_empty));
            return;
        }

        if(name.length()>8){
            getView().showMessage(context.getString(R.string.repository_hint_type_max_size));
            return;
        }

        ResponseSubscriber<Object> subscriber = new ResponseSubscriber<>(new ApiCallback<Object>() {
            @Override
            public void onFailure(NBIHttpStatus status) {
                getView().hideLoading();
                getView().showMessage(status.toastMsg());
            }

            @Override
            public void onSuccess(Object entity) {
                getView().showMessage(context.getString(R.string.common_tips_create_success));
                // GoodsChangedEvent is handed to EventBus.getDefault().post before the view hears onTypeCreated.
                org.greenrobot.eventbus.EventBus.getDefault().post(new GoodsChangedEvent());
                getView().hideLoading();
                getView().onTypeCreated();
            }
        });
        // The same isSeedling flag picks both the parameter set (type=2 or status=1) and the mode
        // argument of requestByMode, so the two always agree.
        FarmRepository.getInstance().requestByMode(GoodsParams.buildGoodsTypeParams(name, isSeedling), subscriber, isSeedling);

    }

    public void onStart() {
    }

    public void cancelRequest() {
        if (disposable != null)
            disposable.dispose();
    }

    public void loadUnits(String param, NBIGoodsBean goodsBean, int position) {
        getView().showProgress(null, false);
        HashMap<String, Object> jsonObject = GoodsParams.buildGoodsParams(param);
        ResponseSubscriber<ArrayList<NBIUnitBean>> subscriber = new ResponseSubscriber<>(new ApiCallback<ArrayList<NBIUnitBean>>() {
            @Override
            public void onFailure(NBIHttpStatus status) {
                getView().hideLoading();
                getView().showMessage(status.toastMsg());
            }

            @Override
            public void onSuccess(ArrayList<NBIUnitBean> entity) {
                // goodsBean and position are not sent with the request; they are handed back
                // unchanged to showUnits together with the result. A view that does not implement
                // UnitsView only gets hideLoading.
                if (getView() instanceof UnitsView) {
                    ((UnitsView) getView()).showUnits(entity, goodsBean, position);
                }
                getView().hideLoading();
            }
        });
        FarmRepository.getInstance().requestUnits(jsonObject, subscriber);

    }
}

/*
 * Drives a mission list view through paged plan-overview requests and also lets the view add a
 * farming type. Both loaders share the pageIndex counter: a refresh resets it to 1, a load-more
 * increments it before the request, and a failed load-more decrements it again. Results go to
 * showMissions on refresh or to addMissions otherwise, but only when the view is a
 * MissionListView, while hideLoading runs after every response. addFarmingType checks the name,
 * posts it with the common params, and reports success through PresenterCallback when the view
 * implements it.
 */
package com.alvatec.farmuser.mission;

import android.content.Context;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alvatec.farmuser.application.base.BasePresenter;
import com.alvatec.farmuser.bean.NBIPlanOverviewBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.external.retrofit.ApiCallback;
import com.alvatec.farmuser.external.retrofit.NBIHttpStatus;
import com.alvatec.farmuser.external.retrofit.ResponseSubscriber;
import com.alvatec.farmuser.api.FarmRepository;
import com.alvatec.farmuser.toolkit.CommonParams;
import com.alvatec.farmuser.userplan.UserPlanParams;

import java.util.HashMap;

public class PlanListPresenter extends BasePresenter<DialogCallback> {
    /**
     * Shared by loadPlans and loadPlansByType, so a load-more after switching loaders continues
     * from the other loader's page.
     */
    private int pageIndex = 1;

    public PlanListPresenter(Context context) {
        super(context);
    }

    /**
     * 新增农事类型
     * @param name 农事类型名称
     */
    public void addFarmingType(final String name) {
        // An empty name only shows a toast; no loading dialog is opened and no request is sent.
        if (StringUtils.isEmpty(name)) {
            getView().showToast(context.getString(R.string.mission_tips_farming_type_cannot_be_empty));
            return;
        }
        getView().showLoadingDialog(null, false);
        HashMap<String, Object> params = CommonParams.getParams();
        params.put("name", name);
        FarmRepository.getInstance().saveGreenRegionWithCallback(params, new ResponseSubscriber<>(new ApiCallback<Object>() {
            @Override
            public void onFailure(NBIHttpStatus httpStatus) {
                getView().showToast(httpStatus.toastMsg());
                getView().hideLoading();
            }

            @Override
            public void onSuccess(Object bean) {
                // The success callback fires only for views that implement PresenterCallback, but
                // the loading dialog is hidden either way.
                if (getView() instanceof PresenterCallback) {
                    ((PresenterCallback) getView()).onFarmingTypeAdded();
                }
                getView().hideLoading();
            }
        }));
    }

    /**
     * 分页请求任务计划
     * @param isRefresh 是否从第一页重新加载
     */
    public void loadPlans(boolean isRefresh) {
        getView().showLoading(null, false);
        // The page moves before the request, so the request always carries the new page number.
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        FarmRepository.getInstance().requestPlanOverview(PlanQueryParams.buildPageParams(pageIndex, true),
                new ResponseSubscriber<>(new ApiCallback<NBIPlanOverviewBean>() {
                    @Override
                    public void onFailure(NBIHttpStatus httpStatus) {
                        // Rolls back a failed load-more so a retry asks for the same page again:
                        // page 3 becomes 4, the request fails, and the counter returns to 3.
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        getView().showToast(httpStatus.toastMsg());
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(NBIPlanOverviewBean bean) {
                        if (getView() instanceof MissionListView) {
                            if (isRefresh) {
                                ((MissionListView) getView()).showMissions(bean.getList());
                            } else {
                                ((MissionListView) getView()).addMissions(bean.getList());
                            }
                            // 20 matches the limit that buildPageParams sets, so a short page ends
                            // paging: 13 items signal no more data, while exactly 20 do not, and
                            // the next load-more may come back empty.
                            if (ObjectUtils.isEmpty(bean.getList()) || bean.getList().size() < 20) {
                                getView().onNoMoreData();
                            }
                        }
                        getView().hideLoading();
                    }
                }));
    }

    /**
     * 分页请求指定用户的任务计划
     * @param userId 用户 id
     * @param isRefresh 是否从第一页重新加载
     */
    public void loadPlansByType(final String userId, boolean isRefresh) {
        getView().showLoading(null, false);
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // These params carry a limit of "10", so no size check like the one in loadPlans would
        // apply here.
        FarmRepository.getInstance().requestPlanOverview(UserPlanParams.buildUserPlanParams(userId, pageIndex),
                new ResponseSubscriber<>(new ApiCallback<NBIPlanOverviewBean>() {
                    @Override
                    public void onFailure(NBIHttpStatus httpStatus) {
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        getView().showToast(httpStatus.toastMsg());
                        getView().hideLoading();
                    }

                    @Override
                    public void onSuccess(NBIPlanOverviewBean bean) {
                        if (getView() instanceof MissionListView) {
                            if (isRefresh) {
                                ((MissionListView) getView()).showMissions(bean.getList());
                            } else {
                                ((MissionListView) getView()).addMissions(bean.getList());
                            }
                            // Unlike loadPlans, the page size is not checked here. A first page
                            // never triggers onNoMoreData; only a later page for which ObjectUtils.isEmpty(list)
                            // holds does.
                            if (pageIndex != 1 && ObjectUtils.isEmpty(bean.getList())) {
                                getView().onNoMoreData();
                            }
                        }
                        getView().hideLoading();
                    }
                }));
    }
}

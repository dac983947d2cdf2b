/*
 * Builds the request map for paged plan-overview queries: common params plus fixed type and status
 * values of 3, and the page number.
 */
package com.alvatec.farmuser.mission;

import com.alvatec.farmuser.toolkit.CommonParams;

import java.util.HashMap;

public class PlanQueryParams extends CommonParams {
    public static HashMap<String, Object> buildPageParams(int page, boolean withLimit) {
        HashMap<String, Object> params = CommonParams.getParams();
        params.put("type", 3);
        params.put("status", 3);
        params.put("page", page);
        if (withLimit) {
            // PlanListPresenter.loadPlans compares the result size against this 20 to decide when
            // paging ends.
            params.put("limit", 20);
        }
        return params;
    }
}

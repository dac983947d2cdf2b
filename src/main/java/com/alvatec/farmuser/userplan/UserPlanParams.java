/*
 * Builds the request map for one user's paged plan overview: common params plus a string limit of
 * "10", the page, fixed type and time of 1, and user_id.
 */
package com.alvatec.farmuser.userplan;

import com.alvatec.farmuser.toolkit.CommonParams;

import java.util.HashMap;

public class UserPlanParams extends CommonParams {
    public static HashMap<String, Object> buildUserPlanParams(String userId, int page) {
        HashMap<String, Object> params = CommonParams.getParams();
        params.put("limit", "10");
        params.put("page", page);
        params.put("type", 1);
        params.put("time", 1);
        params.put("user_id", userId);
        return params;
    }
}

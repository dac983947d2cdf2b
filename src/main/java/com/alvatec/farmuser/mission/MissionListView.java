/*
 * Adds showMissions and addMissions to DialogCallback, whose onNoMoreData does nothing unless
 * overridden.
 */
package com.alvatec.farmuser.mission;

import com.alvatec.farmuser.bean.NBIMissionDetailBean;

import java.util.ArrayList;

public interface MissionListView extends DialogCallback {
    void showMissions(ArrayList<NBIMissionDetailBean> data);

    void addMissions(ArrayList<NBIMissionDetailBean> data);
}

/*
 * Carries a worker choice back to the screen that asked for it. The leader or worker fields are
 * filled according to the constructor used.
 */
package com.alvatec.farmuser.event;

import com.alvatec.farmuser.bean.NBIMissionInfoBean;

import java.util.ArrayList;

/**
 * Either one chosen leader (setLeaderMode) or the chosen workers; position is the row they are for.
 */
public class WorkerSelectEvent extends BaseEvent {
    public final boolean setLeaderMode;
    public final NBIMissionInfoBean.NBIWorkerBean leaderBean;
    public final ArrayList<NBIMissionInfoBean.NBIWorkerBean> workerBeans;
    /**
     * Stays -1 unless the sender sets it after construction.
     */
    public int position = -1;

    public WorkerSelectEvent(NBIMissionInfoBean.NBIWorkerBean leader) {
        this.setLeaderMode = true;
        this.leaderBean = leader;
        this.workerBeans = null;
    }

    public WorkerSelectEvent(ArrayList<NBIMissionInfoBean.NBIWorkerBean> workers) {
        this.setLeaderMode = false;
        this.leaderBean = null;
        this.workerBeans = workers;
    }

    /**
     * Returns the leader, which is null when the event was built from a worker list.
     */
    public NBIMissionInfoBean.NBIWorkerBean getWorker() {
        return leaderBean;
    }

    public int getAdapterPosition() {
        return position;
    }
}

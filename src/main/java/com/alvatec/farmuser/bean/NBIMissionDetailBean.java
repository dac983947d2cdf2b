/*
 * Read-only mission record with leader, place, farming, finish time and read state, exposed
 * through getters. status has no getter and is seen only through isFinished.
 */
package com.alvatec.farmuser.bean;

/**
 * One mission record. read "0" is unread; status "3" is finished.
 */
public class NBIMissionDetailBean implements NBIBaseBean {
    private String leader_name, leader_url, green_house_name, pipe_name, farming_name, finish_time, read, status;

    public String getLeader_name() {
        return leader_name;
    }

    public String getLeader_url() {
        return leader_url;
    }

    public String getGreen_house_name() {
        return green_house_name;
    }

    public String getPipe_name() {
        return pipe_name;
    }

    public String getFarming_name() {
        return farming_name;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getRead() {
        return read;
    }

    public boolean isFinished() {
        // The literal comes first, so a null status gives false instead of throwing.
        return "3".equals(status);
    }
}

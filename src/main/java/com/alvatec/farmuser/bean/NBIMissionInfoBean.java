/*
 * Mission being built on the create screen, holding the chosen farming, repeat settings, goods,
 * machines and pictures. The nested NBIWorkerBean is Parcelable: its writeToParcel writes user id,
 * name and url, and its protected constructor, reached through CREATOR, reads them back in that
 * order. NBIMachineBean exposes only a machine name, and ImageBean carries no fields.
 */
package com.alvatec.farmuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A mission being created. is_repeat "1" repeats, repeat_day "0" meaning every day; status "3"
 * is finished.
 */
public class NBIMissionInfoBean implements NBIBaseBean {
    /**
     * farming_id has a setter but no getter here. repeat_day and status have getters but no
     * setters.
     */
    private String farming_id, farming_name, is_repeat, repeat_day, status;
    /**
     * The setters store the given list instance itself, so later changes made through the caller's
     * reference show up here too.
     */
    private ArrayList<NBIGoodsBean> goods;
    private List<NBIMachineBean> machine;
    // 图片
    public ArrayList<ImageBean> imageBeans;

    public String getFarming_name() {
        return farming_name;
    }

    public void setFarming_name(String farming_name) {
        this.farming_name = farming_name;
    }

    public void setFarming_id(String farming_id) {
        this.farming_id = farming_id;
    }

    public String getIs_repeat() {
        return is_repeat;
    }

    public void setIs_repeat(String is_repeat) {
        this.is_repeat = is_repeat;
    }

    public String getRepeat_day() {
        return repeat_day;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<NBIGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<NBIGoodsBean> goods) {
        this.goods = goods;
    }

    public List<NBIMachineBean> getMachine() {
        return machine;
    }

    public void setMachine(List<NBIMachineBean> machine) {
        this.machine = machine;
    }

    /**
     * A worker or leader picked for a plot. It travels in bundles as a Parcelable.
     */
    public static class NBIWorkerBean implements NBIBaseBean, Parcelable {
        private String user_id, user_name, user_url;

        /**
         * No-arg constructor, so a worker can be created empty and filled through the setters.
         */
        public NBIWorkerBean() {
        }

        /**
         * Reads id, name and url in the order writeToParcel writes them; swapping two reads would
         * put the name into the id.
         */
        protected NBIWorkerBean(Parcel in) {
            user_id = in.readString();
            user_name = in.readString();
            user_url = in.readString();
        }

        public static final Creator<NBIWorkerBean> CREATOR = new Creator<NBIWorkerBean>() {
            @Override
            public NBIWorkerBean createFromParcel(Parcel in) {
                return new NBIWorkerBean(in);
            }

            @Override
            public NBIWorkerBean[] newArray(int size) {
                return new NBIWorkerBean[size];
            }
        };

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_url() {
            return user_url;
        }

        public void setUser_url(String user_url) {
            this.user_url = user_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(user_id);
            parcel.writeString(user_name);
            parcel.writeString(user_url);
        }
    }

    /**
     * A machine picked for the mission.
     */
    public static class NBIMachineBean implements NBIBaseBean {
        private String machine_name;

        public String getMachine_name() {
            return machine_name;
        }
    }

    /**
     * A picture slot of the mission; the first one is the add button.
     */
    public static class ImageBean implements NBIBaseBean {
    }
}

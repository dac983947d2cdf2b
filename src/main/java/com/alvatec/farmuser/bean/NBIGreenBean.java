/*
 * Greenhouse record with its owner and its pipes, made Parcelable so that a chosen greenhouse or a
 * single pipe can be passed between screens. Each class writes its fields in writeToParcel and
 * reads them back in the same order in its protected Parcel constructor, which its CREATOR calls.
 * The greenhouse nests its pipes through writeTypedList on the way out and createTypedArrayList
 * with the pipe's CREATOR on the way in. Both classes store their selection flag as one byte: 1
 * for true, 0 for false.
 */
package com.alvatec.farmuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A greenhouse with its pipes; either one can be picked as a plot, so both are Parcelable.
 */
public class NBIGreenBean implements NBIBaseBean, Parcelable {
    public String id, name;
    private String green_house_name, owner_id, owner_name, owner_url;
    private ArrayList<NBIGreenPipeBean> list;
    /**
     * There is a setter but no getter here, yet the flag is still parcelled, so a copy rebuilt
     * from a parcel keeps the selection.
     */
    private boolean isSelected;

    /**
     * Reads must follow the order in writeToParcel.
     */
    protected NBIGreenBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        green_house_name = in.readString();
        owner_id = in.readString();
        owner_name = in.readString();
        owner_url = in.readString();
        // A null list survives the trip: writeTypedList records the null and createTypedArrayList
        // returns null rather than an empty list.
        list = in.createTypedArrayList(NBIGreenPipeBean.CREATOR);
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        isSelected = in.readByte() != 0;
    }

    /**
     * Android looks up this static field to rebuild instances; it only forwards to the Parcel
     * constructor or allocates an empty array.
     */
    public static final Creator<NBIGreenBean> CREATOR = new Creator<NBIGreenBean>() {
        @Override
        public NBIGreenBean createFromParcel(Parcel in) {
            return new NBIGreenBean(in);
        }

        @Override
        public NBIGreenBean[] newArray(int size) {
            return new NBIGreenBean[size];
        }
    };

    public String getGreen_house_name() {
        return green_house_name;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getOwner_url() {
        return owner_url;
    }

    public ArrayList<NBIGreenPipeBean> getList() {
        return list;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(green_house_name);
        parcel.writeString(owner_id);
        parcel.writeString(owner_name);
        parcel.writeString(owner_url);
        parcel.writeTypedList(list);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * A pipe of a greenhouse; the parent fields describe that greenhouse.
     */
    public static class NBIGreenPipeBean implements NBIBaseBean, Parcelable {
        /**
         * A pipe keeps no reference back to its NBIGreenBean, so these copies are what a pipe
         * parcelled on its own carries about its greenhouse and owner.
         */
        private String parent_name, pipe_name, parent_owner_id, parent_owner_name, parent_owner_url;
        private boolean isSelected;

        /**
         * Reads five strings and then the flag byte, in the order writeToParcel writes them;
         * moving a line on only one side shifts every later field into the wrong slot.
         */
        protected NBIGreenPipeBean(Parcel in) {
            parent_name = in.readString();
            pipe_name = in.readString();
            parent_owner_id = in.readString();
            parent_owner_name = in.readString();
            parent_owner_url = in.readString();
            isSelected = in.readByte() != 0;
        }

        public static final Creator<NBIGreenPipeBean> CREATOR = new Creator<NBIGreenPipeBean>() {
            @Override
            public NBIGreenPipeBean createFromParcel(Parcel in) {
                return new NBIGreenPipeBean(in);
            }

            @Override
            public NBIGreenPipeBean[] newArray(int size) {
                return new NBIGreenPipeBean[size];
            }
        };

        public String getParent_name() {
            return parent_name;
        }

        public String getPipe_name() {
            return pipe_name;
        }

        public String getParent_owner_id() {
            return parent_owner_id;
        }

        public String getParent_owner_name() {
            return parent_owner_name;
        }

        public String getParent_owner_url() {
            return parent_owner_url;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(parent_name);
            parcel.writeString(pipe_name);
            parcel.writeString(parent_owner_id);
            parcel.writeString(parent_owner_name);
            parcel.writeString(parent_owner_url);
            parcel.writeByte((byte) (isSelected ? 1 : 0));
        }
    }
}

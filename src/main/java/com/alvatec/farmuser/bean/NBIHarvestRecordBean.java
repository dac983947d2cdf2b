/*
 * Harvest record made Parcelable. writeToParcel writes six strings and then the list of worker
 * names. The protected constructor, reached through CREATOR, reads them back in that same order.
 */
package com.alvatec.farmuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One harvest record; the detail screen receives it as a Parcelable. user holds the workers'
 * names.
 */
public class NBIHarvestRecordBean implements NBIBaseBean, Parcelable {
    public String green_house_name, pipe_name, amount, crop_level_string, specification_name, crop_name;
    public ArrayList<String> user;

    /**
     * Reads must follow the order in writeToParcel.
     */
    protected NBIHarvestRecordBean(Parcel in) {
        green_house_name = in.readString();
        pipe_name = in.readString();
        // amount stays as the text received; nothing in this class parses it into a number.
        amount = in.readString();
        crop_level_string = in.readString();
        specification_name = in.readString();
        crop_name = in.readString();
        // If the list was null when written, it comes back as null, not as an empty list.
        user = in.createStringArrayList();
    }

    public static final Creator<NBIHarvestRecordBean> CREATOR = new Creator<NBIHarvestRecordBean>() {
        @Override
        public NBIHarvestRecordBean createFromParcel(Parcel in) {
            return new NBIHarvestRecordBean(in);
        }

        @Override
        public NBIHarvestRecordBean[] newArray(int size) {
            return new NBIHarvestRecordBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(green_house_name);
        parcel.writeString(pipe_name);
        parcel.writeString(amount);
        parcel.writeString(crop_level_string);
        parcel.writeString(specification_name);
        parcel.writeString(crop_name);
        // Written last, after all six strings, because the constructor reads the list last;
        // writeStringList also records a null list.
        parcel.writeStringList(user);
    }
}

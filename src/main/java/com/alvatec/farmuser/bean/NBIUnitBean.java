package com.alvatec.farmuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A unit of a goods item, handed to the dosage screen in a Parcelable list. No screen reads its
 * fields yet, so none are written to the parcel.
 */
public class NBIUnitBean implements NBIBaseBean, Parcelable {

    public NBIUnitBean() {
    }

    public static final Creator<NBIUnitBean> CREATOR = new Creator<NBIUnitBean>() {
        @Override
        public NBIUnitBean createFromParcel(Parcel in) {
            return new NBIUnitBean();
        }

        @Override
        public NBIUnitBean[] newArray(int size) {
            return new NBIUnitBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}

package com.alvatec.farmuser.bean;

import android.content.Context;

import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.donglee.R;

import java.util.ArrayList;

/**
 * Kind of a stock movement. typeId "1" buy and "2" other are inbound, "3" use and "4" other are
 * outbound.
 */
public class NBIInOutRepositoryTypeBean implements NBIBaseBean {
    public String typeId;
    public String typeName;
    public boolean isSelected;

    public NBIInOutRepositoryTypeBean(String typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    /**
     * The inbound types when in is true, otherwise the outbound ones, none selected.
     */
    public static ArrayList<NBIInOutRepositoryTypeBean> getInitList(boolean in) {
        Context context = NBIApplication.getContext();
        ArrayList<NBIInOutRepositoryTypeBean> list = new ArrayList<>();
        if (in) {
            list.add(new NBIInOutRepositoryTypeBean("1", context.getString(R.string.repository_in_type_buy)));
            list.add(new NBIInOutRepositoryTypeBean("2", context.getString(R.string.repository_in_type_else)));
        } else {
            list.add(new NBIInOutRepositoryTypeBean("3", context.getString(R.string.repository_out_type_use)));
            list.add(new NBIInOutRepositoryTypeBean("4", context.getString(R.string.repository_out_type_else)));
        }
        return list;
    }
}

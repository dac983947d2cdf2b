package com.alvatec.farmuser.bean;

import com.blankj.utilcode.util.ObjectUtils;
import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.toolkit.LanguageHelper;

import e.a.b.a;

import java.util.ArrayList;

/**
 * @ClassName: NBICountryCityBean
 */
public class NBICountryCityBean implements a {
    public String label;
    public String labelEn;
    public String labelJp;
    public String value;
    public String code;
    public String lat;
    public String lng;
    public ArrayList<NBICountryCityBean> children;

    @Override
    public String getPickerViewText() {

        // Indexes 1 to 3 prefer label, labelEn and labelJp in turn, and fall to another label when
        // ObjectUtils.isEmpty is true for the preferred one. Any other index returns label as is, even null.
        int languageIndex = new LanguageHelper(NBIApplication.Companion.getContext()).getLanguageIndex();

        switch (languageIndex){
            case 1:
                return !ObjectUtils.isEmpty(label) ? label : ObjectUtils.isEmpty(labelEn) ? labelJp : labelEn;
            case 2:
                return !ObjectUtils.isEmpty(labelEn) ? labelEn : ObjectUtils.isEmpty(label) ? labelJp : label;
            case 3:
                return !ObjectUtils.isEmpty(labelJp) ? labelJp : ObjectUtils.isEmpty(label) ? labelEn : label;
            default:
                return label;
        }

    }
}

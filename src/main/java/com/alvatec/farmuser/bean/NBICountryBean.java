/*
 * Represents one country entry offered in a picker, holding a name, a dialing prefix such as "+81"
 * and a short name. getPickerViewText uses pickerType to choose which of the three to return.
 * getRequestParamsName turns the prefix into a country code for requests.
 */
package com.alvatec.farmuser.bean;

import com.blankj.utilcode.util.StringUtils;

import e.a.b.a;

/**
 * @ClassName: NBICountryBean
 */
public class NBICountryBean implements a {
    public String name;
    public String mobileTitle, simpleName, pickerType;

    public static final String TYPE_NAME = "name";
    public static final String TYPE_MOBILE = "mobile";
    public static final String TYPE_SIMPLE_NAME = "simple_name";


    /**
     * The three-argument form leaves pickerType null, so getPickerViewText returns name.
     */
    public NBICountryBean(String name, String mobileTitle, String simpleName) {
        this.name = name;
        this.mobileTitle = mobileTitle;
        this.simpleName = simpleName;
    }

    public NBICountryBean(String name, String mobileTitle, String simpleName, String pickerType) {
        this.name = name;
        this.mobileTitle = mobileTitle;
        this.simpleName = simpleName;
        this.pickerType = pickerType;
    }

    /**
     * @return 根据 pickerType 进行产生对应的 PickerView 中的数据
     */
    @Override
    public String getPickerViewText() {
        // pickerType chooses the shown field. Null, StringUtils.isEmpty-matching or unlisted types fall back to
        // name.
        if (!StringUtils.isEmpty(pickerType)) {
            switch (pickerType) {
                case TYPE_NAME:
                    return name;
                case TYPE_MOBILE:
                    return mobileTitle;
                case TYPE_SIMPLE_NAME:
                    return simpleName;
            }
        }

        return name;
    }


    //获取接口需要传递的国家参数
    public String getRequestParamsName() {
        // Only "+81" and "+01" have their own codes; every other prefix, e.g. "+86", yields "cn".
        // mobileTitle must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (mobileTitle){
            case "+81":
                return "jp";
            case "+01":
                return "us";
            default:
                return "cn";
        }

    }
}

/*
 * Holds one farm's summary figures and owner details behind plain getters and setters, and is
 * Serializable so the whole object can be passed as one value. Only the two greenhouse getters
 * change what they return: they substitute "0" for empty text. Every other getter returns its
 * field as stored.
 */
package com.alvatec.farmuser.bean;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;

/**
 * @ClassName: NBIFarmDetailBean
 */
public class NBIFarmDetailBean implements Serializable {

    private String role_name;
    private String province;
    private String city;
    private String farmer_id;
    /**
     * finished_plants and alert_times are ints, so values that were never set read as 0 rather
     * than null.
     */
    private int finished_plants;
    private String city_num;
    private String county;
    private String farm_id;
    private String farm_name;
    private String farmer_name;
    private int alert_times;
    private String green_area;
    private String green_count;
    /**
     * Defaults to false; its accessors are isMyself and setMyself rather than get and set forms.
     */
    private boolean isMyself;

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFarmer_id() {
        return farmer_id;
    }

    public void setFarmer_id(String farmer_id) {
        this.farmer_id = farmer_id;
    }

    public int getFinished_plants() {
        return finished_plants;
    }

    public void setFinished_plants(int finished_plants) {
        this.finished_plants = finished_plants;
    }

    public String getCity_num() {
        return city_num;
    }

    public void setCity_num(String city_num) {
        this.city_num = city_num;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getFarm_id() {
        return farm_id;
    }

    public void setFarm_id(String farm_id) {
        this.farm_id = farm_id;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public String getFarmer_name() {
        return farmer_name;
    }

    public void setFarmer_name(String farmer_name) {
        this.farmer_name = farmer_name;
    }

    public int getAlert_times() {
        return alert_times;
    }

    public void setAlert_times(int alert_times) {
        this.alert_times = alert_times;
    }

    /**
     * Returns "0" in place of the stored value when StringUtils.isEmpty(green_area) holds; the setter stores
     * whatever it is given.
     */
    public String getGreen_area() {
        if (StringUtils.isEmpty(green_area)) {
            return "0";
        }
        return green_area;
    }

    public void setGreen_area(String green_area) {
        this.green_area = green_area;
    }

    public String getGreen_count() {
        // Same fallback as getGreen_area: after setGreen_count("") or when no value was ever set,
        // this returns "0", while a non-empty value such as "12" passes through unchanged.
        if (StringUtils.isEmpty(green_count)) {
            return "0";
        }
        return green_count;
    }

    public void setGreen_count(String green_count) {
        this.green_count = green_count;
    }

    public boolean isMyself() {
        return isMyself;
    }

    public void setMyself(boolean myself) {
        isMyself = myself;
    }

    @Override
    public String toString() {
        // Built by concatenation from the raw fields rather than through the getters, so a null
        // String prints as the text null.
        return "NBIFarmDetailBean{" +
                "role_name='" + role_name + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", farmer_id='" + farmer_id + '\'' +
                ", finished_plants='" + finished_plants + '\'' +
                ", city_num='" + city_num + '\'' +
                ", county='" + county + '\'' +
                ", farm_id='" + farm_id + '\'' +
                ", farm_name='" + farm_name + '\'' +
                ", farmer_name='" + farmer_name + '\'' +
                ", alert_times=" + alert_times +
                '}';
    }
}

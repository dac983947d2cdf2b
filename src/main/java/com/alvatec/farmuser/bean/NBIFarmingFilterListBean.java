/*
 * Holds two filter lists, farming types and greenhouses; each entry carries an id, a name and a
 * selection flag. Either list can be set directly or rebuilt from NBIFarmingTypeBean or
 * NBIGreenBean lists. A rebuild copies only id and name and clears every selection. Both lists
 * stay null until one of their setters runs, and toString dumps the whole structure with Gson.
 */
package com.alvatec.farmuser.bean;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * @ClassName: NBIFarmingFilterListBean
 */
public class NBIFarmingFilterListBean implements NBIBaseBean {

    private ArrayList<NBIFarmingFilter> farming;
    private ArrayList<NBIGreenFilter> green;

    public ArrayList<NBIFarmingFilter> getFarming() {
        return farming;
    }

    public void setFarming(ArrayList<NBIFarmingFilter> farming) {
        this.farming = farming;
    }

    /**
     * Replaces farming with a new list even when ObjectUtils.isNotEmpty(list) is false, so earlier entries and
     * selections are always dropped. Each new filter starts unselected.
     */
    public void setFarmingFromTypeBean(ArrayList<NBIFarmingTypeBean> list) {

        farming = new ArrayList<>();

        if (ObjectUtils.isNotEmpty(list)) {
            for (NBIFarmingTypeBean farmingTypeBean : list) {

                NBIFarmingFilter farmingFilter = new NBIFarmingFilter();
                // The outer class writes the nested class's private fields directly, which Java
                // allows within one top-level class, so no setters are needed here.
                farmingFilter.farming_id = farmingTypeBean.getId();
                farmingFilter.farming_name = farmingTypeBean.getName();
                farmingFilter.isSelected = false;

                farming.add(farmingFilter);
            }
        }
    }

    public ArrayList<NBIGreenFilter> getGreen() {
        return green;
    }

    public void setGreen(ArrayList<NBIGreenFilter> green) {
        this.green = green;
    }

    public void setGreenFromGreenBean(ArrayList<NBIGreenBean> list) {
        // Mirrors setFarmingFromTypeBean for greenhouses. A null or empty input leaves an empty,
        // non-null list, and three greenhouses give three unselected filters in the same order.
        green = new ArrayList<>();

        if (ObjectUtils.isNotEmpty(list)) {
            for (NBIGreenBean nbiGreenBean : list) {

                NBIGreenFilter nbiGreenFilter = new NBIGreenFilter();
                nbiGreenFilter.green_house_id = nbiGreenBean.id;
                nbiGreenFilter.green_house_name = nbiGreenBean.name;
                nbiGreenFilter.setSelected(false);

                green.add(nbiGreenFilter);
            }
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * One farming-type filter entry; it does not implement NBIBaseBean, and its toString gives
     * Gson JSON of id, name and isSelected.
     */
    public static class NBIFarmingFilter {
        private String farming_id;
        private String farming_name;
        private boolean isSelected;

        public String getFarming_id() {
            return farming_id;
        }

        public void setFarming_id(String farming_id) {

            this.farming_id = farming_id;
        }

        public String getFarming_name() {
            return farming_name;
        }

        public void setFarming_name(String farming_name) {
            this.farming_name = farming_name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * One greenhouse filter entry keyed by green_house_id; setGreenFromGreenBean sets its
     * selection through the setter but writes id and name to the fields directly.
     */
    public static class NBIGreenFilter {

        // 温室id
        private String green_house_id;
        // 温室名称
        private String green_house_name;

        private boolean isSelected;


        public String getGreen_house_id() {
            return green_house_id;
        }

        public void setGreen_house_id(String green_house_id) {
            this.green_house_id = green_house_id;
        }

        public String getGreen_house_name() {
            return green_house_name;
        }

        public void setGreen_house_name(String green_house_name) {
            this.green_house_name = green_house_name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }


}

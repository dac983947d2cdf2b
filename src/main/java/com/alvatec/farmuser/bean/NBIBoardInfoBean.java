/*
 * Holds a named board with a list of ChartInfo entries, each identified by an integer chart_type.
 * Codes 1 to 11 map to a background image and a localized type name. The two mappings are separate
 * switches, so a new code has to be added to both. Any unlisted code falls back to the line image
 * and the unknown-type string.
 */
package com.alvatec.farmuser.bean;

import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.donglee.R;

import java.util.ArrayList;

/**
 * @ClassName: NBIBoardInfoBean
 */
public class NBIBoardInfoBean implements NBIBaseBean {

    public String name;

    public String remark;

    // 各种类型图表集合
    public ArrayList<ChartInfo> chart_list;

    public static class ChartInfo implements NBIBaseBean {
        // 设备名称
        public String device_name;
        // 参数 list集合
        public String params;
        // 排序规则
        public String sort_type;
        // 是否勾选
        public boolean isSelected;
        // 图表类型
        public int chart_type;

        // 获取背景图片
        public int getBgImg() {
            // Several codes share one image: 3, 5 and 8 all use chart_type_vertical, for example,
            // while 0 or 12 keep the line image set here.
            int viewId = R.mipmap.chart_type_line;
            switch (chart_type) {
                case 1:
                case 4:
                    viewId = R.mipmap.chart_type_line;
                    break;
                case 2:
                case 11:
                    viewId = R.mipmap.chart_type_statistics;
                    break;
                case 3:
                case 5:
                case 8:
                    viewId = R.mipmap.chart_type_vertical;
                    break;
                case 6:
                case 7:
                case 9:
                    viewId = R.mipmap.chart_type_horientation;
                    break;
                case 10:
                    viewId = R.mipmap.chart_type_excel;
                    break;
            }
            return viewId;
        }

        /**
         * Picks a string resource per code and resolves it through the application context.
         * chart_type is an int and so reads as 0 when never set, which lands on
         * board_type_unknown.
         */
        public String getType() {
            int stringId;
            if (chart_type == 1) {
                stringId = R.string.board_type_device_data;
            } else if (chart_type == 2){
                stringId = R.string.board_type_device_statistics;
            } else if (chart_type == 3){
                stringId = R.string.board_type_weather_rain;
            } else if (chart_type == 4){
                stringId = R.string.board_type_weather_temperate_24hour;
            } else if (chart_type == 5){
                stringId = R.string.board_type_alarm_statistics;
            } else if (chart_type == 6){
                stringId = R.string.board_type_alarm_ranking;
            } else if (chart_type == 7){
                stringId = R.string.board_type_alarm_distribution;
            } else if (chart_type == 8){
                stringId = R.string.board_type_irrigate_statistics;
            } else if (chart_type == 9){
                stringId = R.string.board_type_irrigate_distribution;
            } else if (chart_type == 10){
                stringId = R.string.board_type_farming_record;
            } else if (chart_type == 11){
                stringId = R.string.board_type_farming_statistics;
            } else {
                stringId = R.string.board_type_unknown;
            }

            return NBIApplication.getContext().getString(stringId);
        }
    }
}

/*
 * Describes one dashboard board: its key, its graph type and a list of request parameters whose
 * option field may hold either a list of choices or a source description. The board key is matched
 * against eleven string constants to pick an item layout and a localized chart title. graph_type
 * is parsed as an integer to pick a background image. ApiParamsInfo turns its loosely typed option
 * back into typed objects by re-serializing it with Gson, and ParamSourceInfo builds an absolute
 * URL from a relative path.
 */
package com.alvatec.farmuser.bean;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.alvatec.farmuser.AppConfig;
import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.donglee.R;

import e.a.b.a;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * @ClassName: NBIBoardDetailBean
 */
public class NBIBoardDetailBean implements NBIBaseBean {

    public String id, board_key, title, category, graph_type, api;
    // 是否勾选
    public boolean isSelected;
    // 参数
    public ArrayList<ApiParamsInfo> api_params;

    // 各种选项
    public static final String KEY_DEVICE_STATISTICS = "device_statistics";
    public static final String KEY_WATER_STATISTICS = "water_statistics";
    public static final String KEY_RAIN_FORECAST = "rain_forecast";
    public static final String KEY_TEMPERATURE_24 = "temperature_24";
    public static final String KEY_MONITORY_TREND = "monitor_trend";
    public static final String KEY_WATER_DISTRIBUTION = "water_distribution";
    public static final String KEY_FARMING = "farming";
    public static final String KEY_TASK_STATISTICS = "task_statistics";
    public static final String KEY_ALARM_RANKING = "alarm_ranking";
    public static final String KEY_ALARM_STATISTICS = "alarm_statistics";
    public static final String KEY_ALARM_DISTRIBUTION = "alarm_distribution";

    /**
     * One request parameter of a board; option is declared as Object so it can hold either JSON
     * shape, and the two getters below choose the shape by its runtime type.
     */
    public static class ApiParamsInfo implements NBIBaseBean {
        // 参数名称
        public String name, val, title;
        public boolean isSelected;
        // 参数key
        public String param_key;
        // option 如果是数组则有数据提供
        public Object option;

        /**
         * When Gson fills an Object field, a JSON array becomes an ArrayList of LinkedTreeMap
         * entries, so this writes it back to JSON and parses it as ParamOptionInfo; for example
         * [{"val":"1","name":"A"}] yields one ParamOptionInfo with val "1" and name "A". A null
         * option, a map or any other value gives null.
         */
        public ArrayList<ParamOptionInfo> getOptionArray() {
            if (option instanceof ArrayList) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<ParamOptionInfo>>(){}.getType();
                return gson.fromJson(gson.toJson(option), type);
            } else {
                return null;
            }
        }

        /**
         * Counterpart of getOptionArray for a JSON object, which Gson holds as a LinkedTreeMap;
         * the map is round-tripped through JSON into ParamSourceInfo, and a list, null or any
         * other value gives null.
         */
        public ParamSourceInfo getOptionSource() {
            if (option instanceof LinkedTreeMap) {
                Gson gson = new Gson();
                return gson.fromJson(gson.toJson(option), ParamSourceInfo.class);
            } else {
                return null;
            }
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    public static class ParamSourceInfo implements NBIBaseBean {
        // 数据来源链接
        public String value;
        // 是否有链接
        public String status;

        /**
         * Only status "1" yields a URL. One leading slash is removed before value is appended to
         * AppConfig.baseUrl, so "/list/a" becomes baseUrl + "list/a". In that case value must be
         * non-null and non-empty, since the StringBuilder constructor rejects null and charAt(0)
         * fails on an empty string.
         */
        public String getUrl() {
            if ("1".equals(status)) {
                StringBuilder builder = new StringBuilder(value);
                if ("/".equals(String.valueOf(builder.charAt(0)))) {
                    builder.deleteCharAt(0);
                }

                return AppConfig.baseUrl + builder.toString();
            } else{
                return null;
            }
        }
    }

    /**
     * getPickerViewText returns name unchanged, null included, while val is left for the caller to
     * read.
     */
    public static class ParamOptionInfo implements NBIBaseBean, a {

        public String val;
        public String name;


        @Override
        public String getPickerViewText() {
            return name;
        }
    }


    // 获取背景图片
    public int getBgImg() {
        int viewId = R.mipmap.chart_type_line;
        // graph_type must hold a decimal integer, or Integer.parseInt throws
        // NumberFormatException. Values 1 to 5 each choose an image; any other number, e.g. 7,
        // keeps the chart_type_line default set above.
        int graphType = Integer.parseInt(graph_type);
        switch (graphType) {
            case 1:
                viewId = R.mipmap.chart_type_line;
                break;
            case 2:
                viewId = R.mipmap.chart_type_statistics;
                break;
            case 3:
                viewId = R.mipmap.chart_type_vertical;
                break;
            case 4:
                viewId = R.mipmap.chart_type_horientation;
                break;
            case 5:
                viewId = R.mipmap.chart_type_excel;
                break;
        }
        return viewId;
    }

    // 获取布局id
    public int itemLayoutId() {
        // Returns -1 when StringUtils.isEmpty(board_key) holds or no key matches, so callers must check before
        // inflating.
        if (StringUtils.isEmpty(board_key)) return -1;
        int layoutId = -1;
        // The String switch compares with equals, so keys are case-sensitive; all eleven KEY_
        // constants are mapped here, grouped by the chart layout they share.
        switch (board_key) {
            case KEY_DEVICE_STATISTICS:
            case KEY_TASK_STATISTICS:
                // 数字
                layoutId = R.layout.item_view_chart_number;
                break;
            case KEY_ALARM_DISTRIBUTION:
            case KEY_ALARM_RANKING:
            case KEY_WATER_DISTRIBUTION:
                // 水平条状
                layoutId = R.layout.item_view_chart_horizontal;
                break;
            case KEY_RAIN_FORECAST:
            case KEY_WATER_STATISTICS:
            case KEY_ALARM_STATISTICS:
                // 垂直条状
                layoutId = R.layout.item_view_chart_vertical;
                break;
            case KEY_TEMPERATURE_24:
            case KEY_MONITORY_TREND:
                // 曲线
                layoutId = R.layout.item_view_chart_line;
                break;
            case KEY_FARMING:
                // Excel
                layoutId = R.layout.item_view_chart_excel;
                break;
        }

        return layoutId;
    }

    // 获取chart title
    public String getChartTitle() {
        // The same fallback title is returned when StringUtils.isEmpty(board_key) holds and when no key matches.
        if (StringUtils.isEmpty(board_key)) return "未知图表";
        // Each of the eleven keys maps to its own string resource, which is looked up through the
        // application context on every call.
        switch (board_key) {
            case KEY_DEVICE_STATISTICS :
                return NBIApplication.Companion.getContext().getString(R.string.board_type_device_statistics);
            case KEY_RAIN_FORECAST :
                return NBIApplication.Companion.getContext().getString(R.string.board_type_weather_rain);
            case KEY_TEMPERATURE_24 :
                return NBIApplication.Companion.getContext().getString(R.string.board_type_weather_temperate_24hour);
            case KEY_MONITORY_TREND :
                return NBIApplication.Companion.getContext().getString(R.string.board_type_device_data);
            case KEY_WATER_STATISTICS :
                return NBIApplication.Companion.getContext().getString(R.string.board_type_irrigate_statistics);
            case KEY_WATER_DISTRIBUTION :
                return NBIApplication.Companion.getContext().getString(R.string.board_type_irrigate_distribution);
            case KEY_ALARM_STATISTICS :
                return NBIApplication.Companion.getContext().getString(R.string.board_type_alarm_statistics);
            case KEY_ALARM_DISTRIBUTION :
                return NBIApplication.Companion.getContext().getString(R.string.board_type_alarm_distribution);
            case KEY_ALARM_RANKING :
                return NBIApplication.Companion.getContext().getString(R.string.board_type_alarm_ranking);
            case KEY_FARMING :
                return NBIApplication.Companion.getContext().getString(R.string.board_type_farming_record);
            case KEY_TASK_STATISTICS:
                return NBIApplication.Companion.getContext().getString(R.string.board_type_farming_statistics);
        }
        return "未知图表";
    }

    @Override
    public String toString() {
        // Gson writes the instance fields, including isSelected and the nested api_params list,
        // and skips the static KEY_ constants by default.
        return new Gson().toJson(this);
    }
}

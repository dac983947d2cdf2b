/*
 * Turns model objects, numeric strings and finish-time strings into display text. getDisplayName
 * picks a label by the runtime type of a Parcelable. formatNumber shortens numbers to two decimals
 * or to a thousands "k" form. formatFinishTime rewrites a date-time string for the Chinese UI
 * only, reading its strings through the application context.
 */
package com.alvatec.farmuser.toolkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;

import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.bean.NBIGreenBean;
import com.alvatec.farmuser.donglee.R;

import java.util.Calendar;
import java.util.Date;

public class NBIFormatUtil {

    /**
     * A greenhouse shows its own name, and a pipe shows its parent name and pipe name joined by "
     * - ". Null and any other type give an empty string.
     */
    public static String getDisplayName(Parcelable parcelable) {
        if (parcelable == null) {
            return "";
        }

        if (parcelable instanceof NBIGreenBean) {
            return ((NBIGreenBean) parcelable).getGreen_house_name();
        } else if (parcelable instanceof NBIGreenBean.NBIGreenPipeBean) {
            NBIGreenBean.NBIGreenPipeBean pipeBean = (NBIGreenBean.NBIGreenPipeBean) parcelable;

            return pipeBean.getParent_name() + " - " + pipeBean.getPipe_name();
        }

        return "";
    }

    /**
     * For example, "1500" leaves remainder 500 and gives "1.50k", "2000" gives "2k", "12.5" gives
     * "12.50" and "7" gives "7". "-3.25" is formatted as 3.25 with a leading minus. Unparsable or
     * null input is caught and yields "N/A".
     */
    @SuppressLint("DefaultLocale")
    public static String formatNumber(String string) {
        try {
            float value = Float.parseFloat(string);
            boolean n = false;
            if (value < 0) {
                value = 0 - value;
                n = true;
            }
            String format = (n ? "-" : "") + "%.2f";
            String formatInt = (n ? "-" : "") + "%.0f";
            if (value > 999) {
                double v = value % 1000;
                if (v > 0) {
                    return String.format(format, value / 1000) + "k";
                } else {
                    return String.format(formatInt, value / 1000) + "k";
                }
            } else {
                // The hundredths choose the pattern: 12.5 becomes 1250, and its remainder of 50
                // keeps two decimals.
                int newValue = (int) (value * 100);
                String format_ = (newValue % 100 > 0 ? format : formatInt);
                return String.format(format_, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "N/A";

    }

    public static String formatFinishTime(Context context, String time) {
        // An empty time or "0" yields the not-set message.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(time) || "0".equals(time)) {
            return NBIApplication.getContext().getString(R.string.mission_tips_not_set_finish_time);
        }

        // Reformatting happens only when the language resource equals the china resource;
        // otherwise the input string is returned unchanged.
        if (context.getString(R.string.language).equals(context.getString(R.string.china))) {// 时间只有中文版需要处理
            Date date = com.blankj.utilcode.util.TimeUtils.string2Date(time);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            Calendar calendar = Calendar.getInstance();
            date = com.blankj.utilcode.util.TimeUtils.millis2Date(System.currentTimeMillis());
            calendar.setTime(date);

            String year = cal.get(Calendar.YEAR) + "";
            // Calendar.MONTH counts from 0, hence the +1. Month and day stay unpadded, while hour
            // and minute get a leading zero, so 9 and 7 become "09:07".
            String month = (cal.get(Calendar.MONTH) + 1) + "";
            String day = cal.get(Calendar.DAY_OF_MONTH) + "";
            String hour = (cal.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") + cal.get(Calendar.HOUR_OF_DAY);
            String mint = (cal.get(Calendar.MINUTE) < 10 ? "0" : "") + cal.get(Calendar.MINUTE);

            // The year is shown only when it differs from the current one.
            if (calendar.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
                // 超出了当前年份
                return NBIApplication.getContext().getString(R.string.mission_tips_date_simple, year, month, day, hour + ":" + mint);
            }

            return NBIApplication.getContext().getString(R.string.mission_tips_date_simple_without_year, month, day, hour + ":" + mint);
        }

        return time;
    }
}

/*
 * Binds one greenhouse entry to the item_view_monitor_farm layout: its name, crop list, device and
 * alarm counts, area and a crop image. Each text comes from a string resource formatted with the
 * bean's values through the application context. The area is formatted into a string, split by
 * AppConfig into a number and a unit, and then reformatted with two decimals.
 */
package com.alvatec.farmuser.bean.model;

import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alvatec.farmuser.AppConfig;
import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.bean.NBIMonitorFarmBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.toolkit.ImageLoader;

import xyz.zpayh.adapter.c;
import xyz.zpayh.adapter.e_2;

public class NBIMonitorFarmMultiItem extends e_2<NBIMonitorFarmBean.GreenhouseInfo> {

    public NBIMonitorFarmMultiItem(NBIMonitorFarmBean.GreenhouseInfo data) {
        super(R.layout.item_view_monitor_farm, data);
    }

    /**
     * Builds the crop text: the empty-state string when ObjectUtils.isEmpty(farmingCrop) is true, otherwise the
     * crops joined by commas.
     */
    private String getFarmingCount(String[] farmingCrop) {
        if (ObjectUtils.isEmpty(farmingCrop)) {
            return getString(R.string.greenhouse_title_farming_content_empty);
        } else {
            StringBuilder builder = new StringBuilder();
            for (String crop : farmingCrop) {
                builder.append(crop).append(",");
            }
            // The array is non-empty here, so there is always a trailing comma to remove:
            // {"rice","corn"} builds "rice,corn," and becomes "rice,corn".
            builder.deleteCharAt(builder.length() - 1);
            return getString(R.string.greenhouse_title_farming_content_bigger_than_one, builder.toString());
        }
    }

    /**
     * Formats through the application context, so these lookups need no view or holder.
     */
    private String getString(int resId, Object... args) {
        return NBIApplication.getContext().getString(resId, args);
    }

    @Override
    public void convert(c holder) {
        holder.i(R.id.farmName, mData.name);
        holder.i(R.id.farmContent, getFarmingCount(mData.crop_list));
        holder.i(R.id.machineCount, getString(R.string.monitor_smart_machine_count, mData.device_count));
        // A device_alarm of "0" and one for which StringUtils.isEmpty is true both show a count of "0".
        holder.i(R.id.alertCount, StringUtils.isEmpty(mData.device_alarm) || "0".equals(mData.device_alarm) ? getString(R.string.monitor_alert_count, "0") : getString(R.string.monitor_alert_count, mData.device_alarm));
        // The area is first placed into the monitor_farm_size string; that same formatted string
        // is parsed here for its number and again on the next line for its unit.
        double size = AppConfig.parseSizeValue(getString(R.string.monitor_farm_size, mData.area));
        String sizeUnit = AppConfig.parseSizeUnit(getString(R.string.monitor_farm_size, mData.area));
        // The size is shown as parsed, so 0.5 shows as "0.50" plus the unit and 3.456 as "3.46".
        holder.i(R.id.farmSize, getString(R.string.farm_title_size, String.format("%.2f%s", size, sizeUnit)));

        // The same AppConfig.getPlaceholder value is passed for both placeholder arguments of the
        // image load.
        ImageLoader.getInstance().loadWithPlaceholders(((ImageView) holder.c(R.id.farmAvatar)),
                mData.getCrop_url(), AppConfig.getPlaceholder(holder.itemView.getContext()), AppConfig.getPlaceholder(holder.itemView.getContext()));
    }
}

/*
 * Describes one greenhouse and shows it as a row in an adapter list. getLayoutRes picks the row
 * layout, and convert fills in the name, the formatted area and a summary of the crops.
 * getShowContent gives the name as the row's title text.
 */
package com.alvatec.farmuser.data

import android.widget.TextView
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.bean.model.IShowTitleModel
import com.alvatec.farmuser.donglee.R

data class GreenHouseItem(
    var area: String?,
    var category: Int,
    var device_count: Int,
    var domain: String?,
    var farm_id: Int,
    var id: Int,
    var images: GreenHouseImg?,
    var is_default: Int,
    var land_crop_list: List<GreenHouseCrop>?,
    var name: String?,
    var pid: Int,
    var region_id: Int,
    var sub_greenhouse_count: Int,
) : i, IShowTitleModel {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; it defaults to an
     * empty string.
     */
    var region_name: String? = ""

    override fun getLayoutRes(): Int {
        return R.layout.item_view_manage_farm
    }

    override fun convert(holder: ItemViewHolder) {
        holder.n<TextView>(R.id.greenhouseName) { tv ->
            tv.text = name
            tv.autoSize(sp2px(14), sp2px(16))
        }

        holder.n<TextView>(R.id.area) { tv ->
            val valueString = holder.itemView.resources.getString(R.string.monitor_farm_size, area)
            val value = AppConfig.parseAreaValue(valueString)
            val unit = AppConfig.parseAreaUnit(valueString)
            // The value is shown as parsed, e.g. 0.5 shows "0.50"
            // plus unit.
            val newValue = value
            // String.format uses the device's default locale, so the decimal separator can differ
            // between devices.
            val newValueString = String.format("%.2f%s", newValue, unit)
            tv.text = newValueString
        }

        holder.n<TextView>(R.id.farmingContent) {
            // A null list and an empty list both show the same "empty" text.
            if (land_crop_list == null || land_crop_list!!.isEmpty()) {
                it.setText(R.string.greenhouse_title_farming_content_empty)
            } else {
                val size = land_crop_list!!.size
                // One crop shows just its name. Two or more pass only the first crop's name into
                // the plural string, and a null name is allowed.
                if (size == 1) {
                    it.text = land_crop_list!!.getOrNull(0)?.name
                } else {
                    it.text = it.context.getString(
                        R.string.greenhouse_title_farming_content_bigger_than_one,
                        land_crop_list!!.getOrNull(0)?.name
                    )
                }
            }
        }
    }

    override fun getShowContent(): String? {
        return name
    }
}

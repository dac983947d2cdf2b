/*
 * Describes one row of the add-harvest form. The type code picks which of the mutable fields is
 * shown: 0 plot, 1 time, 2 spec, 3 volume, 4 level, 5 shelf, 201 leader. On each bind, convert
 * writes that value into two places: the plain content TextView and the NBICommonListItemView
 * detail text. The same when mapping appears twice, so a new type must be added to both blocks.
 */
package com.alvatec.farmuser.data

import android.text.TextUtils
import android.util.TypedValue

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import cn.melsalin.adapter.CommonViewHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.widget.NBICommonListItemView

/**
 * Only title, icon and type take part in the data-class equals, hashCode and copy; the fields
 * declared in the body do not.
 */
data class AddHarvestItem(@StringRes
                          private val title:Int,
                          @DrawableRes
                          private val icon:Int,
                          var type:Int):ListItem2 {
    /**
     * Takes four spans, against one for a picture cell.
     */
    override val spanSize: Int
        get() = 4

    override val layoutRes: Int
        get() = R.layout.view_list_item

    /**
     * The page fills these after the user picks a value; only the field that matches type is read
     * during a bind.
     */
    var plot:SubGreenHouse? = null
    var time:Long = 0
    var spec:SpecItem? = null
    var level:CropLevel? = null
    var volume:String? = null
    var shelf:String? = null
    var leader:Staff? = null

    /**
     * Both views are rebound on every call, so a recycled holder gets all of its styling set
     * again.
     */
    override fun convert(holder: CommonViewHolder) {
        val context = holder.itemView.context
        holder.setText(R.id.title, title)
        holder.setImageResource(R.id.icon, icon)
        holder.withTextView(R.id.content) {
            it.text = when(type) {
                0 -> {
                    plot?.greenHouseName
                }
                1 -> {
                    // A time of zero or less counts as unset, so no text is shown.
                    if (time <= 0) {
                        null
                    } else {
                        machineTime(time)
                    }
                }
                2 -> {
                    spec?.name
                }
                4 -> {
                    level?.name
                }
                3 -> {
                    // An empty volume yields an empty string, while an empty shelf yields null;
                    // both show nothing. A volume of "12" shows "12" followed by the volume unit
                    // string.
                    if (TextUtils.isEmpty(volume)) {
                        ""
                    } else {
                        "$volume${context.resources.getString(R.string.harvest_unit_volume)}"
                    }
                }
                5 -> {
                    if (TextUtils.isEmpty(shelf)) {
                        null
                    } else {
                        "$shelf${context.resources.getString(R.string.harvest_unit_shelf)}"
                    }
                }
                201 -> {
                    leader?.farm_nickname
                }
                // other types leave the text untouched
                else -> return@withTextView
            }
        }

        holder.withView<NBICommonListItemView>(R.id.itemInfo) { itemInfo ->

            itemInfo.textView.setTextColor(ContextCompat.getColor(context,
                R.color.app_config_color_description))
            itemInfo.setOrientation(1)

            itemInfo.detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
            itemInfo.detailTextView.apply {
                // Reset to 140 dp on every bind, so a recycled row that showed a spec does not
                // keep the narrower 100 dp width.
                maxWidth = dp2px(140)
            }
            itemInfo.setImageDrawable(ContextCompat.getDrawable(context, icon))
            itemInfo.setText(context.resources.getString(title))

            // other types leave the detail text untouched
            run detail@{
                val v = when(type) {
                    0 -> {
                        plot?.greenHouseName
                    }
                    1 -> {
                        if (time <= 0) {
                            null
                        } else {
                            machineTime(time)
                        }
                    }
                    2 -> {
                        spec?.name
                    }
                    4 -> {
                        level?.name
                    }
                    3 -> {
                        if (TextUtils.isEmpty(volume)) {
                            ""
                        } else {
                            "$volume${context.resources.getString(R.string.harvest_unit_volume)}"
                        }
                    }
                    5 -> {
                        if (TextUtils.isEmpty(shelf)) {
                            null
                        } else {
                            "$shelf${context.resources.getString(R.string.harvest_unit_shelf)}"
                        }
                    }
                    201 -> {
                        leader?.farm_nickname
                    }
                    else -> return@detail
                }
                itemInfo.setDetailText(v)
                // Spec names get a narrower 100 dp limit, applied after the shared 140 dp setting.
                if (type == 2) {
                    itemInfo.detailTextView.apply {
                        maxWidth = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, 100)
                    }
                }
            }

            itemInfo.setAccessoryType(1)
        }
    }
}

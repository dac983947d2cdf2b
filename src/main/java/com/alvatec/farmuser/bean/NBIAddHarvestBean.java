package com.alvatec.farmuser.bean;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.widget.NBICommonListItemView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import e.a.b.a;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * One row of the harvest form: a list item with a title and icon, whose detail text comes from
 * whichever public field matches its type. The adapter calls convert on bind, and the fields are
 * read again on every bind. TYPE_MEMBER_TITLE, TYPE_MEMBER_ITEM, TYPE_ADD_MEMBER_BTN and
 * TYPE_PLOT_VOLUME have no case in the switch, so such rows show only title, icon and chevron.
 * Every row spans the full width of four columns.
 */
public class NBIAddHarvestBean implements IMultiItem {
    public static final int TYPE_PLOT = 0;
    public static final int TYPE_TIME = 1;
    public static final int TYPE_SPECIFICATION = 2;
    public static final int TYPE_VOLUME = 3;
    public static final int TYPE_LEVEL = 4;
    public static final int TYPE_SHELF = 5;

    // 采收成员
    public static final int TYPE_MEMBER_TITLE = 6;
    public static final int TYPE_MEMBER_ITEM = 7;
    public static final int TYPE_ADD_MEMBER_BTN = 100;

    public static final int TYPE_MEMBER = 201;

    public static final int TYPE_PLOT_VOLUME = 202;

    /**
     * String resource id shown as the row title.
     */
    private int title;
    /**
     * Drawable resource id shown as the row icon.
     */
    private int icon;

    /**
     * Chooses which field convert turns into detail text; it is compared with the TYPE_ constants.
     */
    public int type;

    public NBIMissionInfoBean.NBIWorkerBean leader;
    public Date harvestDate;
    public NBIHarvestSpecificationBean specificationBean;
    public String volume;

    /**
     * Declared as Parcelable so that it can hold either an NBIGreenBean or an
     * NBIGreenBean.NBIGreenPipeBean; convert checks which one it is.
     */
    public Parcelable plot;

    public NBILevelBean levelBean;
    public String shelf;
    public NBIAddHarvestBean(int title, int icon,int type){
        this.title = title;
        this.icon = icon;
        this.type = type;
    }
    @Override
    public int getLayoutRes() {
        return R.layout.item_view_harvest_record_info;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        Context context = holder.itemView.getContext();
        QMUICommonListItemView itemInfoView  = (NBICommonListItemView) holder.c(R.id.itemInfo);
        itemInfoView.getTextView().setTextColor(ContextCompat.getColor(context,R.color.app_config_color_description));
        itemInfoView.setOrientation(1);

        itemInfoView.getDetailTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Caps the detail text at 140dp; the specification row narrows this further to 100dp.
        itemInfoView.getDetailTextView().setMaxWidth(QMUIDisplayHelper.dp2px(context,140));

        itemInfoView.setImageDrawable(ContextCompat.getDrawable(context,icon));
        itemInfoView.setText(context.getResources().getString(title));
        // Most cases set the detail text even when there is no value, so a recycled view does not
        // keep text from another row.
        switch (type){
            case TYPE_PLOT:{
                String detail = "";
                // A null plot clears the detail to an empty string; a plot of any other Parcelable
                // type leaves the previous detail text in place.
                if (plot != null){
                    // 既非温室也非管道时不更新详情文字
                    if (plot instanceof NBIGreenBean){
                        detail = ((NBIGreenBean) plot).getGreen_house_name();
                        itemInfoView.setDetailText(detail);
                    }else if (plot instanceof NBIGreenBean.NBIGreenPipeBean){
                        // Pipe text joins the parent and pipe names, e.g. "House A" and "P3" give
                        // "House A - P3".
                        detail = ((NBIGreenBean.NBIGreenPipeBean) plot).getParent_name() + " - " + ((NBIGreenBean.NBIGreenPipeBean) plot).getPipe_name();
                        itemInfoView.setDetailText(detail);
                    }
                } else {
                    itemInfoView.setDetailText(detail);
                }
                break;
            }
            case TYPE_TIME:{
                String date = null;
                if (harvestDate != null){
                    // Formatted as year-month-day in the default locale; with no date, null is
                    // passed and the detail is left empty.
                    date = TimeUtils.date2String(harvestDate,new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
                }
                itemInfoView.setDetailText(date);
                break;
            }
            case TYPE_SPECIFICATION:{
                String specification = null;
                if (specificationBean != null){
                    specification = specificationBean.name;
                }
                itemInfoView.setDetailText(specification);
                itemInfoView.getDetailTextView().setMaxWidth(QMUIDisplayHelper.dp2px(context,100));
                break;
            }
            case TYPE_VOLUME:{
                String volumeText = "";
                // Null or empty volume shows nothing; otherwise the volume unit string is
                // appended, e.g. "12" followed by that unit.
                if (!TextUtils.isEmpty(volume)){
                    volumeText = volume + context.getResources().getString(R.string.harvest_unit_volume);
                }
                itemInfoView.setDetailText(volumeText);
                break;
            }
            case TYPE_LEVEL:{
                String level = null;
                if (levelBean != null){
                    level = levelBean.name;
                }
                itemInfoView.setDetailText(level);
                break;
            }
            case TYPE_SHELF:{
                String shelfText = null;
                // Same rule as volume: the shelf unit is appended only when shelf is non-empty.
                if (!TextUtils.isEmpty(shelf)){
                    shelfText = shelf + context.getResources().getString(R.string.harvest_unit_shelf);
                }
                itemInfoView.setDetailText(shelfText);
                break;
            }
            case TYPE_MEMBER:{
                String name = null;
                // The member row shows the leader's user name, or no detail when no leader is set.
                if (leader != null){
                    name = leader.getUser_name();
                }
                itemInfoView.setDetailText(name);
                break;
            }
        }
        // Every row ends with a chevron, whatever its type.
        itemInfoView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
    }

    @Override
    public int getSpanSize() {
        return 4;
    }

    /**
     * Level option holding an id and a display name; getPickerViewText returns the name.
     */
    public static class NBILevelBean implements a {

        public String id;
        public String name;

        /**
         * Arguments come name first and then id.
         */
        public NBILevelBean(String name, String id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public String getPickerViewText() {
            return this.name;
        }
    }
}

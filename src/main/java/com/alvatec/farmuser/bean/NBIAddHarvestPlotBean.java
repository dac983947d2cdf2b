/*
 * Full-width row that shows one harvest plot's display name and an editable volume for it. convert
 * writes volume into the edit field only when the field's current text differs. Rebinding with an
 * unchanged value therefore leaves the text and cursor alone and does not fire text change
 * listeners again.
 */
package com.alvatec.farmuser.bean;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;

import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.toolkit.NBIFormatUtil;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class NBIAddHarvestPlotBean implements IMultiItem {
    public Parcelable plot;
    public String ids;
    public String volume;
    private String unit;

    public NBIAddHarvestPlotBean(Parcelable plot,String ids,String volume,String unit){
        this.plot = plot;
        this.ids = ids;
        this.volume = volume;
        this.unit = unit;
    }
    @Override
    public int getLayoutRes() {
        return R.layout.item_view_haverst_add_plot;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        holder.i(R.id.tv_title, NBIFormatUtil.getDisplayName(plot));
        AppCompatEditText editText = (AppCompatEditText) holder.c(R.id.et_volume);
        // TextUtils.equals compares content, so a null volume counts as different from an empty
        // field and is written.
        if (!TextUtils.equals(volume,editText.getText())){
            editText.setText(volume);
        }
    }

    @Override
    public int getSpanSize() {
        return 4;
    }
}

/*
 * Full-width remarks row that holds free text in content. convert pushes content into the edit
 * field only when the field's text differs, so rebinding with an equal value does not overwrite
 * what the user is typing or move the cursor.
 */
package com.alvatec.farmuser.bean;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;

import com.alvatec.farmuser.donglee.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class NBIAddHarvestRemarksBean implements IMultiItem {
    public String content;
    public NBIAddHarvestRemarksBean(String content){
        this.content = content;
    }
    @Override
    public int getLayoutRes() {
        return R.layout.item_view_harvest_remarks;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        AppCompatEditText editText = (AppCompatEditText) holder.c(R.id.et_remark);
        if (!TextUtils.equals(editText.getText(),content)){
            editText.setText(content);
        }
    }

    @Override
    public int getSpanSize() {
        return 4;
    }
}

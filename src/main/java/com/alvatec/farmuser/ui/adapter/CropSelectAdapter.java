/*
 * Keeps a single-choice crop selection. A click on a crop selects it, and a click on the crop
 * already held clears it. The choice is kept in selectedCrop and selectedPosition. Each click
 * unchecks the previous bean, updates that pair, reports the result to the checked-change listener
 * if one is set, and then checks the bean still held.
 */
package com.alvatec.farmuser.ui.adapter;

import android.text.TextUtils;

import com.alvatec.farmuser.bean.NBICropBean;
import com.alvatec.farmuser.donglee.R;

import xyz.zpayh.adapter.b;
import xyz.zpayh.adapter.c;
import xyz.zpayh.adapter.l;
import xyz.zpayh.adapter.n;

public class CropSelectAdapter extends b {

    public NBICropBean selectedCrop = null;
    private int selectedPosition = -1;
    private n checkedChangeListener;

    public CropSelectAdapter() {
        setOnItemClickListener((view, adapterPosition) -> {
            l data = Y(adapterPosition);
            // The previous bean is unchecked before the new state is worked out, so the deselect
            // case below ends with nothing checked.
            if (selectedCrop != null) {
                selectedCrop.setChecked(false);
                if (selectedPosition != -1) {
                    R(selectedPosition);
                }
            }

            if (data instanceof NBICropBean) {
                // Crops are matched by id with TextUtils.equals, not by instance. For example, if
                // the held crop has id "a" and the clicked row also has id "a", the selection
                // clears to null and -1.
                if (selectedCrop != null && TextUtils.equals(selectedCrop.id, ((NBICropBean) data).id)) {
                    selectedCrop = null;
                    selectedPosition = -1;
                } else {
                    selectedCrop = (NBICropBean) data;
                    selectedPosition = adapterPosition;
                }

                if (checkedChangeListener != null) {
                    // The flag is true only when a crop is now selected, and the clicked position
                    // is passed even when the click cleared the selection.
                    checkedChangeListener.a(view, selectedPosition != -1, adapterPosition);
                }
            }

            if (selectedCrop != null) {
                selectedCrop.setChecked(true);
                if (selectedPosition != -1) {
                    R(selectedPosition);
                }
            }
        });

        m0(R.layout.view_empty_crop);
    }

    @Override
    public void B(c holder, int type) {
        holder.e(R.id.isSelected, true);
    }

    public void setOnItemCheckedChangeListener(n checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }
    
    private CropInitListener initListener;

    public void setInitListener(CropInitListener initListener) {
        this.initListener = initListener;
    }

    public interface CropInitListener {
    }
}

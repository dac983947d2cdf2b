/*
 * Single-choice list over l items, where only NBIVarietyBean entries can be chosen, tracked by
 * selectedVariety and selectedPosition. When a list arrives, l0 first tries initialVarietyId, and
 * calls the init listener on a match. Otherwise it looks for the previously selected variety by id
 * in the new items. A click moves the check to the tapped variety, or clears it when the same id
 * is tapped again, and reports the result to the checked-change listener. Set initialVarietyId and
 * the init listener before the data arrives, or the first list is matched without them.
 */
package com.alvatec.farmuser.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvatec.farmuser.bean.NBIVarietyBean;
import com.alvatec.farmuser.donglee.R;

import java.util.List;

import xyz.zpayh.adapter.b;
import xyz.zpayh.adapter.c;
import xyz.zpayh.adapter.l;
import xyz.zpayh.adapter.n;

public class VarietyAdapter2 extends b {

    public interface OnInitListener {
        void onInit(boolean existed, int pos);
    }

    public NBIVarietyBean selectedVariety;
    /**
     * Set from outside. It is tried against each list until a list has no match, and then it is
     * cleared to null.
     */
    public String initialVarietyId = null;
    private int selectedPosition = -1;
    private n checkedChangeListener;
    private VarietyAdapter2.OnInitListener initListener;

    public VarietyAdapter2() {
        super();
        setOnItemClickListener(this::onItemClick);
        m0(R.layout.view_empty_variety);
    }

    @Override
    public void B(c helper, int pos) {
        helper.e(R.id.isSelected, true);
    }

    @Override
    public void l0(@Nullable List<? extends l> datas) {
        // The base class gets the data first, and the loops below then read the items through a_4.
        super.l0(datas);
        if (!TextUtils.isEmpty(initialVarietyId)) {
            for (int i = 0; i < a_4.size(); i++) {
                l item = a_4.get(i);
                // An initial-id match wins over any earlier selection, and the method returns at
                // once. This adapter only calls onInit with true.
                if (item instanceof NBIVarietyBean && TextUtils.equals(initialVarietyId, ((NBIVarietyBean) item).id)) {
                    ((NBIVarietyBean) item).setChecked(true);
                    selectedVariety = (NBIVarietyBean) item;
                    selectedPosition = i;
                    if (initListener != null) {
                        initListener.onInit(true, i);
                    }
                    return;
                }
            }
            //如果没有找到则初始化为空
            initialVarietyId = null;
        }
        if (selectedVariety == null) {
            return;
        }
        // The old selection is matched by id, and selectedVariety is then pointed at the new
        // list's object so its checked flag is the one shown.
        for (int i = 0; i < a_4.size(); i++) {
            l item = a_4.get(i);
            if (item instanceof NBIVarietyBean && TextUtils.equals(selectedVariety.id, ((NBIVarietyBean) item).id)) {
                ((NBIVarietyBean) item).setChecked(true);
                selectedVariety = (NBIVarietyBean) item;
                selectedPosition = i;
                return;
            }
        }
        // With no match, the position is cleared but selectedVariety keeps the old object.
        selectedPosition = -1;
    }

    private void onItemClick(View view, int position) {
        l item = Y(position);
        // The old variety is unchecked first, and R is called for its position when it has one.
        if (selectedVariety != null) {
            selectedVariety.setChecked(false);
            if (selectedPosition != -1) {
                R(selectedPosition);
            }
        }
        if (item instanceof NBIVarietyBean) {
            // Tapping a different id selects it, while tapping the selected id again clears both
            // fields. For example, with position 2 selected, a tap on 5 reports (view, true, 5),
            // and a second tap on 5 reports (view, false, 5).
            if (selectedVariety == null || !TextUtils.equals(selectedVariety.id, ((NBIVarietyBean) item).id)) {
                selectedVariety = (NBIVarietyBean) item;
                selectedPosition = position;
            } else {
                selectedPosition = -1;
                selectedVariety = null;
            }
            if (checkedChangeListener != null) {
                checkedChangeListener.a(view, selectedPosition != -1, position);
            }
        }
        // Whatever is selected now is checked again. For a tap on an item that is not a variety,
        // this puts back the check removed above.
        if (selectedVariety != null) {
            selectedVariety.setChecked(true);
            if (selectedPosition != -1) {
                R(selectedPosition);
            }
        }
    }

    public void setOnItemCheckedChangeListener(n listener) {
        checkedChangeListener = listener;
    }

    public void setInitListener(OnInitListener onInitListener) {
        this.initListener = onInitListener;
    }
}

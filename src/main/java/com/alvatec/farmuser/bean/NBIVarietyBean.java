/*
 * An id-and-name entry drawn with the item_view_select_machine layout, whose convert hands the
 * holder its name for titleName and its checked flag for isSelected.
 */
package com.alvatec.farmuser.bean;

import com.alvatec.farmuser.donglee.R;

import xyz.zpayh.adapter.c;
import xyz.zpayh.adapter.l;

/**
 * @ClassName: NBIVarietyBean
 */
public class NBIVarietyBean implements NBIBaseBean, l {

    public String id;
    public String name;
    /**
     * Starts false; only setChecked changes it, and the row shows the change once convert runs
     * again.
     */
    private boolean checked;

    @Override
    public void convert(c holder) {
        holder.i(R.id.titleName, name);
        holder.d(R.id.isSelected, checked);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_view_select_machine;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }
}

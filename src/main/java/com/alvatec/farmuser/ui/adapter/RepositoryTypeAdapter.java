/*
 * Single-choice list of in/out repository types, where tapping a row selects it and tapping the
 * selected row again clears the choice. Selection is kept in three places: each bean's isSelected
 * flag, selectedPosition and selectedItem. The clicks, setDatas, onBindItem and selectByTypeId all
 * update these together. setDatas carries the selection over to a new list by typeId.
 * selectByTypeId applies an initial selection once, after non-empty data has been set. Each change
 * is passed to the listener, with null when the choice is cleared.
 */
package com.alvatec.farmuser.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvatec.farmuser.bean.NBIInOutRepositoryTypeBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.ui.base.BaseListAdapter;

import java.util.ArrayList;

public class RepositoryTypeAdapter extends BaseListAdapter<NBIInOutRepositoryTypeBean> {

    public interface OnItemSelectListener {
        public void onItemSelected(NBIInOutRepositoryTypeBean bean);
    }

    public RepositoryTypeAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the chosen bean, and is not reset by setDatas, which uses it to find the same typeId
     * in a new list.
     */
    private NBIInOutRepositoryTypeBean selectedItem = null;

    private OnItemSelectListener listener = null;

    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_view_select_machine;
    }

    /**
     * Set once selectByTypeId has run against non-empty data with a non-empty typeId, so later
     * calls leave the selection alone.
     */
    private boolean initialized = false;

    @Override
    protected void onBindItem(ItemHolder holder, final int position) {
        View itemView = holder.getView(R.id.itemView);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The last row uses a background without a bottom border, and every other row has a bottom
        // border as a divider.
        if (position == getDatas().size() - 1) {
            itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.qmui_s_list_item_bg_with_border_none));
        } else {
            itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.qmui_s_list_item_bg_with_border_bottom));
        }
        itemView.setLayoutParams(params);
        holder.setText(R.id.titleName, getItem(position).typeName);
        ((AppCompatRadioButton) holder.getView(R.id.isSelected)).setChecked(getItem(position).isSelected);
        // Binding a row whose flag is set records its position, so the position stays in step with
        // flags set outside toggleSelection.
        if (getItem(position).isSelected) {
            selectedPosition = position;
        }
        // The position is captured when the row is bound, so it is the bound position that
        // toggleSelection receives.
        holder.getView(R.id.itemView).setOnClickListener(v -> toggleSelection(position, v));
    }

    private void toggleSelection(final int position, View v) {
        // Tapping the selected row clears the choice. For example, with row 2 selected, a tap on
        // row 2 sets it to -1 and selectedItem to null.
        if (position == selectedPosition) {
            getItem(position).isSelected = false;
            selectedPosition = -1;
            selectedItem = null;
        } else {
            // Any previous row is unflagged and redrawn first, so only one row ever shows as
            // checked.
            if (selectedPosition != -1) {
                getItem(selectedPosition).isSelected = false;
                notifyItemChanged(selectedPosition);
            }
            getItem(position).isSelected = true;
            selectedItem = getItem(position);
            selectedPosition = position;
        }
        notifyItemChanged(position);
        // After a deselect, selectedItem is null, so the listener gets null.
        if (listener != null) {
            listener.onItemSelected(selectedItem);
        }
    }

    @Override
    public void setDatas(ArrayList<NBIInOutRepositoryTypeBean> list) {
        // The position is reset and only set again if the kept selectedItem's typeId appears in
        // the new list, in which case that new bean is flagged.
        selectedPosition = -1;
        if (list != null && list.size() > 0) {
            if (selectedItem != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (selectedItem.typeId.equals(list.get(i).typeId)) {
                        list.get(i).isSelected = true;
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }
        super.setDatas(list);
    }

    public NBIInOutRepositoryTypeBean getSelectedItem() {
        return selectedItem;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the current selectedItem in every case, and only the first call that finds data
     * loaded and a non-empty typeId applies the selection. For example, a call before the data
     * arrives changes nothing but the position and returns the old selection, so a later call can
     * still apply it. Once data is present, the list is redrawn and initialized is set even when
     * no bean matches.
     */
    public NBIInOutRepositoryTypeBean selectByTypeId(NBIInOutRepositoryTypeBean item) {
        boolean find = initialized;
        if (!initialized) {
            if (item != null && getDatas() != null && getDatas().size() > 0 && !com.blankj.utilcode.util.StringUtils.isEmpty(item.typeId)) {
                for (int i = 0; i < getDatas().size(); i++) {
                    if (item.typeId.equals(getDatas().get(i).typeId)) {
                        find = true;
                        getDatas().get(i).isSelected = true;
                        selectedItem = getDatas().get(i);
                        selectedPosition = i;
                        break;
                    }
                }
                notifyDataSetChanged();
                initialized = true;
            }
        }
        // Unless an earlier call already initialized, a call without a match sets selectedPosition
        // to -1 while selectedItem is kept.
        if (!find) {
            selectedPosition = -1;
        }
        return selectedItem;
    }
}

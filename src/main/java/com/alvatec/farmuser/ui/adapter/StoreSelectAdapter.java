/*
 * Keeps a single-choice store list with radio buttons. The choice is tracked in three places: the
 * bean's selected flag, selectedStore and selectedPosition. A click toggles the store and passes
 * the new store, or null, to the listener. setDatas marks the held store again in a new list, and
 * restoreSelection can apply an outside selection only once per adapter.
 */
package com.alvatec.farmuser.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.alvatec.farmuser.bean.NBIStoreBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.ui.base.BaseListAdapter;

import java.util.ArrayList;

public class StoreSelectAdapter extends BaseListAdapter<NBIStoreBean> {
    private NBIStoreBean selectedStore = null;
    private OnStoreSelectedListener listener = null;
    private int selectedPosition = -1;
    private boolean restored = false;

    public StoreSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_view_select_machine;
    }

    @Override
    protected void onBindItem(BaseListAdapter<NBIStoreBean>.ItemHolder holder, final int position) {
        View view = holder.getView(R.id.itemView);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The last row gets the borderless background so no divider shows under the final item.
        // The layout params are set back unchanged.
        view.setBackground(ContextCompat.getDrawable(context, position == getDatas().size() - 1 ? R.drawable.qmui_s_list_item_bg_with_border_none : R.drawable.qmui_s_list_item_bg_with_border_bottom)); // 去掉最后一个item实现分割线效果
        view.setLayoutParams(layoutParams);

        holder.setText(R.id.titleName, getItem(position).getStore_name());
        ((AppCompatRadioButton) holder.getView(R.id.isSelected)).setChecked(getItem(position).isSelected());
        // Binding also takes selectedPosition from the bean's flag, so a flag set elsewhere is
        // picked up once that row is bound.
        if (getItem(position).isSelected()) selectedPosition = position;
        // The click handler keeps the position from bind time, which is the index that
        // onStoreClicked uses.
        holder.getView(R.id.itemView).setOnClickListener(v -> onStoreClicked(position, v));
    }

    private void onStoreClicked(int position, View v) {
        // Clicking the selected row clears the choice and the listener gets null. For example,
        // with row 2 selected, a click on 4 unflags and refreshes row 2, then selects 4.
        if (position == selectedPosition) {
            getItem(position).setSelected(false);
            selectedPosition = -1;
            selectedStore = null;
        } else {
            if (selectedPosition != -1) {
                getItem(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);
            }
            getItem(position).setSelected(true);
            selectedStore = getItem(position);
            selectedPosition = position;
        }

        notifyItemChanged(position);

        if (listener != null) {
            listener.onStoreSelected(selectedStore);
        }
    }

    @Override
    public void setDatas(ArrayList<NBIStoreBean> datas) {
        // The position is reset first, then the held store is matched by id and flagged in the new
        // list. Its id must be non-null because equals is called on it. When there is no match,
        // the position stays -1 while selectedStore keeps the old bean.
        selectedPosition = -1;
        if (datas != null && datas.size() > 0) {
            if (selectedStore != null) {
                for (int i = 0; i < datas.size(); i++) {
                    if (selectedStore.getStore_id().equals(datas.get(i).getStore_id())) {
                        datas.get(i).setSelected(true);
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }

        super.setDatas(datas);
    }

    public NBIStoreBean getSelectedStore() {
        return selectedStore;
    }

    public void setListener(OnStoreSelectedListener listener) {
        this.listener = listener;
    }

    public NBIStoreBean restoreSelection(NBIStoreBean selected) {
        // Once restored is true, later calls skip the search and return selectedStore unchanged.
        // The flag is set after any search that runs, matched or not. For example, if a first call
        // matches row 3, it flags row 3, refreshes the whole list and returns that bean.
        boolean found = restored;
        if (!restored && selected != null && getDatas() != null && getDatas().size() > 0 && !StringUtils.isEmpty(selected.getStore_id())) {
            for (int i = 0; i < getDatas().size(); i++) {
                if (selected.getStore_id().equals(getDatas().get(i).getStore_id())) {
                    getDatas().get(i).setSelected(true);
                    selectedStore = getDatas().get(i);
                    selectedPosition = i;
                    found = true;
                    break;
                }
            }
            notifyDataSetChanged();
            restored = true;
        }

        // Unless an earlier call already restored, a call without a match resets selectedPosition to -1.
        if (!found) selectedPosition = -1;

        return selectedStore;
    }

    public interface OnStoreSelectedListener {
        void onStoreSelected(NBIStoreBean store);
    }
}

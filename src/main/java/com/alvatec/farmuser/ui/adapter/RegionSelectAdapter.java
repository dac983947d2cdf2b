/*
 * Keeps a single-choice region list with the same click toggle and id matching as the crop list.
 * Whenever l0 loads new data, it first restores pendingRegionId if that id is present, checking
 * that bean and reporting its index to initListener. Otherwise it points selectedRegion at the
 * matching bean in the new list, keyed by the old region's id. A pending id that is not found is
 * cleared, so later loads fall back to the region already held.
 */
package com.alvatec.farmuser.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alvatec.farmuser.bean.NBIGreenRegionBean;
import com.alvatec.farmuser.donglee.R;

import java.util.List;

import xyz.zpayh.adapter.b;
import xyz.zpayh.adapter.c;
import xyz.zpayh.adapter.l;
import xyz.zpayh.adapter.n;

/**
 * 区域选择
 */
public class RegionSelectAdapter extends b {

    public NBIGreenRegionBean selectedRegion = null;
    public String pendingRegionId = null;
    private int selectedPosition = -1;
    private n checkedChangeListener;

    public RegionSelectAdapter() {
        setOnItemClickListener((view, adapterPosition) -> {
            l data = Y(adapterPosition);
            if (selectedRegion != null) {
                selectedRegion.setChecked(false);
                if (selectedPosition != -1) {
                    R(selectedPosition);
                }
            }

            if (data instanceof NBIGreenRegionBean) {
                // Matching is by id, so clicking a row with the held region's id clears the
                // selection even when the bean is a different instance.
                if (selectedRegion != null && TextUtils.equals(selectedRegion.id, ((NBIGreenRegionBean) data).id)) {
                    selectedRegion = null;
                    selectedPosition = -1;
                } else {
                    selectedRegion = (NBIGreenRegionBean) data;
                    selectedPosition = adapterPosition;
                }

                if (checkedChangeListener != null) {
                    // The flag is true only when a region is now selected, and the clicked
                    // position is passed on deselect too.
                    checkedChangeListener.a(view, selectedPosition != -1, adapterPosition);
                }
            }

            if (selectedRegion != null) {
                selectedRegion.setChecked(true);
                if (selectedPosition != -1) {
                    R(selectedPosition);
                }
            }
        });

        m0(R.layout.view_empty_region);
    }

    @Override
    public void B(c holder, int type) {
        holder.e(R.id.isSelected, true);
    }

    public void setOnItemCheckedChangeListener(n checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }


    @Override
    public void l0(@Nullable List<? extends l> list) {
        super.l0(list);

        // A pending id takes priority. On a match, the method returns at once and skips the
        // selectedRegion pass. Only this path calls initListener, and it always passes true with
        // the index in a_4.
        if (!TextUtils.isEmpty(pendingRegionId)) {
            // 查找勾选
            for (int i = 0; i < a_4.size(); i++) {
                l data = a_4.get(i);
                if (data instanceof NBIGreenRegionBean) {
                    if (TextUtils.equals(pendingRegionId, ((NBIGreenRegionBean) data).id)) {
                        ((NBIGreenRegionBean) data).setChecked(true);
                        selectedRegion = (NBIGreenRegionBean) data;
                        selectedPosition = i;
                        if (initListener != null) {
                            initListener.onRegionRestored(true, i);
                        }
                        return;
                    }
                }
            }

            // 未找到对应区域
            pendingRegionId = null;
        }

        // With no region held there is nothing more to match, and selectedPosition is left as it
        // is.
        if (selectedRegion == null) return;
        for (int i = 0; i < a_4.size(); i++) {
            l data = a_4.get(i);
            if (data instanceof NBIGreenRegionBean) {
                if (TextUtils.equals(selectedRegion.id, ((NBIGreenRegionBean) data).id)) {
                    ((NBIGreenRegionBean) data).setChecked(true);
                    // The bean from the new list replaces the held one, so the next click unchecks
                    // the instance that is actually in the list.
                    selectedRegion = (NBIGreenRegionBean) data;
                    selectedPosition = i;
                    return;
                }
            }
        }
        // When no match is found, the position becomes -1 while selectedRegion still refers to the
        // old bean.
        selectedPosition = -1;
    }

    private RegionRestoreListener initListener;

    public void setInitListener(RegionRestoreListener initListener) {
        this.initListener = initListener;
    }

    public interface RegionRestoreListener {
        void onRegionRestored(boolean restored, int position);
    }

}

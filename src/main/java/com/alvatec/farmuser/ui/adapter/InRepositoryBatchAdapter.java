/*
 * Backs the goods list for moving stock in or out. Slot 0 of a_4 is always a HeaderData holding
 * store, worker, type and time, and every later slot is an NBIManageGoodsBean. The header setters
 * write into slot 0 and refresh it, and switching to a different store also clears every goods
 * row's batch. Goods rows show picture, name, unit, batch button and a stepper that writes
 * straight into userAmount, and removing a row also updates the header's selected-count text.
 * Callers set selectedPosition before calling applyBatchEvent or applyEditedBatch, and each of
 * these changes the row there only when its goods id matches.
 */
package com.alvatec.farmuser.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.alvatec.farmuser.bean.NBIInOutRepositoryTypeBean;
import com.alvatec.farmuser.bean.NBIManageGoodsBean;
import com.alvatec.farmuser.bean.NBIMissionInfoBean;
import com.alvatec.farmuser.bean.NBIStoreBean;
import com.alvatec.farmuser.data.EditGoodsBatch;
import com.alvatec.farmuser.data.EventBatch;
import com.alvatec.farmuser.data.InPutGoodsUnit;
import com.alvatec.farmuser.data.UtilsKt;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.toolkit.ImageLoader;
import com.alvatec.farmuser.ui.base.LoadMoreAdapter;
import com.alvatec.farmuser.widget.StepperView;
import com.alvatec.farmuser.widget.recyclerview.ItemDraggableCallback;

import java.util.ArrayList;

import xyz.zpayh.adapter.c;

/**
 * 入库-选择商品适配器
 */
public class InRepositoryBatchAdapter extends LoadMoreAdapter<Object> implements ItemDraggableCallback {
    
    /**
     * Values shown in the header row; a time of 0 shows no time text.
     */
    public static class HeaderData {
        public NBIStoreBean store;
        public NBIMissionInfoBean.NBIWorkerBean worker;
        public NBIInOutRepositoryTypeBean repositoryType;
        public long time;
    }

    /**
     * True means stock-in and false means stock-out. It selects the header titles, the batch
     * button text, and the rule that marks that button as selected.
     */
    private boolean batchMode = true;

    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
        // Any exception from reading or casting slot 0 is printed and swallowed, so the list reset
        // below still runs.
        try {
            HeaderData headerData = (HeaderData) Y(0);
            if (headerData != null) {
                headerData.repositoryType = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HeaderData headerData;
        // An empty list gets a new header. Otherwise the existing header is kept and every goods
        // row is dropped, so [header, g1, g2] becomes [header].
        if (ObjectUtils.isEmpty(a_4)) {
            headerData = new HeaderData();
        } else {
            headerData = (HeaderData) a_4.get(0);
            a_4.clear();
        }
        a_4.add(0, headerData);
        notifyDataSetChanged();
    }

    public void setStore(NBIStoreBean store) {
        // Each header setter does nothing on an empty list, because there is no slot 0 to write
        // into.
        if (a_4.size() < 1) return;

        NBIStoreBean old = ((HeaderData) a_4.get(0)).store;
        ((HeaderData) a_4.get(0)).store = store;

        // The same store id only refreshes the header. A different store, or no earlier store,
        // clears every row's batch and then calls Q. When an earlier store exists, the new store
        // must be non-null because its id is read.
        if (old != null && TextUtils.equals(old.getStore_id(), store.getStore_id())) {
            notifyItemChanged(0);
        } else {
            // 清除商品已选批次
            for (int i = 1; i < a_4.size(); i++) {
                ((NBIManageGoodsBean) a_4.get(i)).setGoodsBatch(null);
            }
            Q();
        }
    }

    public void setGoodsList(ArrayList<NBIManageGoodsBean> mList) {
        if (mList != null) {
            // u is called only for a non-null list, but the full refresh below runs either way.
            u(mList);
        }
        notifyDataSetChanged();
    }

    public void setWorker(NBIMissionInfoBean.NBIWorkerBean worker) {
        if (a_4.size() < 1) return;

        ((HeaderData) a_4.get(0)).worker = worker;
        notifyItemChanged(0);
    }

    public void setTime(long time) {
        if (a_4.size() < 1) return;

        ((HeaderData) a_4.get(0)).time = time;
        notifyItemChanged(0);
    }

    public void setRepositoryType(NBIInOutRepositoryTypeBean type) {
        if (a_4.size() < 1) return;

        ((HeaderData) a_4.get(0)).repositoryType = type;
        notifyItemChanged(0);
    }

    /**
     * Holds the holder last bound at position 0, so onItemRemove can rewrite the selected-count
     * title without a rebind.
     */
    private c headerHolder;

    @Override
    public void B(c holder, int viewType) {
        holder.e(R.id.repositoryContainer, true);
        holder.e(R.id.typeContainer, true);
        holder.e(R.id.timeContainer, true);
        holder.e(R.id.workerContainer, true);
        holder.e(R.id.selectedContainer, false);
        holder.e(R.id.scanGoods, true);
        holder.e(R.id.addGoods, true);
        holder.e(R.id.batchAction, true);
    }
    
    @Override
    public void H(c holder, Object item, int position) {

        // Any position other than 0 is cast to NBIManageGoodsBean, so the list must contain
        // nothing else after the header.
        if (position == 0) {
            headerHolder = holder;

            HeaderData data = (HeaderData) item;
            // 仓库
            holder.i(R.id.repositoryName, data.store == null ? null : data.store.getStore_name());

            // 出入库类型
            holder.h(R.id.typeTitle, batchMode ? R.string.repository_title_in_type : R.string.repository_title_out_type);
            // 出入库时间
            holder.h(R.id.timeTitle, batchMode ? R.string.in_house_time : R.string.out_house_time);

            holder.i(R.id.type, data.repositoryType == null ? null : data.repositoryType.typeName);

            // 操作人
            holder.i(R.id.worker, data.worker == null ? null : data.worker.getUser_name());
            // 操作时间
            holder.i(R.id.time, data.time == 0 ? null : UtilsKt.remarkTime(data.time));

            // 已选商品
            holder.i(R.id.selectedTitle, getString(R.string.repository_title_already_selected, a_4.size() - 1));
        } else {
            holder.e(R.id.unit, true);
            NBIManageGoodsBean goods = (NBIManageGoodsBean) item;

            // 商品图片
            String url = goods.getUrl();
            ImageLoader.getInstance().loadWithPlaceholders((ImageView) holder.c(R.id.goodsAvatar), url, R.mipmap.empty_picture, R.mipmap.empty_picture);

            // 商品名
            holder.i(R.id.goodsName, goods.getGoods_name());
            // 批次按钮
            if (goods.batchSwitch) {
                holder.j(R.id.batchAction, view -> bindBatchButton(goods, view));
            } else {
                holder.k(R.id.batchAction, View.GONE);
            }

            // 删除按钮
            holder.k(R.id.drop, goods.itemBatch == null ? View.VISIBLE : View.INVISIBLE);

            InPutGoodsUnit unit;
            String s;
            // Uses the selectable unit list when ObjectUtils.isNotEmpty accepts it, and writes back 0 when no unit
            // was chosen yet. Otherwise it falls back to batchUnit, or empty text when that is
            // null.
            if (ObjectUtils.isNotEmpty(goods.mUnitList)) {
                // An out-of-range index falls back to the first unit and is stored back. With
                // three units, a selectedUnitPosition of -1 or 5 both show unit 0 and leave the
                // field at 0.
                unit = goods.mUnitList.get(0);
                if (goods.selectedUnitPosition >= 0 && goods.selectedUnitPosition < goods.mUnitList.size()) {
                    unit = goods.mUnitList.get(goods.selectedUnitPosition);
                } else {
                    goods.selectedUnitPosition = 0;
                }

                s = unit.getUnit_name();
            } else {
                unit = goods.batchUnit;
                if (unit == null) {
                    s = "";
                } else {
                    s = unit.getUnit_name();
                }
            }
            holder.i(R.id.unit, s);

            // 数量框
            StepperView stepperView = (StepperView) holder.c(R.id.stepper);
            // Every stepper change is written straight into goods.userAmount, so the bean already
            // holds the amount the user entered. Input is capped at 99999.9.
            stepperView.setOnStepperChange(value -> goods.userAmount = value);
            stepperView.setMaxCount(99_999.9f);
            stepperView.setValue(goods.userAmount);
        }

        // 最后一项底部留白
        ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).bottomMargin = position == a_4.size() - 1 ? UtilsKt.dp2px(32) : 0;
    }

    @Override
    public int c0(int type) {
        // Type 0 selects the header layout, and every other type uses the goods row layout.
        if (type == 0) return R.layout.item_view_input_repository_goods_title;
        return R.layout.item_view_input_repository_batch_goods;
    }

    /**
     * The button is made visible here. In stock-in mode it is marked selected when the batch
     * string is non-empty, and in stock-out mode when itemBatch is set.
     */
    private void bindBatchButton(NBIManageGoodsBean goodsBean, TextView actionView) {
        actionView.setVisibility(View.VISIBLE);

        if (batchMode) {
            actionView.setText(R.string.batch_in);
            actionView.setSelected(!TextUtils.isEmpty(goodsBean.batch));
        } else {
            actionView.setText(R.string.batch_out);
            actionView.setSelected(goodsBean.itemBatch != null);
        }
    }

    @Override
    public boolean canDrag(RecyclerView.ViewHolder holder) {
        // Only rows at position 1 or above can be dragged, so neither the header nor a holder with
        // no adapter position (-1) can be moved.
        return holder.getAdapterPosition() > 0;
    }

    @Override
    public void onItemRemove(RecyclerView.ViewHolder holder) {
        final int index = holder.getAdapterPosition();
        // The row is removed from a_4 before X is called with its index. The count is then
        // rewritten only while the saved header holder is still at position 0. It subtracts one
        // for the header, so removing one of 3 goods shows 2.
        a_4.remove(index);

        X(index);
        if (headerHolder != null && headerHolder.getAdapterPosition() == 0) {
            // 已选商品
            headerHolder.i(R.id.selectedTitle, getString(R.string.repository_title_already_selected, a_4.size() - 1));
        }
    }

    /**
     * Copies rows from index 1 up into a new list, so the header is never included. An empty or
     * header-only adapter gives an empty list.
     */
    public ArrayList<NBIManageGoodsBean> getSelectedGoods() {
        ArrayList<NBIManageGoodsBean> list = new ArrayList<>();
        for (int i = 1; i < a_4.size(); i++) {
            list.add((NBIManageGoodsBean) a_4.get(i));
        }
        return list;
    }

    /**
     * Index of the goods row that a batch action targets; -1 means none. Callers set it before
     * calling either apply method.
     */
    public int selectedPosition = -1;

    // 应用选择的商品批次
    public NBIManageGoodsBean applyBatchEvent(EventBatch eventBatch) {
        // The result is null unless the row at selectedPosition is a goods bean whose goods id
        // equals the event id. selectedPosition is left unchanged here.
        Object data = Y(selectedPosition);
        if (data instanceof NBIManageGoodsBean) {
            NBIManageGoodsBean goodsBatch = (NBIManageGoodsBean) data;
            if (TextUtils.equals(goodsBatch.getGoods_id(), eventBatch.getId())) {
                goodsBatch.setGoodsBatch(eventBatch.getBatch());
                R(selectedPosition);
                return goodsBatch;
            }
        }
        return null;
    }

    public void applyEditedBatch(EditGoodsBatch editedBatch) {
        Object data = Y(selectedPosition);
        if (data instanceof NBIManageGoodsBean) {
            NBIManageGoodsBean goodsBatch = (NBIManageGoodsBean) data;
            if (TextUtils.equals(goodsBatch.getGoods_id(), editedBatch.getId())) {
                Long time = editedBatch.getTime();
                // 生产日期
                goodsBatch.createTime = time == null ? 0 : time;

                Integer shelfLife = editedBatch.getShelfLife();
                // 保质期
                goodsBatch.shelfLife = shelfLife == null ? 0 : shelfLife;

                // 批次号
                goodsBatch.batch = editedBatch.getNo();

                R(selectedPosition);
                // Reset to -1 only when the ids matched; an edit that does not match leaves
                // selectedPosition as it was.
                selectedPosition = -1;
            }
        }
    }
}

/*
 * Shows one Goods entry as an image, a name and an amount text with its unit. data is the only
 * variable: setData stores it, sets bit 0x1, notifies the id that setVariable maps to it and
 * requests a rebind. executeBindings tests that single bit and refreshes all three views together
 * from the Goods getters. ImageLoader loads the photo.
 */
package com.alvatec.farmuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvatec.farmuser.donglee.R;

/**
 * Binding of item_view_repository_goods, one goods item of the warehouse list: photo (its placeholder until it loads), name and stock, from the Goods item (data).
 */
public class ItemViewRepositoryGoodsBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final android.widget.ImageView goodsAvatar;
    @NonNull
    public final android.widget.TextView goodsName;
    @NonNull
    public final android.widget.TextView goodsAmount;

    /**
     * Any change to this one variable refreshes all three views; no view can be updated on its
     * own.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Goods mData;
    @Nullable
    public com.alvatec.farmuser.data.Goods getData() {
        return mData;
    }

    @NonNull
    public static ItemViewRepositoryGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_view_repository_goods, root, attachToRoot);
    }

    public static ItemViewRepositoryGoodsBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table stays empty, so no views are found by id alone. The three bound views fill
        // slots 1 to 3 of the four-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners

    public ItemViewRepositoryGoodsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemViewRepositoryGoodsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.goodsAvatar = (android.widget.ImageView) bindings[1];
        this.goodsName = (android.widget.TextView) bindings[2];
        this.goodsAmount = (android.widget.TextView) bindings[3];
        this.goodsAvatar.setTag(null);
        this.goodsName.setTag(null);
        this.goodsAmount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 sets bit 0 for data and bit 1, which no branch tests. Bit 0 alone drives the
                // full refresh.
                mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data id is accepted; every other id returns false.
        if (25 == variableId) {
            setData((com.alvatec.farmuser.data.Goods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.alvatec.farmuser.data.Goods data) {
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared inside the lock, so a setData that arrives during the pass is
            // applied by the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Goods data = mData;
        if ((dirtyFlags & 0x1L) != 0) {
            // With null data the image call is skipped, so the view keeps the image it already had
            // while both texts become null. getEmpty() is passed for both placeholder arguments.
            if (data != null) com.alvatec.farmuser.toolkit.ImageLoader.getInstance().loadWithPlaceholders(this.goodsAvatar, data.getImage(), data.getEmpty(), data.getEmpty());
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.goodsName.setText(data == null ? null : data.getGoods_name());
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The sum amount and unit name are joined with no separator: 12 and kg give 12kg. A
            // null sum becomes 0 before the unit, and a null unit leaves just the number.
            this.goodsAmount.setText(data == null ? null : (data.getSum_amount() == null ? "0" : data.getSum_amount()) + (data.getLittle_unit_name() == null ? "" : data.getLittle_unit_name()));
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}

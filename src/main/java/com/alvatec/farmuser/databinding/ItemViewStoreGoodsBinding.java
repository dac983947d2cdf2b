/*
 * Shows a name and a value text with an optional divider below them. setName, setContent and
 * setShow each store a value, mark one dirty bit, notify the id that setVariable maps to it and
 * request a rebind. executeBindings copies and clears the bits under the lock, then sets only the
 * views whose bit was marked. Because the constructor ends with invalidateAll, a fresh row gets
 * one full pass, even with all variables still null.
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
 * Binding of item_view_store_goods, one warehouse's stock of a goods item: its name and amount, and the divider that show turns on.
 */
public class ItemViewStoreGoodsBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvValue;
    @NonNull
    public final android.view.View divider;

    /**
     * Each variable owns one dirty bit, so a change to one touches only its own view.
     */
    @Bindable
    protected String mName;
    @Bindable
    protected String mContent;
    @Bindable
    protected Boolean mShow;
    @Nullable
    public String getName() {
        return mName;
    }

    @Nullable
    public String getContent() {
        return mContent;
    }

    @Nullable
    public Boolean getShow() {
        return mShow;
    }

    @NonNull
    public static ItemViewStoreGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_view_store_goods, root, attachToRoot);
    }

    public static ItemViewStoreGoodsBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table stays empty: the text views and the divider reach slots 1 to 3 as bound views,
        // not by id.
        sViewsWithIds = new android.util.SparseIntArray();
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners

    public ItemViewStoreGoodsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root LinearLayout plus the name, value and divider views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemViewStoreGoodsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvValue = (android.widget.TextView) bindings[2];
        this.divider = (android.view.View) bindings[3];
        this.tvName.setTag(null);
        this.tvValue.setTag(null);
        this.divider.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0xf sets bits 0 to 2 for the three variables plus bit 3, which no branch tests.
                mDirtyFlags = 0xfL;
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
        // Returns false for any id other than name, content and show.
        boolean variableSet = true;
        if (57 == variableId) {
            setName((String) variable);
        }
        else if (22 == variableId) {
            setContent((String) variable);
        }
        else if (82 == variableId) {
            setShow((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setName(@Nullable String name) {
        this.mName = name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    public void setContent(@Nullable String content) {
        this.mContent = content;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Null is accepted here and shows as a hidden divider.
     */
    public void setShow(@Nullable Boolean show) {
        this.mShow = show;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing inside the lock means a setter that runs during the pass sets its bit for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String name = mName;
        String content = mContent;
        Boolean show = mShow;
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvName.setText(name);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The content string is shown as given; null leaves the value text empty.
            this.tvValue.setText(content);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The divider is visible only when show is TRUE. False or null gives GONE, so the
            // hidden divider takes no space.
            this.divider.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(show) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): content
        flag 2 (0x4L): show
        flag 3 (0x8L): null
    flag mapping end*/
}

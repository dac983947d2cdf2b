/*
 * Binds the plot picker sheet's views to four layout variables: an empty flag, a title string, and
 * cancel and confirm Tap handlers. Each typed setter stores its value, ORs one bit into
 * mDirtyFlags and requests a rebind, and executeBindings reads and clears those bits and then
 * touches only the views whose mask matches. Bit 4 stands for a full bind and is the only trigger
 * for attaching the two click listeners. Taps on the cancel icon and the confirm text come back
 * through _internalCallbackOnItemClick as source ids 1 and 2.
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
 * Binding of fragment_select_plot, the plot picker sheet: cancel and confirm, the selection count (hidden while nothing is chosen) and the plot grid.
 */
public class FragmentSelectPlotBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_title and list are found by id and placed after the three tagged views, in slots 4
        // and 5.
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.list, 5);
    }

    @NonNull
    public final android.widget.ImageView ivCancel;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvConfirm;
    @NonNull
    public final android.widget.TextView tvSelected;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @Bindable
    protected java.lang.Boolean mIsEmpty;
    @Bindable
    protected java.lang.String mTitle;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mCancel;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mConfirm;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentSelectPlotBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0, the tagged ivCancel, tvConfirm and tvSelected at 1 to 3, and the
        // id-only views at 4 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSelectPlotBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivCancel = (android.widget.ImageView) bindings[1];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.tvConfirm = (android.widget.TextView) bindings[2];
        this.tvSelected = (android.widget.TextView) bindings[3];
        this.list = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.ivCancel.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvSelected.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1f sets bits 0 to 4: the four variables plus the full-bind bit.
                mDirtyFlags = 0x1fL;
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
        // Every id is reported as not handled; the typed setters are the only way to set a value.
        variableSet = false;
            return variableSet;
    }

    public void setIsEmpty(@Nullable java.lang.Boolean isEmpty) {
        this.mIsEmpty = isEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The rebind is scheduled rather than run at once, so setting several values back to back
        // costs one pass.
        super.requestRebind();
    }

    @Nullable
    public java.lang.Boolean getIsEmpty() {
        return mIsEmpty;
    }

    public void setTitle(@Nullable java.lang.String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }

    public void setCancel(@Nullable com.alvatec.farmuser.data.Tap cancel) {
        this.mCancel = cancel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getCancel() {
        return mCancel;
    }

    public void setConfirm(@Nullable com.alvatec.farmuser.data.Tap confirm) {
        this.mConfirm = confirm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getConfirm() {
        return mConfirm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared together under the lock, so a setter racing this pass
            // leaves its bit for the next one.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isEmpty = mIsEmpty;
        java.lang.String title = mTitle;
        com.alvatec.farmuser.data.Tap cancel = mCancel;
        com.alvatec.farmuser.data.Tap confirm = mConfirm;
        // Mask 0x12 is bit 1 (title) or bit 4 (full bind). For example, after only setIsEmpty,
        // dirtyFlags is 0x1: 0x1 & 0x12 is zero, so the text is skipped, while 0x1 & 0x11 is
        // non-zero, so only the hide call runs.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelected, title);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // isEmpty may be null and is passed through to ViewbindingKt.hide unchanged, together
            // with a null third argument.
            com.alvatec.farmuser.data.ViewbindingKt.hide(this.tvSelected, isEmpty, null);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Both listeners are attached together and only on a full bind; the Tap they reach is
            // looked up again on each click.
            this.ivCancel.setOnClickListener(mCallback1);
            this.tvConfirm.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // A null cancel handler turns the tap into a no-op.
                com.alvatec.farmuser.data.Tap cancel = mCancel;
                if ((cancel) != (null)) {
                    cancel.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap confirm = mConfirm;
                if ((confirm) != (null)) {
                    confirm.onTap();
                }
                break;
            }
        }
    }

    @NonNull
    public static FragmentSelectPlotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate inflates fragment_select_plot and returns the binding for its
        // root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_select_plot, root, attachToRoot);
    }

    public static FragmentSelectPlotBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isEmpty
        flag 1 (0x2L): title
        flag 2 (0x4L): cancel
        flag 3 (0x8L): confirm
        flag 4 (0x10L): null
    flag mapping end*/
}

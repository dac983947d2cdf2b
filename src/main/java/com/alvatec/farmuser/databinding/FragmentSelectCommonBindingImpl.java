/*
 * Completes FragmentSelectCommonBinding. setTitle and setOnClose store their value, mark a bit and
 * request a rebind. executeBindings then pushes the title into tvTitle and, on a full pass, wires
 * the close click. Nothing is observed, so updates come only from those setters. A click on
 * ivClose reaches _internalCallbackOnItemClick, which calls whatever close handler is set at that
 * moment.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.donglee.R;

/**
 * Binds fragment_select_common for FragmentSelectCommonBinding (created by the app's DataBinderMapperImpl).
 */
public class FragmentSelectCommonBindingImpl extends FragmentSelectCommonBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only list is found by id, at index 3. ivClose and tvTitle fill indices 1 and 2, and the
        // root fills 0.
        sViewsWithIds.put(R.id.list, 3);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentSelectCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSelectCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: the title is a plain String, so onFieldChange never has anything to
        // report.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.ivClose.setTag(null);
        this.tvTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7 marks title, close and the full-pass bit 0x4. Only 0x4 wires the click
                // listener.
                mDirtyFlags = 0x7L;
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
        // Always false, so setTitle and setOnClose must be called directly.
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setOnClose(@Nullable com.alvatec.farmuser.data.Tap onClose) {
        this.mOnClose = onClose;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        com.alvatec.farmuser.data.Tap onClose = mOnClose;
        // 0x5 means title or full pass. Example: setTitle sets 0x1, and 0x1 & 0x5 = 0x1, so
        // tvTitle updates; 0x1 & 0x4 = 0, so the listener is left alone. A null title clears the
        // text.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivClose.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Reads mOnClose at click time; with no handler set, the click is ignored.
                com.alvatec.farmuser.data.Tap onClose = mOnClose;
                if ((onClose) != (null)) {
                    onClose.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): onClose
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Binds the goods form layout: a top bar, a RecyclerView of form rows, and a submit button whose
 * clicks go to the Tap in mSubmitTap. The view fields and the binding logic sit together in this
 * one class. setSubmitTap stores the handler and flags a rebind. The button's listener is attached
 * on full invalidation and looks the Tap up only when clicked.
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
 * Binding of fragment_create_goods, the goods form: top bar, the list of form rows and the submit button that calls submitTap.
 */
public class FragmentCreateGoodsBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSubmit;

    @Bindable
    protected com.alvatec.farmuser.data.Tap mSubmitTap;
    @Nullable
    public com.alvatec.farmuser.data.Tap getSubmitTap() {
        return mSubmitTap;
    }

    @NonNull
    public static FragmentCreateGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_create_goods, root, attachToRoot);
    }

    public static FragmentCreateGoodsBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only topBar and list come from the id table. btnSubmit is not listed and reaches slot 3
        // through its binding tag, which is why its tag is cleared in the constructor.
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.list, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentCreateGoodsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root, top bar, list and the tagged button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCreateGoodsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields; no LiveData is watched.
        super(bindingComponent, root, 0);
        this.topBar = (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1];
        this.list = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.btnSubmit = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[3];
        this.btnSubmit.setTag(null);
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
                // 0x2 is the listener flag, so the first pass attaches mCallback1 to btnSubmit.
                mDirtyFlags = 0x2L;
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
        // Returns false for every id, so setSubmitTap must be called directly; a variable set by
        // id never reaches mSubmitTap.
        variableSet = false;
            return variableSet;
    }

    public void setSubmitTap(@Nullable com.alvatec.farmuser.data.Tap submitTap) {
        // No property change is announced here; the setter only sets bit 0x1 and requests a
        // rebind.
        this.mSubmitTap = submitTap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        com.alvatec.farmuser.data.Tap submitTap = mSubmitTap;
        // Bit 0x1 from setSubmitTap matches no block, so changing the Tap triggers a pass that
        // writes nothing. The listener reads mSubmitTap when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnSubmit.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 belongs to the only listener, the submit button's; a null Tap ignores the
        // click.
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap submitTap = mSubmitTap;
                if ((submitTap) != (null)) {
                    submitTap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): submitTap
        flag 1 (0x2L): null
    flag mapping end*/
}

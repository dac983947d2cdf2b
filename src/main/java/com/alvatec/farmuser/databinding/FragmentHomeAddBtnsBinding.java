/*
 * Holds the views of the quick-add layout and sends a click on its close button to whatever Tap
 * was last given to setTap. The constructor maps the inflated views into an array, keeps them in
 * fields, creates one click listener and marks the binding dirty. The first executeBindings then
 * attaches that listener to the close button. The click handler reads mTap only when the click
 * happens, so setTap can change the action without attaching anything again. Nothing in this
 * binding writes to the RecyclerView; the host fills it.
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
 * Binding of fragment_home_add_btns, the quick-add menu: the button grid and the close button that runs the tap.
 */
public class FragmentHomeAddBtnsBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    /**
     * Located by its id, which sViewsWithIds maps to slot 2 of the array that mapBindings returns.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.ImageView btnClose;

    /**
     * Read only when the close button is clicked; while it is null, the click does nothing.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mTap;

    @Nullable
    public com.alvatec.farmuser.data.Tap getTap() {
        return mTap;
    }

    /**
     * DataBindingUtil inflates fragment_home_add_btns and returns the binding object built for
     * that layout.
     */
    @NonNull
    public static FragmentHomeAddBtnsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_add_btns, root, attachToRoot);
    }

    public static FragmentHomeAddBtnsBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }


    /**
     * No included layouts, so mapping never looks into a nested binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the RecyclerView is found by id; the root fills slot 0 and the close button slot 1,
        // both from their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentHomeAddBtnsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the close button at 1 and the RecyclerView at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentHomeAddBtnsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.btnClose = (android.widget.ImageView) bindings[1];
        this.btnClose.setTag(null);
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
                // Assigns instead of OR-ing. Only bit 0x2 is tested by executeBindings, and it
                // requests the one-time listener setup.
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
        variableSet = false;
            return variableSet;
    }

    /**
     * Sets bit 0x1, which executeBindings never tests, and requests a rebind. The new Tap takes
     * effect at the next click because the handler reads mTap itself.
     */
    public void setTap(@Nullable com.alvatec.farmuser.data.Tap tap) {
        this.mTap = tap;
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
            // The bits are copied and cleared under the lock. A setter called during the pass then
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap tap = mTap;
        // True only after invalidateAll, so the listener is attached once and stays in place on
        // later passes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnClose.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap tap = mTap;
                // A click before any setTap, or after setTap(null), is ignored.
                if ((tap) != (null)) {
                    tap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tap
        flag 1 (0x2L): null
    flag mapping end*/
}

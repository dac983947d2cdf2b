/*
 * Binds the plot picker page to a SelectGreenViewModel and one Tap. The model's tips LiveData is
 * observed in slot 0 and shown in tvTips. A click on tvConfirm runs the Tap that is set at click
 * time. Each setter marks a dirty bit and requests a rebind. executeBindings reads and clears the
 * bits, then updates tvTips or, on a full pass, attaches the click listener.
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
 * Binding of fragment_select_green, the plot picker page: top bar, the pull-to-refresh plot list, the chosen plots and confirm.
 */
public class FragmentSelectGreenBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // topBar, refresh and list are found by id at indices 3 to 5; tvConfirm and tvTips fill
        // indices 1 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.list, 5);
    }

    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.TextView tvTips;
    @NonNull
    public final android.widget.TextView tvConfirm;
    /**
     * Run when tvConfirm is clicked; it may be null.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mTap;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.mission.SelectGreenViewModel mViewModel;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentSelectGreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, the two text views and the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSelectGreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0 holds viewModel.getTips.
        super(bindingComponent, root, 1);
        this.topBar = (com.qmuiteam.qmui.widget.QMUITopBar) bindings[3];
        this.refresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4];
        this.list = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.tvTips = (android.widget.TextView) bindings[2];
        this.tvConfirm = (android.widget.TextView) bindings[1];
        this.tvConfirm.setTag(null);
        this.tvTips.setTag(null);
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
                // 0xf marks tap, viewModel, tips and the full-pass bit 0x8, which attaches the
                // confirm listener.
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
        boolean variableSet = true;
        // Always false, so tap and viewModel must be set through setTap and setViewModel.
        variableSet = false;
            return variableSet;
    }

    public void setTap(@Nullable com.alvatec.farmuser.data.Tap tap) {
        this.mTap = tap;
        synchronized(this) {
            // 0x1 matches no mask in executeBindings; the click path reads mTap itself.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getTap() {
        return mTap;
    }

    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.mission.SelectGreenViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x2 makes the next pass fetch tips from the new model and move the observation onto
            // it.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.mission.SelectGreenViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the tips LiveData. A new value sets 0x4, which falls inside the 0xe mask, so
        // tvTips refreshes on the next pass.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a setter running at the same time leaves
        // its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap tap = mTap;
        com.alvatec.farmuser.data.viewmodel.mission.SelectGreenViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> live0 = null;
        java.lang.String value0 = null;
        // 0xe means viewModel, tips or full pass. Example: a new tips value sets 0x4, and 0x4 &
        // 0xe = 0x4, so tips are read again. setTap sets 0x1, and 0x1 & 0xe = 0, so nothing here
        // runs.
        if ((dirtyFlags & 0xeL) != 0) {
            // viewModel.getTips
            if (viewModel != null) {
                live0 = viewModel.getTips();
            }
            // Registering null when there is no model drops the old observation.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // With no model, or no value in the LiveData, value0 is null and tvTips is emptied.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTips, value0);
        }
        // Only a pass that follows invalidateAll attaches the listener.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvConfirm.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Reads mTap at click time; a null Tap makes the click do nothing.
                com.alvatec.farmuser.data.Tap tap = mTap;
                if ((tap) != (null)) {
                    tap.onTap();
                }
                break;
            }
        }
    }

    @NonNull
    public static FragmentSelectGreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_select_green, root, attachToRoot);
    }

    public static FragmentSelectGreenBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tap
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.getTips
        flag 3 (0x8L): null
    flag mapping end*/
}

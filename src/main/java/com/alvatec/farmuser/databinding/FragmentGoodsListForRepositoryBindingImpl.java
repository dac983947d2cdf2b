/*
 * Keeps the goods list's search field and the view model's key LiveData in step in both
 * directions. setViewModel and changes to the key LiveData set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the lock, reads the key and
 * writes it into etSearch. Typing in etSearch runs the inverse listener, which writes the text
 * back into the key. A full invalidation, as the constructor performs, also installs that listener
 * as the field's text watcher.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.donglee.R;

/**
 * Binds fragment_goods_list_for_repository for FragmentGoodsListForRepositoryBinding (created by the app's DataBinderMapperImpl).
 */
public class FragmentGoodsListForRepositoryBindingImpl extends FragmentGoodsListForRepositoryBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots in the bindings array. etSearch, in slot 2, is found by its
        // binding tag rather than by id, which is why its tag is cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.rvGoodsType, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final androidx.databinding.InverseBindingListener etSearchandroidTextAttrChanged;

    public FragmentGoodsListForRepositoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root LinearLayout at 0 and the five child views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentGoodsListForRepositoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0: the key LiveData, observed through updateLiveDataRegistration.
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.etSearch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        etSearchandroidTextAttrChanged = () -> {
            // viewModel.getKey.setValue(etSearch text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSearch);
            // mViewModel is read when the user types. Edits made before a view model is set, or
            // while getKey returns null, are dropped.
            com.alvatec.farmuser.data.viewmodel.repository.RepositoryViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getKey() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) viewModel.getKey()).setValue(text);
            }
        };
        // Sets all three flags, so the first pass both shows the key and installs the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7 covers the view model, the key and the watcher flag. Apart from the all-ones
                // initial value, the watcher flag is set only here, so the watcher is installed
                // only on a full invalidation.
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
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.repository.RepositoryViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the key LiveData. A new value sets flag 0x2, and returning true makes
        // the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. Changes that arrive during this pass set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.viewmodel.repository.RepositoryViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<String> live0 = null;
        String value0 = null;
        // Mask 0x3 means the view model or the key changed. Example: the key emits, onFieldChange
        // sets 0x2, and 0x2 & 0x3 is nonzero, so the key is reread and shown. The 0x4 bit is
        // clear, so the watcher is not reinstalled.
        if ((dirtyFlags & 0x3L) != 0) {
            // viewModel.getKey
            if (viewModel != null) {
                live0 = viewModel.getKey();
            }
            // Moves observation to the current key LiveData and drops the previous one. A null
            // live0 only removes the old registration. LiveData changes reach onFieldChange only
            // after a lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter leaves the field alone when its text already matches, so the watcher
            // writing the same value back does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSearch, value0);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSearch, null, null, null, etSearchandroidTextAttrChanged);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.getKey
        flag 2 (0x4L): null
    flag mapping end*/
}

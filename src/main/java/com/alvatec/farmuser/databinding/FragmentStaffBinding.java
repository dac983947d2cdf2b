/*
 * Ties the staff list's search box to StaffViewModel's key LiveData in both directions. Setting
 * the view model, or a change of the key, sets dirty bits. executeBindings then reads the key's
 * current value into the search box and registers the key as local field 0, so later changes come
 * back through onFieldChange. Typing in the box runs searchInputandroidTextAttrChanged, which
 * writes the text back into the key. The text watcher is attached only on full invalidation, so it
 * is attached once however often the key changes.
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
 * Binding of fragment_staff, the staff list: top bar, the search box written back to the view model's key, and the refreshable list.
 */
public class FragmentStaffBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.EditText searchInput;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * May be null; the search box then shows null text, and typed text is written nowhere.
     */
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.staff.StaffViewModel mViewModel;
    @Nullable
    public com.alvatec.farmuser.data.viewmodel.staff.StaffViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_staff through DataBindingUtil and returns the resulting binding.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_staff, root, attachToRoot);
    }

    public static FragmentStaffBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The top bar (index 1), the refresh layout (3) and the list (4) are found by id. The
        // search box (2) and the root (0) are the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final androidx.databinding.InverseBindingListener searchInputandroidTextAttrChanged;

    public FragmentStaffBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 entries, indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentStaffBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field: the key LiveData at index 0.
        super(bindingComponent, root, 1);
        this.topBar = (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1];
        this.searchInput = (android.widget.EditText) bindings[2];
        this.refreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.searchInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        searchInputandroidTextAttrChanged = () -> {
            // viewModel.getKey.setValue(searchInput text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchInput);
            // mViewModel is read when the user types, so the write follows the current view model.
            // With no view model or a null key, the text is dropped.
            com.alvatec.farmuser.data.viewmodel.staff.StaffViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getKey() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) viewModel.getKey()).setValue(text);
            }
        };
        // Sets all three bits, so the first pass fills the box and attaches the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7 combines the viewModel, key and full-invalidation bits.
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
        // No variable id is accepted, so this returns false for every id.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.staff.StaffViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read getKey from the new view model and re-register
            // it.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the key registered in executeBindings. A change sets 0x2, which shares mask
        // 0x3 with the view-model bit.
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
            // The bits are taken and cleared under the lock, so a concurrent change is kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.viewmodel.staff.StaffViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<String> live0 = null;
        String value0 = null;
        // Mask 0x3 matches a new view model or a new key value, and a full invalidation (0x7)
        // includes both. For example, when the key changes to "li", 0x2 & 0x3 is nonzero, value0
        // becomes "li" and the box shows it.
        if ((dirtyFlags & 0x3L) != 0) {
            // viewModel.getKey
            if (viewModel != null) {
                live0 = viewModel.getKey();
            }
            // Registering null drops the previous observer when the view model is removed.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter leaves the text alone when it already matches, so text that comes back
            // from the user's own typing does not reset the box.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, value0);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the inverse listener is passed; the before, on and after text hooks are null.
            // This runs only on full invalidation (0x4).
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchInputandroidTextAttrChanged);
        }
    }
    /**
     * No source ids are handled here, so every call does nothing.
     */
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

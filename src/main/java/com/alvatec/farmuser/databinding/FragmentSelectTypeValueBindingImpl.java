/*
 * Keeps a dialog layout in step with its title, two tap handlers and a view model. Each setter
 * stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the lock and updates only the views whose bits are set. The view
 * model's tips and hide LiveData are registered as local fields 0 and 1, so their changes return
 * through onFieldChange as bits 0x10 and 0x20. Clicks on the cancel icon and the confirm text
 * reach _internalCallbackOnItemClick through ItemClickListener with ids 1 and 2, and the tap
 * handler is read at click time.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.donglee.R;

/**
 * Binds fragment_select_type_value for FragmentSelectTypeValueBinding (created by the app's DataBinderMapperImpl).
 */
public class FragmentSelectTypeValueBindingImpl extends FragmentSelectTypeValueBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the list is found by id; its view lands at index 5 of the bindings array, and the
        // private constructor casts it to RecyclerView.
        sViewsWithIds.put(R.id.list, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentSelectTypeValueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the length of the bindings array, indexes 0 to 5, which must match the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSelectTypeValueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local fields watched for changes: the tips LiveData (0) and the hide
        // LiveData (1).
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.ivCancel.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTips.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so that bind on that view can return it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        // Ids 1 and 2 are the sourceId values that _internalCallbackOnItemClick switches on;
        // swapping them would swap the cancel and confirm actions.
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        // Marks every flag dirty, so the first executeBindings sets the title, the tips text, the
        // tips visibility and both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7f sets bits 0 to 6, one for each entry of the flag mapping. This includes
                // 0x40, which only a full invalidation sets.
                mDirtyFlags = 0x7fL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending, because executeBindings clears all bits
            // when it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is handled here, so this returns false for every id; values enter only
        // through the typed setters.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        this.mTitle = title;
        synchronized(this) {
            // Bit 0x1 reaches only the title text, through mask 0x41.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setOnCancel(@Nullable com.alvatec.farmuser.data.Tap onCancel) {
        this.mOnCancel = onCancel;
        synchronized(this) {
            // The tap handlers are read when a click happens, so bits 0x2 and 0x4 change no view;
            // the attached listeners pick up the new handler anyway.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setOnConfirm(@Nullable com.alvatec.farmuser.data.Tap onConfirm) {
        this.mOnConfirm = onConfirm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.mission.SelectTypeValueViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in both masks 0x58 and 0x68, so a new view model makes the next pass
            // re-read and re-register both the tips and the hide LiveData.
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index given to updateLiveDataRegistration, where 0 is tips and
        // 1 is hide. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter racing with this pass
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        com.alvatec.farmuser.data.Tap onCancel = mOnCancel;
        com.alvatec.farmuser.data.Tap onConfirm = mOnConfirm;
        com.alvatec.farmuser.data.viewmodel.mission.SelectTypeValueViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> live0 = null;
        java.lang.String value0 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> live1 = null;
        java.lang.Boolean value1 = null;
        // 0x58 combines viewModel, getTips and full invalidation. For example, a tips change sets
        // 0x10, and 0x10 & 0x58 is nonzero, so the tips text is refreshed.
        if ((dirtyFlags & 0x58L) != 0) {
            // viewModel.getTips
            if (viewModel != null) {
                live0 = viewModel.getTips();
            }
            // This is called even with null, so a removed or replaced view model drops its old
            // observer; the tips text then becomes null.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
        }
        // 0x68 combines viewModel, getHide and full invalidation.
        if ((dirtyFlags & 0x68L) != 0) {
            // viewModel.getHide
            if (viewModel != null) {
                live1 = viewModel.getHide();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
        }
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTips, value0);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // value1 is null when there is no view model or no value yet, and the hide adapter
            // receives it as it is.
            com.alvatec.farmuser.data.ViewbindingKt.hide(this.tvTips, value1, null);
        }
        // The listeners never change, so they are attached only on a full invalidation (0x40).
        if ((dirtyFlags & 0x40L) != 0) {
            this.ivCancel.setOnClickListener(mCallback1);
            this.tvConfirm.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        // Ids other than 1 and 2 do nothing, and a null handler turns the click into a no-op.
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap onCancel = mOnCancel;
                if ((onCancel) != (null)) {
                    onCancel.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap onConfirm = mOnConfirm;
                if ((onConfirm) != (null)) {
                    onConfirm.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): onCancel
        flag 2 (0x4L): onConfirm
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.getTips
        flag 5 (0x20L): viewModel.getHide
        flag 6 (0x40L): null
    flag mapping end*/
}

/*
 * Binds the staff picker sheet's views to five layout variables: close and confirm Tap handlers,
 * an empty-selection flag, an update-leader flag and the selected-count text. Each setter stores
 * its value, sets one bit in mDirtyFlags and requests a rebind; executeBindings then takes and
 * clears the bits and updates only the views whose masks match. Bit 5 marks a full bind and is the
 * only trigger for attaching click listeners. Two flags drive visibility: emptySelection for
 * tvSelected and updateLeader for tvConfirm. Taps return through _internalCallbackOnItemClick with
 * source ids 1 and 2.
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
 * Binding of fragment_select_staff, the staff picker sheet: close and confirm (hidden when picking the leader), the title, the selection count (hidden while nothing is chosen) and the staff grid.
 */
public class FragmentSelectStaffBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The id-only views follow the three tagged views, so they take slots 4 and 5.
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.list, 5);
    }

    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvConfirm;
    @NonNull
    public final android.widget.TextView tvSelected;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnCloseClick;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnConfirmClick;
    @Bindable
    protected java.lang.Boolean mEmptySelection;
    @Bindable
    protected java.lang.Boolean mUpdateLeader;
    @Bindable
    protected java.lang.String mSelectedText;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentSelectStaffBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, three tagged views and two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSelectStaffBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivClose = (android.widget.ImageView) bindings[1];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.tvConfirm = (android.widget.TextView) bindings[2];
        this.tvSelected = (android.widget.TextView) bindings[3];
        this.list = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.ivClose.setTag(null);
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
                // 0x3f sets bits 0 to 5, all five variables plus the full-bind bit, so the first
                // pass applies every view.
                mDirtyFlags = 0x3fL;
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
        // Every id is reported as not handled; values come in only through the typed setters.
        variableSet = false;
            return variableSet;
    }

    public void setOnCloseClick(@Nullable com.alvatec.farmuser.data.Tap onCloseClick) {
        this.mOnCloseClick = onCloseClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind defers executeBindings to a later frame, so consecutive setter calls are
        // merged into one pass.
        super.requestRebind();
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnCloseClick() {
        return mOnCloseClick;
    }

    public void setOnConfirmClick(@Nullable com.alvatec.farmuser.data.Tap onConfirmClick) {
        this.mOnConfirmClick = onConfirmClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnConfirmClick() {
        return mOnConfirmClick;
    }

    public void setEmptySelection(@Nullable java.lang.Boolean emptySelection) {
        this.mEmptySelection = emptySelection;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.Boolean getEmptySelection() {
        return mEmptySelection;
    }

    public void setUpdateLeader(@Nullable java.lang.Boolean updateLeader) {
        this.mUpdateLeader = updateLeader;
        synchronized(this) {
            // This bit feeds only the confirm text's visibility, through mask 0x28 in
            // executeBindings.
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.Boolean getUpdateLeader() {
        return mUpdateLeader;
    }

    public void setSelectedText(@Nullable java.lang.String selectedText) {
        this.mSelectedText = selectedText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.String getSelectedText() {
        return mSelectedText;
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
            // The flags are read and cleared together; a setter that runs after this leaves its
            // bit for the next pass.
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap onCloseClick = mOnCloseClick;
        com.alvatec.farmuser.data.Tap onConfirmClick = mOnConfirmClick;
        java.lang.Boolean emptySelection = mEmptySelection;
        java.lang.Boolean updateLeader = mUpdateLeader;
        java.lang.String selectedText = mSelectedText;
        // Mask 0x30 is bit 4 (selectedText) or bit 5 (full bind). For example, after only
        // setSelectedText, dirtyFlags is 0x10: 0x10 & 0x30 is non-zero, so the text updates, while
        // 0x10 & 0x24 and 0x10 & 0x28 are zero, so both visibility calls are skipped.
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelected, selectedText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Bit 2 or a full bind passes emptySelection, which may be null, to ViewbindingKt.hide
            // for tvSelected.
            com.alvatec.farmuser.data.ViewbindingKt.hide(this.tvSelected, emptySelection, null);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // For example, setUpdateLeader(true) gives dirtyFlags 0x8: 0x8 & 0x28 is non-zero, so
            // hide receives tvConfirm and true, while 0x8 & 0x24 is zero and tvSelected is left as
            // it is.
            com.alvatec.farmuser.data.ViewbindingKt.hide(this.tvConfirm, updateLeader, null);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Listeners are attached only on a full bind, because they read the current Tap at
            // click time and never need replacing.
            this.ivClose.setOnClickListener(mCallback1);
            this.tvConfirm.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // If no close handler is set, the tap does nothing.
                com.alvatec.farmuser.data.Tap onCloseClick = mOnCloseClick;
                if ((onCloseClick) != (null)) {
                    onCloseClick.onTap();
                }
                break;
            }
            case 2: {
                // The confirm handler is looked up on each tap, so one set after binding still
                // takes effect.
                com.alvatec.farmuser.data.Tap onConfirmClick = mOnConfirmClick;
                if ((onConfirmClick) != (null)) {
                    onConfirmClick.onTap();
                }
                break;
            }
        }
    }

    @NonNull
    public static FragmentSelectStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate inflates fragment_select_staff and returns the binding attached
        // to its root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_select_staff, root, attachToRoot);
    }

    public static FragmentSelectStaffBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onCloseClick
        flag 1 (0x2L): onConfirmClick
        flag 2 (0x4L): emptySelection
        flag 3 (0x8L): updateLeader
        flag 4 (0x10L): selectedText
        flag 5 (0x20L): null
    flag mapping end*/
}

/*
 * Binds the goods picker sheet's views to five layout variables: an empty flag, a title string,
 * close and confirm Tap handlers, and an all-checked flag. Each typed setter stores its value, ORs
 * one bit into mDirtyFlags and asks for a rebind. executeBindings later reads and clears the flags
 * and updates only the views whose mask meets a set bit; bit 5 marks a full bind, which is the
 * only time click listeners are attached. Taps on the close icon and the confirm text return
 * through _internalCallbackOnItemClick with source ids 1 and 2 and go to whichever Tap is set at
 * that moment.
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
 * Binding of fragment_select_plot_2, the goods picker sheet: close and confirm, the title, the show-all-details switch, the selection count (hidden while nothing is chosen) and the goods grid.
 */
public class FragmentSelectPlot2Binding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only titleText and list are found by id. The other four views carry binding tags and
        // hold slots 1 to 4, so these two take 5 and 6.
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.list, 6);
    }

    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView tvConfirm;
    @NonNull
    public final android.widget.CheckBox allCheckBox;
    @NonNull
    public final android.widget.TextView tvSelected;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @Bindable
    protected java.lang.Boolean mEmpty;
    @Bindable
    protected java.lang.String mTitle;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnCloseClick;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnConfirmClick;
    @Bindable
    protected java.lang.Boolean mAllChecked;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentSelectPlot2Binding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0, the four tagged views at 1 to 4, and the two id-only views at 5
        // and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSelectPlot2Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivClose = (android.widget.ImageView) bindings[1];
        this.titleText = (android.widget.TextView) bindings[5];
        this.tvConfirm = (android.widget.TextView) bindings[2];
        this.allCheckBox = (android.widget.CheckBox) bindings[4];
        this.tvSelected = (android.widget.TextView) bindings[3];
        this.list = (androidx.recyclerview.widget.RecyclerView) bindings[6];
        // Tags are cleared only on the views that were mapped by tag; titleText and list were
        // found by id and keep theirs.
        this.ivClose.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvSelected.setTag(null);
        this.allCheckBox.setTag(null);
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
                // 0x3f sets bits 0 to 5, which covers all five variables plus the full-bind bit,
                // so the first executeBindings applies every view.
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
        // Every id is reported as not handled, so values reach this binding only through the typed
        // setters below.
        variableSet = false;
            return variableSet;
    }

    public void setEmpty(@Nullable java.lang.Boolean empty) {
        this.mEmpty = empty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now, so
        // several setter calls in a row fold into one pass.
        super.requestRebind();
    }

    @Nullable
    public java.lang.Boolean getEmpty() {
        return mEmpty;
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

    public void setOnCloseClick(@Nullable com.alvatec.farmuser.data.Tap onCloseClick) {
        this.mOnCloseClick = onCloseClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnCloseClick() {
        return mOnCloseClick;
    }

    public void setOnConfirmClick(@Nullable com.alvatec.farmuser.data.Tap onConfirmClick) {
        this.mOnConfirmClick = onConfirmClick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnConfirmClick() {
        return mOnConfirmClick;
    }

    public void setAllChecked(@Nullable java.lang.Boolean allChecked) {
        this.mAllChecked = allChecked;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.Boolean getAllChecked() {
        return mAllChecked;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step. A setter that runs after this
            // point sets a fresh bit, and that change is applied on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean empty = mEmpty;
        java.lang.String title = mTitle;
        com.alvatec.farmuser.data.Tap onCloseClick = mOnCloseClick;
        com.alvatec.farmuser.data.Tap onConfirmClick = mOnConfirmClick;
        java.lang.Boolean allChecked = mAllChecked;
        // Mask 0x22 is bit 1 (title) or bit 5 (full bind). For example, after only setTitle,
        // dirtyFlags is 0x2: 0x2 & 0x22 is non-zero, so the text is set, while 0x2 & 0x21 and 0x2
        // & 0x30 are zero, so visibility and the checkbox are left alone.
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelected, title);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The empty flag, which may be null, goes to ViewbindingKt.hide with a null third
            // argument whenever bit 0 or the full-bind bit is set.
            com.alvatec.farmuser.data.ViewbindingKt.hide(this.tvSelected, empty, null);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // safeUnbox turns a null allChecked into false, so the box stays unchecked until a
            // value is set.
            this.allCheckBox.setChecked(androidx.databinding.ViewDataBinding.safeUnbox(allChecked));
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Listeners are attached only when bit 5 is set, and only invalidateAll sets that bit.
            this.ivClose.setOnClickListener(mCallback1);
            this.tvConfirm.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The handler is read when the click happens, so a Tap set after binding is still
                // used; if it is null, the click does nothing.
                com.alvatec.farmuser.data.Tap onCloseClick = mOnCloseClick;
                if ((onCloseClick) != (null)) {
                    onCloseClick.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap onConfirmClick = mOnConfirmClick;
                if ((onConfirmClick) != (null)) {
                    onConfirmClick.onTap();
                }
                break;
            }
        }
    }

    @NonNull
    public static FragmentSelectPlot2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate inflates fragment_select_plot_2 and returns the binding attached
        // to its root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_select_plot_2, root, attachToRoot);
    }

    public static FragmentSelectPlot2Binding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): empty
        flag 1 (0x2L): title
        flag 2 (0x4L): onCloseClick
        flag 3 (0x8L): onConfirmClick
        flag 4 (0x10L): allChecked
        flag 5 (0x20L): null
    flag mapping end*/
}

/*
 * Binds the voice note dialog to a RecorderViewModel and three taps. A setter call, or a change in
 * either of the view model's two LiveData values, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears the bits and updates only the views whose mask matches:
 * the text for content and the toggle's selected state for isSelected. The three click listeners
 * are attached on a pass that follows invalidateAll, such as the first one. They route through
 * _internalCallbackOnItemClick to whichever tap is set at the time of the click.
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
 * Binding of dialog_recorder, the voice note dialog: the recorder state text, the record/stop toggle (selected while recording), cancel and finish.
 */
public class DialogRecorderBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map: the root and the four views are found by their binding tags, in slots 0 to 4.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.ImageView ivToggle;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvFinish;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnCancel;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnFinish;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnToggle;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.mission.RecorderViewModel mViewModel;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each callback carries a source id (1 cancel, 2 finish, 3 toggle) that
     * _internalCallbackOnItemClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public DialogRecorderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogRecorderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 watches the content LiveData and slot 1 watches the isSelected
        // LiveData.
        super(bindingComponent, root, 2);
        this.tvContent = (android.widget.TextView) bindings[4];
        this.ivToggle = (android.widget.ImageView) bindings[3];
        this.tvCancel = (android.widget.TextView) bindings[1];
        this.tvFinish = (android.widget.TextView) bindings[2];
        // Clearing the binding tags leaves the views' tags free once binding is done.
        this.tvCancel.setTag(null);
        this.tvFinish.setTag(null);
        this.ivToggle.setTag(null);
        this.tvContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        // Marks every flag, so the first executeBindings sets the text, the toggle state and the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7f sets flags 0 to 6, the seven entries of the flag mapping.
                mDirtyFlags = 0x7fL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any flag still set means a rebind is owed.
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
     * The tap is read when tvCancel is clicked; as with onFinish and onToggle, its flag is in none
     * of the masks tested in executeBindings, so this rebind changes no view.
     */
    public void setOnCancel(@Nullable com.alvatec.farmuser.data.Tap onCancel) {
        this.mOnCancel = onCancel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnCancel() {
        return mOnCancel;
    }

    public void setOnFinish(@Nullable com.alvatec.farmuser.data.Tap onFinish) {
        this.mOnFinish = onFinish;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnFinish() {
        return mOnFinish;
    }

    public void setOnToggle(@Nullable com.alvatec.farmuser.data.Tap onToggle) {
        this.mOnToggle = onToggle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnToggle() {
        return mOnToggle;
    }

    /**
     * Flag 0x8 is in both masks 0x58 and 0x68, so a new view model makes the next pass reread
     * content and isSelected and move both LiveData registrations to it.
     */
    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.mission.RecorderViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.mission.RecorderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a watched LiveData changes: local field 0 (content) sets 0x10 and field 1
        // (isSelected) sets 0x20; returning true requests a rebind.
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
        // Flags are taken and cleared under the lock, so a change that arrives during binding sets
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap onCancel = mOnCancel;
        com.alvatec.farmuser.data.Tap onFinish = mOnFinish;
        com.alvatec.farmuser.data.Tap onToggle = mOnToggle;
        com.alvatec.farmuser.data.viewmodel.mission.RecorderViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<android.text.Spannable> live0 = null;
        android.text.Spannable value0 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> live1 = null;
        java.lang.Boolean value1 = null;
        // 0x58 is 0x40 | 0x10 | 0x8, meaning the first pass, a new content value or a new view
        // model; a change to isSelected alone (0x20) skips this block.
        if ((dirtyFlags & 0x58L) != 0) {
            // viewModel.getContent
            if (viewModel != null) {
                live0 = viewModel.getContent();
            }
            // Registering null when there is no view model drops the observer on the previous
            // LiveData.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // viewModel.isSelected
            if (viewModel != null) {
                live1 = viewModel.isSelected();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
        }
        if ((dirtyFlags & 0x58L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, value0);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // safeUnbox turns a null value into false, so the toggle shows as unselected until
            // isSelected holds true.
            this.ivToggle.setSelected(androidx.databinding.ViewDataBinding.safeUnbox(value1));
        }
        // Only invalidateAll sets 0x40, so the listeners are attached on the first pass and not on
        // later ones.
        if ((dirtyFlags & 0x40L) != 0) {
            this.tvCancel.setOnClickListener(mCallback1);
            this.tvFinish.setOnClickListener(mCallback2);
            this.ivToggle.setOnClickListener(mCallback3);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        // The tap is read at click time; if it is null, the click does nothing.
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap onCancel = mOnCancel;
                if ((onCancel) != (null)) {
                    onCancel.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap onFinish = mOnFinish;
                if ((onFinish) != (null)) {
                    onFinish.onTap();
                }
                break;
            }
            case 3: {
                com.alvatec.farmuser.data.Tap onToggle = mOnToggle;
                if ((onToggle) != (null)) {
                    onToggle.onTap();
                }
                break;
            }
        }
    }

    @NonNull
    public static DialogRecorderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_recorder, root, attachToRoot);
    }

    public static DialogRecorderBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onCancel
        flag 1 (0x2L): onFinish
        flag 2 (0x4L): onToggle
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.getContent
        flag 5 (0x20L): viewModel.isSelected
        flag 6 (0x40L): null
    flag mapping end*/
}

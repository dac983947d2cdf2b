/*
 * Keeps the change-password form in step with its view model: three password EditTexts are bound
 * in both directions and the length tip is shown or hidden. Setters and LiveData changes set bits
 * in mDirtyFlags and request a rebind. executeBindings then takes those bits, re-reads the three
 * LiveData values and writes only the views whose bits are set. Typing flows back through the
 * three InverseBindingListener lambdas, which push each EditText's text into the matching
 * LiveData; that write marks the field dirty again. The text watchers are attached only on the
 * pass that follows invalidateAll.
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
 * Binding of fragment_change_password: the current, new and repeated password, each two-way with the view model, and the length tips.
 */
public class FragmentChangePasswordBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    /**
     * Located by its id through sViewsWithIds rather than by a binding tag, and never written by
     * executeBindings.
     */
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.EditText oldPassword;
    @NonNull
    public final android.widget.EditText newPassword;
    @NonNull
    public final android.widget.EditText repeatPassword;
    @NonNull
    public final android.widget.TextView lengthTips;

    /**
     * A plain Boolean, not a LiveData, so a new value only reaches the view through setShowLength,
     * which sets bit 0x1.
     */
    @Bindable
    protected Boolean mShowLength;
    /**
     * Its three LiveData are observed through local field slots 0 to 2, and replacing it through
     * setViewModel re-reads and re-registers all three.
     */
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.mine.ChangePasswordViewModel mViewModel;

    @Nullable
    public Boolean getShowLength() {
        return mShowLength;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.mine.ChangePasswordViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_change_password, root, attachToRoot);
    }

    public static FragmentChangePasswordBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }


    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The top bar has no binding expression, so it is found by id and stored at slot 5 of the
        // bindings array, after the root at 0 and the four bound views at 1 to 4.
        sViewsWithIds.put(R.id.topBar, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final androidx.databinding.InverseBindingListener oldPasswordandroidTextAttrChanged;
    private final androidx.databinding.InverseBindingListener newPasswordandroidTextAttrChanged;
    private final androidx.databinding.InverseBindingListener repeatPasswordandroidTextAttrChanged;

    public FragmentChangePasswordBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the length of the bindings array, one slot per view from the root at index 0 to the
        // top bar at index 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentChangePasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local field slots, one for each LiveData registered in executeBindings (0 old, 1 new,
        // 2 repeated password); onFieldChange maps each slot to its dirty bit.
        super(bindingComponent, root, 3);
        this.topBar = (com.qmuiteam.qmui.widget.QMUITopBar) bindings[5];
        this.oldPassword = (android.widget.EditText) bindings[1];
        this.newPassword = (android.widget.EditText) bindings[2];
        this.repeatPassword = (android.widget.EditText) bindings[3];
        this.lengthTips = (android.widget.TextView) bindings[4];
        // mapBindings found these views by their binding tags; the tags are cleared once the views
        // are stored.
        this.oldPassword.setTag(null);
        this.newPassword.setTag(null);
        this.repeatPassword.setTag(null);
        this.lengthTips.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        oldPasswordandroidTextAttrChanged = () -> {
            // viewModel.getOldPassword.setValue(oldPassword text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(oldPassword);
            // The view model is read when the listener runs, so a listener built here keeps
            // working after setViewModel swaps it; with no view model, or a null LiveData, the
            // typed text is dropped.
            com.alvatec.farmuser.data.viewmodel.mine.ChangePasswordViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getOldPassword() != null) {
                // Writing the LiveData sets bit 0x4 through onFieldChange, and the rebind then
                // calls setText with the same text, which the adapter skips when nothing changed,
                // so the cursor stays put and no loop forms.
                viewModel.getOldPassword().setValue(text);
            }
        };
        // The same round trip for the new password, through getNewPassword and bit 0x8.
        newPasswordandroidTextAttrChanged = () -> {
            // viewModel.getNewPassword.setValue(newPassword text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPassword);
            com.alvatec.farmuser.data.viewmodel.mine.ChangePasswordViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getNewPassword() != null) {
                viewModel.getNewPassword().setValue(text);
            }
        };
        // The same round trip for the repeated password, through getRepeatPassword and bit 0x10.
        repeatPasswordandroidTextAttrChanged = () -> {
            // viewModel.getRepeatPassword.setValue(repeatPassword text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(repeatPassword);
            com.alvatec.farmuser.data.viewmodel.mine.ChangePasswordViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getRepeatPassword() != null) {
                viewModel.getRepeatPassword().setValue(text);
            }
        };
        // Called after the listeners exist, because the first pass attaches them through bit 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3f sets bits 0 to 5, every bit in the flag mapping, so the next pass rewrites
                // every view and attaches the watchers.
                mDirtyFlags = 0x3fL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet handled a change.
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

    public void setShowLength(@Nullable Boolean showLength) {
        this.mShowLength = showLength;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass changes only the visibility of lengthTips and
            // leaves the EditTexts alone.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.mine.ChangePasswordViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 is in masks 0x1e, 0x6, 0xa and 0x12, so a new view model re-reads all three
            // LiveData and rewrites all three EditTexts; a null view model writes null text into
            // them.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; returning true asks
        // ViewDataBinding for a rebind, and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 2 :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared in one synchronized step, so a change flagged while
            // the views are being written sets new bits and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showLength = mShowLength;
        com.alvatec.farmuser.data.viewmodel.mine.ChangePasswordViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<String> live0 = null;
        String value0 = null;
        androidx.lifecycle.LiveData<String> live1 = null;
        String value1 = null;
        androidx.lifecycle.LiveData<String> live2 = null;
        String value2 = null;
        // 0x1e is 0x2 | 0x4 | 0x8 | 0x10: a new view model or a change in any one LiveData
        // re-reads all three, and updateLiveDataRegistration moves each observer to the current
        // LiveData, or drops it when that LiveData is null.
        if ((dirtyFlags & 0x1eL) != 0) {
            // viewModel.getOldPassword
            if (viewModel != null) {
                live0 = viewModel.getOldPassword();
            }
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
            // viewModel.getNewPassword
            if (viewModel != null) {
                live1 = viewModel.getNewPassword();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
            // viewModel.getRepeatPassword
            if (viewModel != null) {
                live2 = viewModel.getRepeatPassword();
            }
            updateLiveDataRegistration(2, live2);
            if (live2 != null) {
                value2 = live2.getValue();
            }
        }
        // 0x6 is the view model bit plus the old password bit, so the old password text is
        // rewritten when either one changed; 0xa and 0x12 do the same for the other two fields.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldPassword, value0);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPassword, value1);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.repeatPassword, value2);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // safeUnbox turns a null Boolean into false, so the tip stays GONE until showLength is
            // set to true.
            this.lengthTips.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(showLength) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Bit 0x20 is set only by invalidateAll, so the watchers are attached on a full
            // invalidation, not on every value change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.oldPassword, null, null, null, oldPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPassword, null, null, null, newPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.repeatPassword, null, null, null, repeatPasswordandroidTextAttrChanged);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showLength
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.getOldPassword
        flag 3 (0x8L): viewModel.getNewPassword
        flag 4 (0x10L): viewModel.getRepeatPassword
        flag 5 (0x20L): null
    flag mapping end*/
}

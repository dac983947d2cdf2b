/*
 * Keeps the code-entry screen in step with its view model and Taps. Each setter and each LiveData
 * change sets one bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * the bits, re-reads the three LiveData values if the view model or any of them changed, and
 * updates only the views whose bits are set. Both click listeners are attached on a full rebind
 * and look up the current Tap on every click, so swapping a Tap needs no rebind.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.donglee.R;

/**
 * Binds fragment_input_code for FragmentInputCodeBinding (created by the app's DataBinderMapperImpl).
 */
public class FragmentInputCodeBindingImpl extends FragmentInputCodeBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 6 are listed here by view id. The root at slot 0 and slots 1 to 3
        // (btnGetCode, btnNext, targetNumber) have no entry here.
        sViewsWithIds.put(R.id.topBar, 4);
        sViewsWithIds.put(R.id.codeTips, 5);
        sViewsWithIds.put(R.id.codeTextView, 6);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentInputCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentInputCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields, local ids 0, 1 and 2, for the recipient, tips and enabled
        // LiveData, matching onFieldChange.
        super(bindingComponent, root, 3
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.alvatec.farmuser.widget.NBICodeTextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            );
        this.btnGetCode.setTag(null);
        this.btnNext.setTag(null);
        this.targetNumber.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        // Ids 1 and 2 are the sourceIds that _internalCallbackOnItemClick maps to getCode and
        // next.
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7f sets flags 0 through 6, so the first pass reads every LiveData value and
                // attaches both listeners.
                mDirtyFlags = 0x7fL;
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
    public void setNext(@Nullable com.alvatec.farmuser.data.Tap next) {
        this.mNext = next;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setGetCode(@Nullable com.alvatec.farmuser.data.Tap getCode) {
        this.mGetCode = getCode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.login.InputCodeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 is part of every view mask in executeBindings, so a new view model refreshes all
            // three views.
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration, and returning true asks for
        // a rebind.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 2 :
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap next = mNext;
        com.alvatec.farmuser.data.Tap getCode = mGetCode;
        com.alvatec.farmuser.data.viewmodel.login.InputCodeViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<String> live0 = null;
        String value0 = null;
        androidx.lifecycle.LiveData<String> live1 = null;
        String value1 = null;
        androidx.lifecycle.LiveData<Boolean> live2 = null;
        Boolean value2 = null;
        // 0x3c covers the view model and all three LiveData, so any one change re-reads all three
        // values. For example, a tips change sets 0x10: all three values are read, but only the
        // 0x14 branch below runs.
        if ((dirtyFlags & 0x3cL) != 0) {
            // viewModel.getRecipient
            if (viewModel != null) {
                live0 = viewModel.getRecipient();
            }
            // This is called even when live0 is null, so a previous view model's LiveData stops
            // being watched.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
            // viewModel.getTips
            if (viewModel != null) {
                live1 = viewModel.getTips();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
            // viewModel.getEnabled
            if (viewModel != null) {
                live2 = viewModel.getEnabled();
            }
            updateLiveDataRegistration(2, live2);
            if (live2 != null) {
                value2 = live2.getValue();
            }
        }
        // 0xc means the view model or the recipient changed.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.targetNumber, value0);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnGetCode, value1);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // safeUnbox turns a null value into false, so the resend text stays disabled until the
            // view model reports true.
            this.btnGetCode.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(value2));
        }
        // Only flag 6 attaches the listeners, and only invalidateAll sets it.
        if ((dirtyFlags & 0x40L) != 0) {
            this.btnGetCode.setOnClickListener(mCallback1);
            this.btnNext.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Case 1 is the resend text btnGetCode; a null Tap makes the click do nothing.
            case 1: {
                com.alvatec.farmuser.data.Tap getCode = mGetCode;
                if ((getCode) != (null)) {
                    getCode.onTap();
                }
                break;
            }
            // Case 2 is btnNext, with the same null check.
            case 2: {
                com.alvatec.farmuser.data.Tap next = mNext;
                if ((next) != (null)) {
                    next.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): next
        flag 1 (0x2L): getCode
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.getRecipient
        flag 4 (0x10L): viewModel.getTips
        flag 5 (0x20L): viewModel.getEnabled
        flag 6 (0x40L): null
    flag mapping end*/
}

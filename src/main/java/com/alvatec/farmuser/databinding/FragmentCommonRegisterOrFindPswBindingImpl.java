/*
 * Keeps the shared register and find-password form in step with a FindPasswordOrRegisterViewModel
 * and routes four taps to Tap handlers. Setters and LiveData changes only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits, re-reads the view
 * model's five LiveData values and writes only the views whose masks match. The phone or email
 * choice drives tab selection and whether the country name and number show. Click listeners are
 * attached on full invalidation and look up the current Tap field only when a click arrives, so
 * the Tap setters need no view work.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.donglee.R;

/**
 * Binds fragment_common_register_or_find_psw for FragmentCommonRegisterOrFindPswBinding (created by the app's DataBinderMapperImpl).
 */
public class FragmentCommonRegisterOrFindPswBindingImpl extends FragmentCommonRegisterOrFindPswBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only topBar and inputView are found by id, into slots 7 and 8. The six bound views reach
        // slots 1 to 6 through their binding tags, and the root LinearLayout takes slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 7);
        sViewsWithIds.put(R.id.inputView, 8);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentCommonRegisterOrFindPswBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the size of the bindings array: slot 0 for the root, 1 to 6 for the tagged
        // views, and 7 and 8 for the two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCommonRegisterOrFindPswBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed fields, one for each LiveData slot 0 to 4 that
        // executeBindings registers. The view arguments must follow the base class constructor's
        // order.
        super(bindingComponent, root, 5
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.alvatec.farmuser.widget.NBIInputView) bindings[8]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[4]
            , (com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView) bindings[6]
            );
        this.tabPhone.setTag(null);
        this.tabEmail.setTag(null);
        this.countryName.setTag(null);
        this.btnSendCode.setTag(null);
        this.countryNumber.setTag(null);
        this.registerTips.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        mCallback4 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 4);
        // Runs after the four listeners exist, because full invalidation sets the bit that
        // attaches them on the next pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7ff sets bits 0 to 10, which is every flag in the mapping at the end of the
                // class. The next pass therefore re-reads all the LiveData and reattaches the
                // click listeners.
                mDirtyFlags = 0x7ffL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from any setter call, LiveData change or invalidation until
            // executeBindings copies and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for every variable id, so the Tap handlers and the view model can be set
        // only through the typed setters below.
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setOnPhoneTab(@Nullable com.alvatec.farmuser.data.Tap onPhoneTab) {
        this.mOnPhoneTab = onPhoneTab;
        synchronized(this) {
            // Bits 0x1 to 0x8 are tested by no block in executeBindings. The click callbacks read
            // mOnPhoneTab and the other Tap fields when a click arrives, so a new handler takes
            // effect without any view update.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setOnEmailTab(@Nullable com.alvatec.farmuser.data.Tap onEmailTab) {
        this.mOnEmailTab = onEmailTab;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setOnCountryPicker(@Nullable com.alvatec.farmuser.data.Tap onCountryPicker) {
        this.mOnCountryPicker = onCountryPicker;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setOnSendCode(@Nullable com.alvatec.farmuser.data.Tap onSendCode) {
        this.mOnSendCode = onSendCode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.login.FindPasswordOrRegisterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x10 is part of every mask that reads or writes view-model data. Setting a new view
            // model, or null, therefore re-reads all five LiveData and refreshes every bound view.
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 isPhone, 1
        // getCountryName, 2 getCountryNumber, 3 getSubmitTips, 4 getShowTerms. For example, when
        // isPhone emits, slot 0 sets 0x20. On the next pass 0x3f0 & 0x20 is non-zero, so all five
        // values are re-read, but among the writes only the 0x30 block matches. An unknown slot
        // returns false and leaves the flags as they were.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 2 :
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            case 3 :
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            case 4 :
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock. A change that lands while binding
            // runs then sets a fresh bit for the following pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap onPhoneTab = mOnPhoneTab;
        com.alvatec.farmuser.data.Tap onEmailTab = mOnEmailTab;
        com.alvatec.farmuser.data.Tap onCountryPicker = mOnCountryPicker;
        com.alvatec.farmuser.data.Tap onSendCode = mOnSendCode;
        com.alvatec.farmuser.data.viewmodel.login.FindPasswordOrRegisterViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<Boolean> live0 = null;
        Boolean value0 = null;
        androidx.lifecycle.LiveData<Integer> live1 = null;
        Integer value1 = null;
        androidx.lifecycle.LiveData<Integer> live2 = null;
        Integer value2 = null;
        androidx.lifecycle.LiveData<Integer> live3 = null;
        Integer value3 = null;
        androidx.lifecycle.LiveData<Boolean> live4 = null;
        Boolean value4 = null;
        // 0x3f0 covers bits 4 to 9: the view model itself and its five LiveData. Each write mask
        // below lies inside 0x3f0, so when this block is skipped, none of the blocks that use
        // value0 to value4 can run.
        if ((dirtyFlags & 0x3f0L) != 0) {
            // viewModel.isPhone
            if (viewModel != null) {
                live0 = viewModel.isPhone();
            }
            // Registration runs even when live0 is null. A missing view model therefore drops the
            // observer on slot 0 rather than leaving the old LiveData watched.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
            // viewModel.getCountryName
            if (viewModel != null) {
                live1 = viewModel.getCountryName();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
            // viewModel.getCountryNumber
            if (viewModel != null) {
                live2 = viewModel.getCountryNumber();
            }
            updateLiveDataRegistration(2, live2);
            if (live2 != null) {
                value2 = live2.getValue();
            }
            // viewModel.getSubmitTips
            if (viewModel != null) {
                live3 = viewModel.getSubmitTips();
            }
            updateLiveDataRegistration(3, live3);
            if (live3 != null) {
                value3 = live3.getValue();
            }
            // viewModel.getShowTerms
            if (viewModel != null) {
                live4 = viewModel.getShowTerms();
            }
            updateLiveDataRegistration(4, live4);
            if (live4 != null) {
                value4 = live4.getValue();
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // safeUnbox turns a null Boolean into false. With no view model or no value, the email
            // tab is selected and both country views are GONE.
            this.tabPhone.setSelected(androidx.databinding.ViewDataBinding.safeUnbox(value0));
            this.tabEmail.setSelected(!androidx.databinding.ViewDataBinding.safeUnbox(value0));
            this.countryName.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value0) ? android.view.View.VISIBLE : android.view.View.GONE);
            this.countryNumber.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value0) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // The Integer unboxes into TextView.setText(int), so getCountryName supplies a string
            // resource id. A null value leaves the current text in place.
            if (value1 != null) this.countryName.setText(value1);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            if (value2 != null) this.countryNumber.setText(value2);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            if (value3 != null) this.btnSendCode.setText(value3);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            // The terms tips show only when getShowTerms holds true; null counts as false and
            // hides them.
            this.registerTips.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value4) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // 0x400 is set only by invalidateAll, so the listeners are attached on full
            // invalidation and not on ordinary data changes.
            this.tabPhone.setOnClickListener(mCallback1);
            this.tabEmail.setOnClickListener(mCallback2);
            this.countryName.setOnClickListener(mCallback3);
            this.btnSendCode.setOnClickListener(mCallback4);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each ItemClickListener was built with: 1 phone tab, 2 email tab,
        // 3 country name, 4 send-code button.
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap onPhoneTab = mOnPhoneTab;
                // A null handler makes the click do nothing. The field is read at click time, so
                // the latest setter call wins.
                if ((onPhoneTab) != (null)) {
                    onPhoneTab.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap onEmailTab = mOnEmailTab;
                if ((onEmailTab) != (null)) {
                    onEmailTab.onTap();
                }
                break;
            }
            case 3: {
                com.alvatec.farmuser.data.Tap onCountryPicker = mOnCountryPicker;
                if ((onCountryPicker) != (null)) {
                    onCountryPicker.onTap();
                }
                break;
            }
            case 4: {
                com.alvatec.farmuser.data.Tap onSendCode = mOnSendCode;
                if ((onSendCode) != (null)) {
                    onSendCode.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onPhoneTab
        flag 1 (0x2L): onEmailTab
        flag 2 (0x4L): onCountryPicker
        flag 3 (0x8L): onSendCode
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): viewModel.isPhone
        flag 6 (0x40L): viewModel.getCountryName
        flag 7 (0x80L): viewModel.getCountryNumber
        flag 8 (0x100L): viewModel.getSubmitTips
        flag 9 (0x200L): viewModel.getShowTerms
        flag 10 (0x400L): null
    flag mapping end*/
}

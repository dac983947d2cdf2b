/*
 * Drives the account-binding form from four values: three Tap handlers and a
 * BindPhoneOrEmailViewModel. Setting the view model flags a rebind. executeBindings then reads
 * seven LiveData properties from it, registers an observer on each, and pushes their values into
 * the text, visibility and enabled state of the views. Observed changes arrive through
 * onFieldChange, which only marks a dirty bit, so the views change on the next executeBindings
 * pass. Clicks on the submit button, the get-code text and the country text use three
 * ItemClickListener objects built with source ids 1 to 3, and _internalCallbackOnItemClick maps
 * each id to whichever Tap is set at that moment. mDirtyFlags, guarded by synchronized(this), is
 * the state shared by the setters, the observers and the rebind pass.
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
 * Binding of fragment_change_bund_mobile, binding or changing the phone or e-mail: the old account, the code boxes (checking step), the country, new account and code inputs (binding step), the code countdown and confirm.
 */
public class FragmentChangeBundMobileBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.TextView oldBindText;
    @NonNull
    public final com.alvatec.farmuser.widget.NBICodeTextView codeTextView;
    @NonNull
    public final android.widget.TextView countryText;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIInputView inputMobile;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIInputView inputCode;
    @NonNull
    public final android.widget.TextView btnGetCode;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton submitButton;

    /**
     * The Tap fields are read when a click arrives, not during executeBindings, so replacing a
     * handler takes effect on the next tap without reattaching any listener.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mConfirmClick;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mGetCodeClick;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mCountryClick;
    /**
     * Source of all seven observed values. When it is null, every observed slot is unregistered,
     * text fields get null, the shown or hidden views all become GONE and the get-code text is
     * disabled.
     */
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.mine.BindPhoneOrEmailViewModel mViewModel;

    @Nullable
    public com.alvatec.farmuser.data.Tap getConfirmClick() {
        return mConfirmClick;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getGetCodeClick() {
        return mGetCodeClick;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getCountryClick() {
        return mCountryClick;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.mine.BindPhoneOrEmailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentChangeBundMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_change_bund_mobile, root, attachToRoot);
    }

    public static FragmentChangeBundMobileBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }


    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only topBar is located by id, into slot 8. The seven views with binding expressions land
        // in slots 1 to 7, which the constructor reads back by index.
        sViewsWithIds.put(R.id.topBar, 8);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each listener keeps the source id that _internalCallbackOnItemClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentChangeBundMobileBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root LinearLayout at 0, the bound views at 1 to 7 and topBar at 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentChangeBundMobileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven is the number of observed local fields, one per LiveData registered in
        // executeBindings under slots 0 to 6.
        super(bindingComponent, root, 7);
        this.topBar = (com.qmuiteam.qmui.widget.QMUITopBar) bindings[8];
        this.oldBindText = (android.widget.TextView) bindings[4];
        this.codeTextView = (com.alvatec.farmuser.widget.NBICodeTextView) bindings[5];
        this.countryText = (android.widget.TextView) bindings[3];
        this.inputMobile = (com.alvatec.farmuser.widget.NBIInputView) bindings[6];
        this.inputCode = (com.alvatec.farmuser.widget.NBIInputView) bindings[7];
        this.btnGetCode = (android.widget.TextView) bindings[2];
        this.submitButton = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1];
        this.submitButton.setTag(null);
        this.btnGetCode.setTag(null);
        this.countryText.setTag(null);
        this.oldBindText.setTag(null);
        this.codeTextView.setTag(null);
        this.inputMobile.setTag(null);
        this.inputCode.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        // Ids 1, 2 and 3 go to the submit button, the get-code text and the country text, matching
        // the listeners attached in executeBindings.
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        // Marks everything dirty, so the first pass attaches the click listeners and reads the
        // view model even before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0xfff sets all twelve flags, including 0x800, which is the only flag that
                // attaches the click listeners. Apart from the field's starting value, only this
                // method sets it.
                mDirtyFlags = 0xfffL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. The field starts as all ones, so a new binding
            // reports pending work until its first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Never stores anything and returns false for every id, so these four values reach the
        // binding only through the typed setters.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    public void setConfirmClick(@Nullable com.alvatec.farmuser.data.Tap confirmClick) {
        this.mConfirmClick = confirmClick;
        synchronized(this) {
            // Flags 0x1, 0x2 and 0x4 only record the change. No step in executeBindings is keyed
            // on them, because each listener reads its Tap when clicked.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setGetCodeClick(@Nullable com.alvatec.farmuser.data.Tap getCodeClick) {
        this.mGetCodeClick = getCodeClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public void setCountryClick(@Nullable com.alvatec.farmuser.data.Tap countryClick) {
        this.mCountryClick = countryClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.mine.BindPhoneOrEmailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x8 is part of every mask in executeBindings, so a new view model re-reads all seven
            // LiveData values and refreshes every bound property.
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and slot n sets flag 0x10
        // shifted left by n. For example, slot 5 (getTips) sets 0x200, which the 0x208 mask turns
        // into new btnGetCode text on the next pass.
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
            case 2 :
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 3 :
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            case 4 :
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            case 5 :
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            case 6 :
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
        }
        // Unknown slots are ignored and report no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the following pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap confirmClick = mConfirmClick;
        com.alvatec.farmuser.data.Tap getCodeClick = mGetCodeClick;
        com.alvatec.farmuser.data.Tap countryClick = mCountryClick;
        com.alvatec.farmuser.data.viewmodel.mine.BindPhoneOrEmailViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<String> live0 = null;
        String value0 = null;
        androidx.lifecycle.LiveData<Boolean> live1 = null;
        Boolean value1 = null;
        androidx.lifecycle.LiveData<Boolean> live2 = null;
        Boolean value2 = null;
        androidx.lifecycle.LiveData<Boolean> live3 = null;
        Boolean value3 = null;
        androidx.lifecycle.LiveData<com.alvatec.farmuser.data.Country> live4 = null;
        com.alvatec.farmuser.data.Country value4 = null;
        androidx.lifecycle.LiveData<String> live5 = null;
        String value5 = null;
        androidx.lifecycle.LiveData<Boolean> live6 = null;
        Boolean value6 = null;
        // 0x7f8 covers the view-model flag 0x8 and the seven LiveData flags, so a change to any
        // one of them re-reads and re-registers all seven. A change to a Tap alone skips this
        // block and every view update below.
        if ((dirtyFlags & 0x7f8L) != 0) {
            // viewModel.getOldBindTips
            if (viewModel != null) {
                live0 = viewModel.getOldBindTips();
            }
            // Registering under a fixed slot replaces the observer of the previous LiveData, and a
            // null LiveData removes it.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
            // viewModel.getShowCheckCode
            if (viewModel != null) {
                live1 = viewModel.getShowCheckCode();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
            // viewModel.getShowChangeBind
            if (viewModel != null) {
                live2 = viewModel.getShowChangeBind();
            }
            updateLiveDataRegistration(2, live2);
            if (live2 != null) {
                value2 = live2.getValue();
            }
            // viewModel.getShowCountry
            if (viewModel != null) {
                live3 = viewModel.getShowCountry();
            }
            updateLiveDataRegistration(3, live3);
            if (live3 != null) {
                value3 = live3.getValue();
            }
            // viewModel.getSelectedCountry
            if (viewModel != null) {
                live4 = viewModel.getSelectedCountry();
            }
            updateLiveDataRegistration(4, live4);
            if (live4 != null) {
                value4 = live4.getValue();
            }
            // viewModel.getTips
            if (viewModel != null) {
                live5 = viewModel.getTips();
            }
            updateLiveDataRegistration(5, live5);
            if (live5 != null) {
                value5 = live5.getValue();
            }
            // viewModel.getEnabled
            if (viewModel != null) {
                live6 = viewModel.getEnabled();
            }
            updateLiveDataRegistration(6, live6);
            if (live6 != null) {
                value6 = live6.getValue();
            }
        }
        // Each mask below pairs 0x8 with one LiveData flag, so a view is touched only when its own
        // source or the view model changed. For example, 0x18 is 0x8 plus 0x10.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldBindText, value0);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // safeUnbox turns a null Boolean into false, so a missing value hides the view with
            // GONE, which also removes its space.
            this.codeTextView.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value1) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // The new-account and code inputs share one value, so they always show or hide
            // together.
            this.inputMobile.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value2) ? android.view.View.VISIBLE : android.view.View.GONE);
            this.inputCode.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value2) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // The visibility and the text of countryText come from different LiveData and update
            // independently.
            this.countryText.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value3) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // A country whose name is Chile and whose getMobile is +56 gives the text "Chile +56".
            // With no selected country the text is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryText, value4 != null ? value4.getName() + " " + value4.getMobile() : null);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnGetCode, value5);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            // A null or false value disables the get-code text, which keeps its listener but
            // delivers no clicks while disabled.
            this.btnGetCode.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(value6));
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Runs only for flag 0x800, which in practice means the first pass or a pass after
            // invalidateAll.
            this.submitButton.setOnClickListener(mCallback1);
            this.btnGetCode.setOnClickListener(mCallback2);
            this.countryText.setOnClickListener(mCallback3);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each ItemClickListener in the constructor.
        // callbackArg_0, the clicked view, is not used.
        switch(sourceId) {
            case 1: {
                // Each case copies its Tap field at click time and drops the click silently when
                // no handler is set.
                com.alvatec.farmuser.data.Tap confirmClick = mConfirmClick;
                if ((confirmClick) != (null)) {
                    confirmClick.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap getCodeClick = mGetCodeClick;
                if ((getCodeClick) != (null)) {
                    getCodeClick.onTap();
                }
                break;
            }
            case 3: {
                com.alvatec.farmuser.data.Tap countryClick = mCountryClick;
                if ((countryClick) != (null)) {
                    countryClick.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): confirmClick
        flag 1 (0x2L): getCodeClick
        flag 2 (0x4L): countryClick
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.getOldBindTips
        flag 5 (0x20L): viewModel.getShowCheckCode
        flag 6 (0x40L): viewModel.getShowChangeBind
        flag 7 (0x80L): viewModel.getShowCountry
        flag 8 (0x100L): viewModel.getSelectedCountry
        flag 9 (0x200L): viewModel.getTips
        flag 10 (0x400L): viewModel.getEnabled
        flag 11 (0x800L): null
    flag mapping end*/
}

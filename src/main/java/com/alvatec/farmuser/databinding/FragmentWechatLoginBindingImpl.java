/*
 * Binds the WeChat login fragment's views to three Tap handlers and a LoginByWeChatViewModel,
 * using one dirty-flag word that every method shares. Setters and LiveData change callbacks only
 * OR bits into mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * and refreshes only the views whose mask they hit. Six view-model LiveData values feed the tips
 * text, the country line, the request-code button and the switch text. Clicks go through
 * ItemClickListener instances that carry a source number, and _internalCallbackOnItemClick turns
 * that number into a call on the matching Tap or on the view model.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.donglee.R;

/**
 * Binds fragment_wechat_login for FragmentWechatLoginBinding (created by the app's DataBinderMapperImpl).
 */
public class FragmentWechatLoginBindingImpl extends FragmentWechatLoginBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no expression get fixed slots 6 to 8. These come after the
        // root at slot 0 and the five bound views at 1 to 5, so the bindings array built by
        // mapBindings can hold them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.inputMobile, 7);
        sViewsWithIds.put(R.id.inputCode, 8);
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

    public FragmentWechatLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the number of slots: the root, five bound views and the three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentWechatLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the count of LiveData registration slots, 0 to 5, that executeBindings fills and
        // that onFieldChange receives back.
        super(bindingComponent, root, 6
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.alvatec.farmuser.widget.NBIInputView) bindings[7]
            , (com.alvatec.farmuser.widget.NBIInputView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[3]
            );
        // Clearing each bound view's tag removes the marker that the binding layout placed on it
        // so mapBindings could find it.
        this.countryText.setTag(null);
        this.btnRequestCode.setTag(null);
        this.btnSubmit.setTag(null);
        this.switchText.setTag(null);
        this.tipsText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        mCallback4 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 4);
        // Marks every flag so the first executeBindings pass fills all views and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7ff sets bits 0 to 10, all eleven flags. Bit 10 (0x400) is raised by no setter
                // and no change callback, so the listeners are attached again only after a full
                // invalidation.
                mDirtyFlags = 0x7ffL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings still has work to do. There are no included
            // layouts, so nothing else is checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 100 is taken, and its value goes to setSubmit. Any other id returns
        // false so the caller can tell the value was not applied. A value here that is not a Tap
        // throws ClassCastException in the cast.
        if (100 == variableId) {
            setSubmit((com.alvatec.farmuser.data.Tap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCountrySelect(@Nullable com.alvatec.farmuser.data.Tap countrySelect) {
        // The click callback reads this field at click time, so a new handler takes effect even
        // before the requested rebind runs.
        this.mCountrySelect = countrySelect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setRequestCode(@Nullable com.alvatec.farmuser.data.Tap requestCode) {
        this.mRequestCode = requestCode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setSubmit(@Nullable com.alvatec.farmuser.data.Tap submit) {
        this.mSubmit = submit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Of the four setters, only this one notifies a property id, and it uses the same id 100
        // that setVariable accepts.
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.login.LoginByWeChatViewModel viewModel) {
        // Bit 0x8 is part of every view-model mask in executeBindings. A new view model therefore
        // refreshes all six LiveData-driven views and moves the observers to its own LiveData.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and slot n maps to bit
        // 0x10 shifted left by n, so slot 3 (getTips) sets 0x80. Returning true asks for a rebind.
        // An unknown slot returns false and changes nothing.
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
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock. A change that lands during this pass
            // sets its bit again and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap countrySelect = mCountrySelect;
        com.alvatec.farmuser.data.Tap requestCode = mRequestCode;
        com.alvatec.farmuser.data.Tap submit = mSubmit;
        com.alvatec.farmuser.data.viewmodel.login.LoginByWeChatViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<Integer> live0 = null;
        Integer value0 = null;
        androidx.lifecycle.LiveData<com.alvatec.farmuser.data.Country> live1 = null;
        com.alvatec.farmuser.data.Country value1 = null;
        androidx.lifecycle.LiveData<Boolean> live2 = null;
        Boolean value2 = null;
        androidx.lifecycle.LiveData<String> live3 = null;
        String value3 = null;
        androidx.lifecycle.LiveData<Boolean> live4 = null;
        Boolean value4 = null;
        androidx.lifecycle.LiveData<Integer> live5 = null;
        Integer value5 = null;
        // 0x3f8 covers bits 3 to 9: the view model or any of its six LiveData. Each display mask
        // below is a subset of it, so the values those blocks use have always been read here
        // first.
        if ((dirtyFlags & 0x3f8L) != 0) {
            // viewModel.getTitleTips
            if (viewModel != null) {
                live0 = viewModel.getTitleTips();
            }
            // Registering on every pass keeps the observer on the current LiveData. Passing null
            // when there is no view model drops the observer of any previous one.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
            // viewModel.getCountry
            if (viewModel != null) {
                live1 = viewModel.getCountry();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
            // viewModel.isPhone
            if (viewModel != null) {
                live2 = viewModel.isPhone();
            }
            updateLiveDataRegistration(2, live2);
            if (live2 != null) {
                value2 = live2.getValue();
            }
            // viewModel.getTips
            if (viewModel != null) {
                live3 = viewModel.getTips();
            }
            updateLiveDataRegistration(3, live3);
            if (live3 != null) {
                value3 = live3.getValue();
            }
            // viewModel.getEnabled
            if (viewModel != null) {
                live4 = viewModel.getEnabled();
            }
            updateLiveDataRegistration(4, live4);
            if (live4 != null) {
                value4 = live4.getValue();
            }
            // viewModel.getSwitchTips
            if (viewModel != null) {
                live5 = viewModel.getSwitchTips();
            }
            updateLiveDataRegistration(5, live5);
            if (live5 != null) {
                value5 = live5.getValue();
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The Integer is unboxed into TextView.setText(int), so it is a string resource id.
            // When it is null the call is skipped and the old text stays.
            if (value0 != null) this.tipsText.setText(value0);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // A country whose name is "A" and mobile is "B" shows "A B". A null country clears the
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryText, value1 != null ? value1.getName() + " " + value1.getMobile() : null);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // safeUnbox turns a null Boolean into false, so the country line stays GONE until
            // isPhone holds true.
            this.countryText.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value2) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnRequestCode, value3);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // As with visibility, a null getEnabled value leaves the request-code button disabled.
            this.btnRequestCode.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(value4));
        }
        if ((dirtyFlags & 0x208L) != 0) {
            // Like tipsText, the switch text is a resource id, and a null value keeps the old
            // text.
            if (value5 != null) this.switchText.setText(value5);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // This block runs only when bit 0x400 is set, so listeners are attached on the first
            // pass and not on each data change.
            this.countryText.setOnClickListener(mCallback1);
            this.btnRequestCode.setOnClickListener(mCallback2);
            this.btnSubmit.setOnClickListener(mCallback3);
            this.switchText.setOnClickListener(mCallback4);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Each case reads its field at click time, so the most recently set handler is
                // used. A null handler makes the click do nothing.
                com.alvatec.farmuser.data.Tap countrySelect = mCountrySelect;
                if ((countrySelect) != (null)) {
                    countrySelect.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap requestCode = mRequestCode;
                if ((requestCode) != (null)) {
                    requestCode.onTap();
                }
                break;
            }
            case 3: {
                com.alvatec.farmuser.data.Tap submit = mSubmit;
                if ((submit) != (null)) {
                    submit.onTap();
                }
                break;
            }
            case 4: {
                com.alvatec.farmuser.data.viewmodel.login.LoginByWeChatViewModel viewModel = mViewModel;
                if ((viewModel) != (null)) {
                    // The switch text is the only view whose click goes to the view model instead
                    // of to a Tap.
                    viewModel.switchType();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): countrySelect
        flag 1 (0x2L): requestCode
        flag 2 (0x4L): submit
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.getTitleTips
        flag 5 (0x20L): viewModel.getCountry
        flag 6 (0x40L): viewModel.isPhone
        flag 7 (0x80L): viewModel.getTips
        flag 8 (0x100L): viewModel.getEnabled
        flag 9 (0x200L): viewModel.getSwitchTips
        flag 10 (0x400L): null
    flag mapping end*/
}

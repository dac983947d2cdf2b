/*
 * Keeps the staff form and an EditStaffViewModel in sync in both directions. When bindings run, it
 * reads the role, nickname, country and account LiveData from the view model, observes each one,
 * and writes their values into the views. Typing in the nickname or account box pushes the text
 * back into the matching LiveData. Each setter and each LiveData change sets one bit in
 * mDirtyFlags, and executeBindings refreshes only the views whose bits are set. Clicks on role,
 * country and submit are routed by number to whichever Tap handler is stored at click time.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.donglee.R;

/**
 * Binds fragment_edit_staff for FragmentEditStaffBinding (created by the app's DataBinderMapperImpl).
 */
public class FragmentEditStaffBindingImpl extends FragmentEditStaffBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the top bar is looked up by id. The other five views reach indices 2 to 6 through
        // the layout tags that the constructor clears.
        sViewsWithIds.put(R.id.topBar, 1);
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
    private final androidx.databinding.InverseBindingListener etNicknameandroidTextAttrChanged;
    private final androidx.databinding.InverseBindingListener etAccountandroidTextAttrChanged;

    public FragmentEditStaffBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0, the top bar at 1, and the five bound views at 2 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentEditStaffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields, one per observed LiveData. Their ids, 0 to 3, are the ones used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[6]
            );
        // Clears each view's layout tag now that the view has been found.
        this.tvRole.setTag(null);
        this.etNickname.setTag(null);
        this.tvCountry.setTag(null);
        this.etAccount.setTag(null);
        this.btnSubmit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        // Runs on each text change in etNickname. Nothing is written when no view model is set or
        // its nickname LiveData is null. The cast requires getNickname to return a
        // MutableLiveData. Writing the value flags 0x20 through onFieldChange, and the next pass
        // sets the same text back.
        etNicknameandroidTextAttrChanged = () -> {
            // viewModel.getNickname.setValue(etNickname text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNickname);
            com.alvatec.farmuser.data.viewmodel.staff.EditStaffViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getNickname() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) viewModel.getNickname()).setValue(text);
            }
        };
        // Same as the nickname listener, for etAccount and getAccount, which flags 0x80. setValue
        // must run on the main thread, where text-change callbacks arrive.
        etAccountandroidTextAttrChanged = () -> {
            // viewModel.getAccount.setValue(etAccount text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAccount);
            com.alvatec.farmuser.data.viewmodel.staff.EditStaffViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getAccount() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) viewModel.getAccount()).setValue(text);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1ff sets all nine flags, bits 0 to 8. The next pass therefore reloads every
                // value and attaches every listener and watcher.
                mDirtyFlags = 0x1ffL;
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
        // Only submit can be set by id. The view model and the two select handlers need their
        // typed setters, and any other id returns false.
        if (100 == variableId) {
            setSubmit((com.alvatec.farmuser.data.Tap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectCountry(@Nullable com.alvatec.farmuser.data.Tap selectCountry) {
        this.mSelectCountry = selectCountry;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setSelectRole(@Nullable com.alvatec.farmuser.data.Tap selectRole) {
        this.mSelectRole = selectRole;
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
        // Of the four setters, only this one notifies property observers, under the id setVariable
        // accepts.
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.staff.EditStaffViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The id is the one given to updateLiveDataRegistration: 0 role, 1 nickname, 2 country, 3
        // account, mapped to 0x10, 0x20, 0x40 and 0x80. Returning true requests a rebind, and an
        // unknown id returns false.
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
        com.alvatec.farmuser.data.Tap selectCountry = mSelectCountry;
        com.alvatec.farmuser.data.Tap selectRole = mSelectRole;
        com.alvatec.farmuser.data.Tap submit = mSubmit;
        com.alvatec.farmuser.data.viewmodel.staff.EditStaffViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.alvatec.farmuser.data.Role> live0 = null;
        com.alvatec.farmuser.data.Role value0 = null;
        androidx.lifecycle.LiveData<String> live1 = null;
        String value1 = null;
        androidx.lifecycle.LiveData<com.alvatec.farmuser.data.Country> live2 = null;
        com.alvatec.farmuser.data.Country value2 = null;
        androidx.lifecycle.LiveData<String> live3 = null;
        String value3 = null;
        // 0xf8 covers the view model bit 0x8 and the four LiveData bits. A change to any of them
        // re-reads all four values. With no view model, each live stays null, registration drops
        // any earlier observer, and all four values are null.
        if ((dirtyFlags & 0xf8L) != 0) {
            // viewModel.getRole
            if (viewModel != null) {
                live0 = viewModel.getRole();
            }
            // LiveData changes reach onFieldChange only while a lifecycle owner is set on this
            // binding.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
            // viewModel.getNickname
            if (viewModel != null) {
                live1 = viewModel.getNickname();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
            // viewModel.getCountry
            if (viewModel != null) {
                live2 = viewModel.getCountry();
            }
            updateLiveDataRegistration(2, live2);
            if (live2 != null) {
                value2 = live2.getValue();
            }
            // viewModel.getAccount
            if (viewModel != null) {
                live3 = viewModel.getAccount();
            }
            updateLiveDataRegistration(3, live3);
            if (live3 != null) {
                value3 = live3.getValue();
            }
        }
        // 0x18 means the view model or the role changed. For example, a role change sets 0x10.
        // Since 0x10 & 0xf8 is nonzero, all four values are read. Since 0x10 & 0x18 is nonzero,
        // tvRole is updated. Since 0x10 & 0x28 is zero, the nickname box is left alone.
        if ((dirtyFlags & 0x18L) != 0) {
            this.tvRole.setText(value0 == null ? null : value0.getName());
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The adapter leaves the text untouched when it already matches. So text that the
            // watcher just wrote back does not reset the box.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNickname, value1);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // Shows the name, a space, a plus sign and the mobile value. For example, Spain with
            // mobile 34 becomes "Spain +34". A null country clears the text.
            this.tvCountry.setText(value2 == null ? null : value2.getName() + " +" + value2.getMobile());
        }
        if ((dirtyFlags & 0x88L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount, value3);
        }
        // Flag 8 is set only by invalidateAll, so click listeners and watchers are attached once
        // per full rebind, not on every value change.
        if ((dirtyFlags & 0x100L) != 0) {
            this.tvRole.setOnClickListener(mCallback1);
            this.tvCountry.setOnClickListener(mCallback2);
            this.btnSubmit.setOnClickListener(mCallback3);
            // The three nulls add no before, on or after text callbacks; only the inverse listener
            // is told of each change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNickname, null, null, null, etNicknameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAccount, null, null, null, etAccountandroidTextAttrChanged);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Numbers follow the constructor: 1 is the role view, 2 the country view, 3 the submit
            // button.
            case 1: {
                com.alvatec.farmuser.data.Tap selectRole = mSelectRole;
                // The handler is read at click time, and a null handler makes the click a no-op.
                if ((selectRole) != (null)) {
                    selectRole.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap selectCountry = mSelectCountry;
                if ((selectCountry) != (null)) {
                    selectCountry.onTap();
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
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectCountry
        flag 1 (0x2L): selectRole
        flag 2 (0x4L): submit
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.getRole
        flag 5 (0x20L): viewModel.getNickname
        flag 6 (0x40L): viewModel.getCountry
        flag 7 (0x80L): viewModel.getAccount
        flag 8 (0x100L): null
    flag mapping end*/
}

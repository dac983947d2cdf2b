/*
 * Holds the set-password layout's views together with a tap handler and a view model for it. The
 * public constructor maps the layout into a bindings array and keeps the top bar, both inputs and
 * the button. It then marks the binding dirty, so the first executeBindings attaches an
 * ItemClickListener with id 1 to the button. A click reaches _internalCallbackOnItemClick, which
 * runs whatever Tap is in mClick at that moment, so setClick works before or after binding. The
 * view model is stored and readable but drives no view in this class.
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
 * Binding of fragment_set_password: the password and confirmation inputs and the button that runs the click tap.
 */
public class FragmentSetPasswordBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIInputView inputPsw;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIInputView inputPswAgain;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnNext;

    /**
     * Read on each click; while it is null, button taps do nothing.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mClick;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.login.SetPasswordViewModel mViewModel;

    @Nullable
    public com.alvatec.farmuser.data.Tap getClick() {
        return mClick;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.login.SetPasswordViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_set_password and returns the binding that the data binding library
        // creates for it. root and attachToRoot behave as they do in LayoutInflater.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_set_password, root, attachToRoot);
    }

    /**
     * Returns the binding for a view already inflated from this layout.
     */
    public static FragmentSetPasswordBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }


    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The top bar and the two inputs are found by id at indexes 2 to 4. The button at index 1
        // and the root at index 0 are the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.topBar, 2);
        sViewsWithIds.put(R.id.inputPsw, 3);
        sViewsWithIds.put(R.id.inputPswAgain, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentSetPasswordBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSetPasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no local fields, so nothing observable is watched and onFieldChange returns
        // false.
        super(bindingComponent, root, 0);
        this.topBar = (com.qmuiteam.qmui.widget.QMUITopBar) bindings[2];
        this.inputPsw = (com.alvatec.farmuser.widget.NBIInputView) bindings[3];
        this.inputPswAgain = (com.alvatec.farmuser.widget.NBIInputView) bindings[4];
        this.btnNext = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1];
        this.btnNext.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only flag that executeBindings acts on, so invalidation only
                // re-attaches the button's click listener.
                mDirtyFlags = 0x4L;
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
        // No variable id is accepted, so this returns false for every id.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    public void setClick(@Nullable com.alvatec.farmuser.data.Tap click) {
        this.mClick = click;
        synchronized(this) {
            // Sets bit 0x1 and requests a rebind, but executeBindings checks only 0x4, so no view
            // is redrawn; the new handler takes effect on the next click.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.login.SetPasswordViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Like the click bit, bit 0x2 is never checked in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so concurrent setters are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap click = mClick;
        com.alvatec.farmuser.data.viewmodel.login.SetPasswordViewModel viewModel = mViewModel;
        // 0x4 is set only by invalidateAll, so the listener is attached on the first pass and on
        // later full invalidations.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnNext.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap click = mClick;
                // A null click handler turns the button tap into a no-op.
                if ((click) != (null)) {
                    click.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

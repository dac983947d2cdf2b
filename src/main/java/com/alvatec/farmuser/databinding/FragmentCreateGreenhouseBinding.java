/*
 * Binds the greenhouse form: name and area inputs, a region text whose taps go to mRegionTap, and
 * a submit button that calls mSubmit. Each Tap is set through its own setter or through
 * setVariable with id 65 or 100; the setters flag a rebind and announce the property change. Both
 * click listeners are attached on full invalidation and read their Tap field when a click happens,
 * so replacing a Tap needs no view update.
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
 * Binding of fragment_create_greenhouse: the plot's name, area and region, and the submit button.
 */
public class FragmentCreateGreenhouseBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.EditText editName;
    @NonNull
    public final android.widget.EditText editArea;
    @NonNull
    public final android.widget.TextView tvRegion;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSubmit;

    @Bindable
    protected com.alvatec.farmuser.data.Tap mRegionTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSubmit;

    @NonNull
    public static FragmentCreateGreenhouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_create_greenhouse, root, attachToRoot);
    }

    public static FragmentCreateGreenhouseBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }


    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // All five views come from the id table into slots 1 to 5. With the root in slot 0, that
        // makes the 6 slots given to mapBindings.
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.editName, 2);
        sViewsWithIds.put(R.id.editArea, 3);
        sViewsWithIds.put(R.id.tvRegion, 4);
        sViewsWithIds.put(R.id.btnSubmit, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentCreateGreenhouseBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCreateGreenhouseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields; nothing is watched.
        super(bindingComponent, root, 0);
        this.topBar = (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1];
        this.editName = (android.widget.EditText) bindings[2];
        this.editArea = (android.widget.EditText) bindings[3];
        this.tvRegion = (android.widget.TextView) bindings[4];
        this.btnSubmit = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        // Comes after both listeners exist, because the full-invalidation flag 0x4 is what
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the listener bit. The Tap bits 0x1 and 0x2 stay clear because no view
                // shows either Tap.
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
        boolean variableSet = true;
        // Ids 65 and 100 pick the two setters, and any other id returns false and changes nothing.
        // A value of the wrong type fails the cast with ClassCastException.
        if (65 == variableId) {
            setRegionTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (100 == variableId) {
            setSubmit((com.alvatec.farmuser.data.Tap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRegionTap(@Nullable com.alvatec.farmuser.data.Tap regionTap) {
        this.mRegionTap = regionTap;
        synchronized(this) {
            // Sets bit 0x1 and announces property 65. executeBindings tests neither Tap bit, so
            // the pass that follows writes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    public void setSubmit(@Nullable com.alvatec.farmuser.data.Tap submit) {
        this.mSubmit = submit;
        synchronized(this) {
            // Bit 0x2 goes with property 100, the same id that setVariable maps to setSubmit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(100);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap regionTap = mRegionTap;
        com.alvatec.farmuser.data.Tap submit = mSubmit;
        // Only 0x4 reattaches the listeners. Callback 1 goes on tvRegion and callback 2 on
        // btnSubmit, matching the cases in _internalCallbackOnItemClick.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvRegion.setOnClickListener(mCallback1);
            this.btnSubmit.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads its Tap field at click time; a null field turns the click into a no-op.
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap regionTap = mRegionTap;
                if ((regionTap) != (null)) {
                    regionTap.onTap();
                }
                break;
            }
            case 2: {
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
        flag 0 (0x1L): regionTap
        flag 1 (0x2L): submit
        flag 2 (0x4L): null
    flag mapping end*/

    @Nullable
    public com.alvatec.farmuser.data.Tap getRegionTap() {
        // Returns the Tap last given to setRegionTap, or null before any call.
        return mRegionTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getSubmit() {
        return mSubmit;
    }
}

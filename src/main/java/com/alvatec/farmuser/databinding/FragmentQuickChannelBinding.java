/*
 * Binds the quick channel screen to three Taps (cancel, edit, save) and a QuickChannelViewModel.
 * The model's edit LiveData<Boolean> controls visibility: when it is true, cancel and save are
 * shown and edit is hidden, and when it is false the reverse applies. tvCancel, tvEdit and tvSave
 * call their Taps through ItemClickListener ids 1, 2 and 3. Cancel, save and model can be set by
 * id (12, 71, 56) or with typed setters; edit can only be set with setEdit. Each setter marks a
 * dirty bit, notifies property observers and requests a rebind.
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
 * Binding of fragment_quick_channel: edit, cancel and save follow the view model's edit mode; the channel grid.
 */
public class FragmentQuickChannelBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvEdit;
    @NonNull
    public final android.widget.TextView tvSave;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;

    /**
     * The Taps are read by the click callback at click time; executeBindings does not use them.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mCancel;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mEdit;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSave;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.quickchannel.QuickChannelViewModel mModel;

    @NonNull
    public static FragmentQuickChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_quick_channel, root, attachToRoot);
    }

    public static FragmentQuickChannelBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }


    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // All four named views are found by id; only the root in slot 0 is found by its tag.
        sViewsWithIds.put(R.id.tvCancel, 1);
        sViewsWithIds.put(R.id.tvEdit, 2);
        sViewsWithIds.put(R.id.tvSave, 3);
        sViewsWithIds.put(R.id.list, 4);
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

    public FragmentQuickChannelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentQuickChannelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field, the model's edit LiveData registered as id 0.
        super(bindingComponent, root, 1);
        this.tvCancel = (android.widget.TextView) bindings[1];
        this.tvEdit = (android.widget.TextView) bindings[2];
        this.tvSave = (android.widget.TextView) bindings[3];
        this.list = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3f sets flags 0 to 5, so the first pass applies the visibility and installs
                // all three listeners.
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
        // The edit Tap has no branch here, so its id is rejected with false and it can be set only
        // through setEdit.
        if (12 == variableId) {
            setCancel((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (71 == variableId) {
            setSave((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (56 == variableId) {
            setModel((com.alvatec.farmuser.data.viewmodel.quickchannel.QuickChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCancel(@Nullable com.alvatec.farmuser.data.Tap cancel) {
        this.mCancel = cancel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setEdit(@Nullable com.alvatec.farmuser.data.Tap edit) {
        this.mEdit = edit;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(0);
        super.requestRebind();
    }

    public void setSave(@Nullable com.alvatec.farmuser.data.Tap save) {
        this.mSave = save;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    /**
     * Flag 3 is inside the 0x18 mask, so the next pass observes the new model's edit LiveData and
     * updates the visibility.
     */
    public void setModel(@Nullable com.alvatec.farmuser.data.viewmodel.quickchannel.QuickChannelViewModel model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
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
        // Copies and clears the flags under the lock so bits set during the pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap cancel = mCancel;
        com.alvatec.farmuser.data.Tap edit = mEdit;
        com.alvatec.farmuser.data.Tap save = mSave;
        com.alvatec.farmuser.data.viewmodel.quickchannel.QuickChannelViewModel model = mModel;
        androidx.lifecycle.LiveData<Boolean> live0 = null;
        Boolean value0 = null;
        // 0x18 covers flags 3 and 4. A value of true shows cancel and save and hides edit. A null
        // value (no model, no LiveData or no value yet) is unboxed by safeUnbox as false, which
        // shows only edit.
        if ((dirtyFlags & 0x18L) != 0) {
            // model.getEdit
            if (model != null) {
                live0 = model.getEdit();
            }
            // Called even with a null LiveData, which drops the observation of a previous model's
            // edit state.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
            { Boolean v = value0; this.tvCancel.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(v) ? android.view.View.VISIBLE : android.view.View.GONE); this.tvSave.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(v) ? android.view.View.VISIBLE : android.view.View.GONE); this.tvEdit.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(v) ? android.view.View.GONE : android.view.View.VISIBLE); }
        }
        // 0x20 is set only by invalidateAll, so the listeners are installed once per full
        // invalidate.
        if ((dirtyFlags & 0x20L) != 0) {
            this.tvCancel.setOnClickListener(mCallback1);
            this.tvEdit.setOnClickListener(mCallback2);
            this.tvSave.setOnClickListener(mCallback3);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap cancel = mCancel;
                if ((cancel) != (null)) {
                    cancel.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap edit = mEdit;
                if ((edit) != (null)) {
                    edit.onTap();
                }
                break;
            }
            case 3: {
                com.alvatec.farmuser.data.Tap save = mSave;
                if ((save) != (null)) {
                    save.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cancel
        flag 1 (0x2L): edit
        flag 2 (0x4L): save
        flag 3 (0x8L): model
        flag 4 (0x10L): model.getEdit
        flag 5 (0x20L): null
    flag mapping end*/

    @Nullable
    public com.alvatec.farmuser.data.Tap getCancel() {
        return mCancel;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getEdit() {
        return mEdit;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getSave() {
        return mSave;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.quickchannel.QuickChannelViewModel getModel() {
        return mModel;
    }
}

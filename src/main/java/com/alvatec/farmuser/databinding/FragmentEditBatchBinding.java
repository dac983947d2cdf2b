/*
 * Binds the stock-in batch form. It shows the model's name, batch number, shelf life, create-time
 * tip and expiry, copies edits of the two text fields back into the model's LiveData, and routes
 * taps on close, clear, confirm and the date to Tap handlers set by the caller. Every setter and
 * every observed LiveData change raises one bit of mDirtyFlags and requests a rebind.
 * executeBindings then takes the bits under the lock and rewrites only the views they touch. The
 * four click listeners report a numbered source to _internalCallbackOnItemClick, which calls the
 * Tap held at that moment.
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
 * Binding of fragment_edit_batch, the stock-in batch sheet: the goods name, batch number and shelf life written back to the model, the production date (a tap opens the date picker) and the expiry it gives, with close, clear and confirm.
 */
public class FragmentEditBatchBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnClose;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.EditText editBatchNo;
    @NonNull
    public final android.widget.TextView tvCreateTime;
    @NonNull
    public final android.widget.EditText editShelfLife;
    @NonNull
    public final android.widget.TextView tvExpiredTime;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnClear;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnConfirm;

    /**
     * The four Tap fields are read at click time, not when listeners are attached, so replacing
     * one works without a rebind.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnClose;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnClear;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnConfirm;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSelectTime;
    /**
     * Source of every displayed value; four of its LiveData getters are observed as local fields 0
     * to 3.
     */
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.repository.EditBatchViewModel mModel;
    @Nullable
    public com.alvatec.farmuser.data.Tap getOnClose() {
        return mOnClose;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnClear() {
        return mOnClear;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnConfirm() {
        return mOnConfirm;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getSelectTime() {
        return mSelectTime;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.repository.EditBatchViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentEditBatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_batch, root, attachToRoot);
    }

    public static FragmentEditBatchBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Left empty: no view id is mapped to a slot.
        sViewsWithIds = new android.util.SparseIntArray();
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
    /**
     * Run when the batch number or shelf life text changes, copying that text back into the model.
     */
    private final androidx.databinding.InverseBindingListener editBatchNoandroidTextAttrChanged;
    private final androidx.databinding.InverseBindingListener editShelfLifeandroidTextAttrChanged;

    public FragmentEditBatchBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root LinearLayout at 0 and the eight views at 1 to 8, in the order the
        // casts below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentEditBatchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one per observed LiveData: 0 batch number, 1 shelf life, 2
        // create-time tip, 3 expiry.
        super(bindingComponent, root, 4);
        this.btnClose = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1];
        this.tvName = (android.widget.TextView) bindings[2];
        this.editBatchNo = (android.widget.EditText) bindings[3];
        this.tvCreateTime = (android.widget.TextView) bindings[4];
        this.editShelfLife = (android.widget.EditText) bindings[5];
        this.tvExpiredTime = (android.widget.TextView) bindings[6];
        this.btnClear = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[7];
        this.btnConfirm = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[8];
        this.btnClose.setTag(null);
        this.tvName.setTag(null);
        this.editBatchNo.setTag(null);
        this.tvCreateTime.setTag(null);
        this.editShelfLife.setTag(null);
        this.tvExpiredTime.setTag(null);
        this.btnClear.setTag(null);
        this.btnConfirm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        // The number given to each listener comes back as sourceId: 1 close, 2 clear, 3 confirm, 4
        // the create-time text, matching where executeBindings attaches them.
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        mCallback4 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 4);
        // The cast needs getBatchNo to return a MutableLiveData; with no model or a null LiveData
        // the typed text is not stored.
        editBatchNoandroidTextAttrChanged = () -> {
            // model.getBatchNo.setValue(editBatchNo text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editBatchNo);
            com.alvatec.farmuser.data.viewmodel.repository.EditBatchViewModel model = mModel;
            if (model != null && model.getBatchNo() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) model.getBatchNo()).setValue(text);
            }
        };
        // Same path for shelf life; a write that the field 1 observer sees sets 0x40 and rebinds
        // editShelfLife with the text it already holds.
        editShelfLifeandroidTextAttrChanged = () -> {
            // model.getShelfLife.setValue(editShelfLife text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editShelfLife);
            com.alvatec.farmuser.data.viewmodel.repository.EditBatchViewModel model = mModel;
            if (model != null && model.getShelfLife() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) model.getShelfLife()).setValue(text);
            }
        };
        // Raises all ten flags so the first pass fills every view and attaches the listeners and
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3ff covers bits 0 to 9. Bit 9 (0x200), which gates the listeners, is raised by
                // no setter or field change, only here and by the initial all-ones value.
                mDirtyFlags = 0x3ffL;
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
        // Ids 80 and 56 are the ones setSelectTime and setModel notify; any other id returns
        // false, so onClose, onClear and onConfirm are set only through their own setters.
        if (80 == variableId) {
            setSelectTime((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (56 == variableId) {
            setModel((com.alvatec.farmuser.data.viewmodel.repository.EditBatchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No view update tests 0x1, so the rebind requested here changes nothing on screen, and the
     * next tap picks up the new handler. setOnClear and setOnConfirm behave the same with 0x2 and
     * 0x4.
     */
    public void setOnClose(@Nullable com.alvatec.farmuser.data.Tap onClose) {
        this.mOnClose = onClose;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setOnClear(@Nullable com.alvatec.farmuser.data.Tap onClear) {
        this.mOnClear = onClear;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public void setOnConfirm(@Nullable com.alvatec.farmuser.data.Tap onConfirm) {
        this.mOnConfirm = onConfirm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    /**
     * Unlike the other three Tap setters, this one also sends a property-change notice; its 0x8
     * bit drives no view either.
     */
    public void setSelectTime(@Nullable com.alvatec.farmuser.data.Tap selectTime) {
        this.mSelectTime = selectTime;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    /**
     * 0x10 makes the next pass re-read the name and all four LiveData and move the observers onto
     * the new model's LiveData, so the old model's changes stop reaching this binding.
     */
    public void setModel(@Nullable com.alvatec.farmuser.data.viewmodel.repository.EditBatchViewModel model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps observed field ids to flags: 0 batch number 0x20, 1 shelf life 0x40, 2 create-time
        // tip 0x80, 3 expiry 0x100; returning true tells the base class to schedule a rebind.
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
        }
        // An unknown id changes no flag and schedules nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits in one locked step leaves any bit raised during the pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap onClose = mOnClose;
        com.alvatec.farmuser.data.Tap onClear = mOnClear;
        com.alvatec.farmuser.data.Tap onConfirm = mOnConfirm;
        com.alvatec.farmuser.data.Tap selectTime = mSelectTime;
        com.alvatec.farmuser.data.viewmodel.repository.EditBatchViewModel model = mModel;
        androidx.lifecycle.LiveData<String> live0 = null;
        String value0 = null;
        androidx.lifecycle.LiveData<String> live1 = null;
        String value1 = null;
        androidx.lifecycle.LiveData<String> live2 = null;
        String value2 = null;
        androidx.lifecycle.LiveData<String> live3 = null;
        String value3 = null;
        // 0x1f0 covers the model bit and the four LiveData bits, and any of them re-reads all four
        // values. So 0x40 alone (shelf life changed) still refreshes value0 to value3 and their
        // registrations.
        if ((dirtyFlags & 0x1f0L) != 0) {
            // model.getBatchNo
            if (model != null) {
                live0 = model.getBatchNo();
            }
            // Runs even when live0 is null, dropping the observer on field 0 when there is no
            // model.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
            // model.getShelfLife
            if (model != null) {
                live1 = model.getShelfLife();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
            // model.getCreateTimeTips
            if (model != null) {
                live2 = model.getCreateTimeTips();
            }
            updateLiveDataRegistration(2, live2);
            if (live2 != null) {
                value2 = live2.getValue();
            }
            // model.getExpiredTime
            if (model != null) {
                live3 = model.getExpiredTime();
            }
            updateLiveDataRegistration(3, live3);
            if (live3 != null) {
                value3 = live3.getValue();
            }
        }
        // The name is not observed: tvName changes only when setModel raises 0x10, not when the
        // name changes inside the model.
        if ((dirtyFlags & 0x10L) != 0) {
            this.tvName.setText(model == null ? null : model.getName());
        }
        // Each text view checks the model bit plus its own LiveData bit; with 0x40 alone, 0x30
        // fails and 0x50 passes, so only editShelfLife is rewritten.
        if ((dirtyFlags & 0x30L) != 0) {
            // TextViewBindingAdapter.setText skips text equal to what the field shows, so the echo
            // of the user's own typing does not reset it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editBatchNo, value0);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editShelfLife, value1);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.tvCreateTime.setText(value2);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.tvExpiredTime.setText(value3);
        }
        // Listeners and watchers depend on no variable, so they are attached only on a full
        // invalidation.
        if ((dirtyFlags & 0x200L) != 0) {
            this.btnClose.setOnClickListener(mCallback1);
            this.btnClear.setOnClickListener(mCallback2);
            this.btnConfirm.setOnClickListener(mCallback3);
            this.tvCreateTime.setOnClickListener(mCallback4);
            // Only the after-change listener is given, and it carries the inverse binding; a
            // repeat call replaces the earlier watcher instead of adding a second.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editBatchNo, null, null, null, editBatchNoandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editShelfLife, null, null, null, editShelfLifeandroidTextAttrChanged);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        // A null Tap for the source makes the tap do nothing.
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap onClose = mOnClose;
                if ((onClose) != (null)) {
                    onClose.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap onClear = mOnClear;
                if ((onClear) != (null)) {
                    onClear.onTap();
                }
                break;
            }
            case 3: {
                com.alvatec.farmuser.data.Tap onConfirm = mOnConfirm;
                if ((onConfirm) != (null)) {
                    onConfirm.onTap();
                }
                break;
            }
            case 4: {
                com.alvatec.farmuser.data.Tap selectTime = mSelectTime;
                if ((selectTime) != (null)) {
                    selectTime.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClose
        flag 1 (0x2L): onClear
        flag 2 (0x4L): onConfirm
        flag 3 (0x8L): selectTime
        flag 4 (0x10L): model
        flag 5 (0x20L): model.getBatchNo
        flag 6 (0x40L): model.getShelfLife
        flag 7 (0x80L): model.getCreateTimeTips
        flag 8 (0x100L): model.getExpiredTime
        flag 9 (0x200L): null
    flag mapping end*/
}

/*
 * Ties the batch picker layout to a SelectBatchViewModel and three Tap handlers. Each setter
 * stores its value, sets a bit in mDirtyFlags and requests a rebind. executeBindings later reads
 * and clears those bits and touches only the views whose inputs changed. The search field works
 * both ways: the model's key LiveData is observed in slot 0 and pushed into editSearch, and a text
 * watcher writes typed text back into that key. Clicks reach _internalCallbackOnItemClick, which
 * reads the current Tap at click time, so changing a Tap never requires rewiring a listener.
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
 * Binding of fragment_select_batch, the batch picker sheet: close, the batch-number search written back to the model's key with its clear button, the zero-stock switch, the list and the confirm button.
 */
public class FragmentSelectBatchBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnClose;
    @NonNull
    public final android.widget.EditText editSearch;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnClear;
    @NonNull
    public final android.widget.CheckBox checkShow;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnConfirm;

    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnClose;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnClear;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnConfirm;
    /**
     * Set through setModel or setVariable; its key LiveData feeds the search box in both
     * directions.
     */
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.repository.SelectBatchViewModel mModel;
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
    public com.alvatec.farmuser.data.viewmodel.repository.SelectBatchViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentSelectBatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_select_batch, root, attachToRoot);
    }

    public static FragmentSelectBatchBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views listed here are found by id and placed at the given index of the array from
        // mapBindings. checkShow and list have no bound expression, so nothing here touches them
        // after construction.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.checkShow, 4);
        sViewsWithIds.put(R.id.list, 5);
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
    /**
     * Installed on editSearch by the first executeBindings pass; see the lambda built in the
     * constructor.
     */
    private final androidx.databinding.InverseBindingListener editSearchandroidTextAttrChanged;

    public FragmentSelectBatchBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 7-slot array: 0 is the root LinearLayout, 1 to 3
        // and 6 are the bound views, and 4 and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSelectBatchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields; slot 0 becomes model.getKey when executeBindings
        // registers it.
        super(bindingComponent, root, 1);
        this.btnClose = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1];
        this.editSearch = (android.widget.EditText) bindings[2];
        this.btnClear = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[3];
        this.checkShow = (android.widget.CheckBox) bindings[4];
        this.list = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.btnConfirm = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[6];
        this.btnClose.setTag(null);
        this.editSearch.setTag(null);
        this.btnClear.setTag(null);
        this.btnConfirm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        editSearchandroidTextAttrChanged = () -> {
            // model.getKey.setValue(editSearch text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editSearch);
            // Reads mModel when the text changes, so a model set later still receives the text
            // without the watcher being added again.
            com.alvatec.farmuser.data.viewmodel.repository.SelectBatchViewModel model = mModel;
            // With no model or no key, the typed text is dropped. The key must be a
            // MutableLiveData for the cast below. setValue has to run on the main thread, which is
            // where text watchers run.
            if (model != null && model.getKey() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) model.getKey()).setValue(text);
            }
        };
        // Leaves only the 0x20 bit set, so the first pass wires the listeners and the watcher and
        // reads the key.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 passes both masks in executeBindings (0x38 and
                // 0x20), so no other bit is needed for a full pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still waiting for executeBindings; this layout includes no
            // child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model is reachable by id, the same id setModel passes to notifyPropertyChanged.
        // The three Tap handlers must be set through their own setters, and any other id returns
        // false.
        if (56 == variableId) {
            setModel((com.alvatec.farmuser.data.viewmodel.repository.SelectBatchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClose(@Nullable com.alvatec.farmuser.data.Tap onClose) {
        this.mOnClose = onClose;
        synchronized(this) {
            // The 0x1 bit matches no mask in executeBindings, so this only schedules an empty
            // pass; the click path reads mOnClose itself.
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

    public void setModel(@Nullable com.alvatec.farmuser.data.viewmodel.repository.SelectBatchViewModel model) {
        this.mModel = model;
        synchronized(this) {
            // 0x8 makes the next pass fetch the key from the new model and move the LiveData
            // observation onto it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the key LiveData. A new value sets 0x10, which falls inside the 0x38 mask and
        // refreshes editSearch; returning true asks for a rebind.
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
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setter that runs during this
            // pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap onClose = mOnClose;
        com.alvatec.farmuser.data.Tap onClear = mOnClear;
        com.alvatec.farmuser.data.Tap onConfirm = mOnConfirm;
        com.alvatec.farmuser.data.viewmodel.repository.SelectBatchViewModel model = mModel;
        androidx.lifecycle.LiveData<String> live0 = null;
        String value0 = null;
        // 0x38 covers model (0x8), key (0x10) and the full pass (0x20). Example: setModel sets
        // 0x8, and 0x8 & 0x38 = 0x8, so the key is fetched again. setOnClose sets 0x1, and 0x1 &
        // 0x38 = 0, so nothing here runs.
        if ((dirtyFlags & 0x38L) != 0) {
            // model.getKey
            if (model != null) {
                live0 = model.getKey();
            }
            // Also called when live0 is null, which drops any observation left over from an
            // earlier model.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // With no model, or no value in the key, the text is set to null. The adapter skips
            // the write when the field already holds the same text, which keeps the
            // watcher-to-key-to-setText round trip from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editSearch, value0);
        }
        // Runs only on a pass that follows invalidateAll, so the listeners and the watcher are
        // attached once.
        if ((dirtyFlags & 0x20L) != 0) {
            this.btnClose.setOnClickListener(mCallback1);
            this.btnClear.setOnClickListener(mCallback2);
            this.btnConfirm.setOnClickListener(mCallback3);
            // The three nulls are the before, on and after text callbacks, left unset; the
            // InverseBindingListener alone carries the text to the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editSearch, null, null, null, editSearchandroidTextAttrChanged);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads its Tap field at click time, so the newest handler runs. A null handler,
        // or an unknown id, makes the click do nothing.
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
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClose
        flag 1 (0x2L): onClear
        flag 2 (0x4L): onConfirm
        flag 3 (0x8L): model
        flag 4 (0x10L): model.getKey
        flag 5 (0x20L): null
    flag mapping end*/
}

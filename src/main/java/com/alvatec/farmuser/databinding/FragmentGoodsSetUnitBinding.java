/*
 * Binds the goods unit screen. Five Tap handlers sit behind clickable rows and the save button,
 * and a SetUnitViewModel supplies five LiveData that feed the unit labels and the two amount
 * fields. Setters and LiveData changes set bits in mDirtyFlags and request a rebind;
 * executeBindings takes those bits, rereads the LiveData and writes only the views whose mask
 * matches. Clicks reach _internalCallbackOnItemClick through ItemClickListener, which picks the
 * Tap by source id. Typing in either amount field writes the text back into the matching LiveData.
 * A full invalidation installs the click listeners and text watchers.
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
 * Binding of fragment_goods_set_unit, the goods units: the multi-unit switch row, the base unit and the two sub-units with their amounts (written back to the view model), and save.
 */
public class FragmentGoodsSetUnitBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView isMultiUnit;
    @NonNull
    public final android.widget.TextView firstUnit;
    @NonNull
    public final android.widget.TextView secondUnit;
    @NonNull
    public final android.widget.EditText secondAmount;
    @NonNull
    public final android.widget.TextView thirdUnit;
    @NonNull
    public final android.widget.EditText thirdAmount;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSave;

    /**
     * Run when the multi-unit row is tapped (source id 1). It is read at click time, so replacing
     * it changes no view.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mMultiUnitTap;
    /**
     * Run when the first unit label is tapped (source id 2). Like the other taps, a null value
     * makes the click do nothing.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mFirstUnitTap;
    /**
     * Run when the second unit label is tapped (source id 3).
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSecondUnitTap;
    /**
     * Run when the third unit label is tapped (source id 4).
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mThirdUnitTap;
    /**
     * Run when save is tapped (source id 5). Of the five taps, only this one can also be set
     * through setVariable.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSaveTap;
    /**
     * Source of the five LiveData shown on screen, and the target of the two amount edits.
     */
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.repository.SetUnitViewModel mViewModel;
    @Nullable
    public com.alvatec.farmuser.data.Tap getMultiUnitTap() {
        return mMultiUnitTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getFirstUnitTap() {
        return mFirstUnitTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getSecondUnitTap() {
        return mSecondUnitTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getThirdUnitTap() {
        return mThirdUnitTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getSaveTap() {
        return mSaveTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.repository.SetUnitViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentGoodsSetUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns this layout's binding class. When attachToRoot is false, root
        // only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_goods_set_unit, root, attachToRoot);
    }

    public static FragmentGoodsSetUnitBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout.
        return DataBindingUtil.bind(view);
    }

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only topBar is located by id. Slots 2 to 8 hold views found by their binding tags, and
        // the constructor clears those tags.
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
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    private final androidx.databinding.InverseBindingListener secondAmountandroidTextAttrChanged;
    private final androidx.databinding.InverseBindingListener thirdAmountandroidTextAttrChanged;

    public FragmentGoodsSetUnitBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, topBar at 1 and the seven bound views at 2 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentGoodsSetUnitBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, indices 0 to 4, one per view model LiveData, in the order
        // executeBindings registers them.
        super(bindingComponent, root, 5);
        this.topBar = (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1];
        this.isMultiUnit = (com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView) bindings[2];
        this.firstUnit = (android.widget.TextView) bindings[3];
        this.secondUnit = (android.widget.TextView) bindings[4];
        this.secondAmount = (android.widget.EditText) bindings[5];
        this.thirdUnit = (android.widget.TextView) bindings[6];
        this.thirdAmount = (android.widget.EditText) bindings[7];
        this.btnSave = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[8];
        // The binding tags have served to locate these views and are cleared here, so they no
        // longer sit on the views.
        this.isMultiUnit.setTag(null);
        this.firstUnit.setTag(null);
        this.secondUnit.setTag(null);
        this.secondAmount.setTag(null);
        this.thirdUnit.setTag(null);
        this.thirdAmount.setTag(null);
        this.btnSave.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        // Each ItemClickListener is built with this binding and a source id from 1 to 5 that
        // matches a case in _internalCallbackOnItemClick.
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        mCallback4 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 4);
        mCallback5 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 5);
        // Writes the second amount field's text into getSecondAmount. Nothing happens if no view
        // model is set or that getter returns null.
        secondAmountandroidTextAttrChanged = () -> {
            // viewModel.getSecondAmount.setValue(secondAmount text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(secondAmount);
            com.alvatec.farmuser.data.viewmodel.repository.SetUnitViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getSecondAmount() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) viewModel.getSecondAmount()).setValue(text);
            }
        };
        // Same path for the third amount, targeting getThirdAmount.
        thirdAmountandroidTextAttrChanged = () -> {
            // viewModel.getThirdAmount.setValue(thirdAmount text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(thirdAmount);
            com.alvatec.farmuser.data.viewmodel.repository.SetUnitViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getThirdAmount() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) viewModel.getThirdAmount()).setValue(text);
            }
        };
        // A full invalidation makes the first pass read every LiveData and install all listeners
        // and watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0xfff sets flags 0 to 11. Flag 0x800, which installs the listeners, is set only
                // here and by the initial all-ones value.
                mDirtyFlags = 0xfffL;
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
        // Only id 72 is recognised, and it is routed to setSaveTap. Every other id returns false,
        // so the other taps and the view model are set through their own setters.
        if (72 == variableId) {
            setSaveTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The tap flags 0x1 to 0x10 appear in no mask in executeBindings. This rebind therefore
     * updates no view; the new Tap takes effect at the next click.
     */
    public void setMultiUnitTap(@Nullable com.alvatec.farmuser.data.Tap multiUnitTap) {
        this.mMultiUnitTap = multiUnitTap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setFirstUnitTap(@Nullable com.alvatec.farmuser.data.Tap firstUnitTap) {
        this.mFirstUnitTap = firstUnitTap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public void setSecondUnitTap(@Nullable com.alvatec.farmuser.data.Tap secondUnitTap) {
        this.mSecondUnitTap = secondUnitTap;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    public void setThirdUnitTap(@Nullable com.alvatec.farmuser.data.Tap thirdUnitTap) {
        this.mThirdUnitTap = thirdUnitTap;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    public void setSaveTap(@Nullable com.alvatec.farmuser.data.Tap saveTap) {
        this.mSaveTap = saveTap;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of property 72, the same id setVariable maps to this setter.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.repository.SetUnitViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Flag 0x20 is part of every view mask. A new view model therefore rereads all five
            // LiveData, moves every registration to them and rewrites all five views.
            mDirtyFlags |= 0x20L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field index maps to one LiveData flag: 0 base unit tips 0x40, 1 second unit
        // 0x80, 2 second amount 0x100, 3 third unit 0x200, 4 third amount 0x400. Returning true
        // schedules a rebind; an unknown index returns false.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            case 2 :
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            case 3 :
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            case 4 :
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. Anything that changes during the pass
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap multiUnitTap = mMultiUnitTap;
        com.alvatec.farmuser.data.Tap firstUnitTap = mFirstUnitTap;
        com.alvatec.farmuser.data.Tap secondUnitTap = mSecondUnitTap;
        com.alvatec.farmuser.data.Tap thirdUnitTap = mThirdUnitTap;
        com.alvatec.farmuser.data.Tap saveTap = mSaveTap;
        com.alvatec.farmuser.data.viewmodel.repository.SetUnitViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<String> live0 = null;
        String value0 = null;
        androidx.lifecycle.LiveData<String> live1 = null;
        String value1 = null;
        androidx.lifecycle.LiveData<String> live2 = null;
        String value2 = null;
        androidx.lifecycle.LiveData<String> live3 = null;
        String value3 = null;
        androidx.lifecycle.LiveData<String> live4 = null;
        String value4 = null;
        // 0x7e0 is the view model flag plus all five LiveData flags. Any one of them rereads all
        // five values and redoes all five registrations. Afterwards, only the views whose own mask
        // matches are written.
        if ((dirtyFlags & 0x7e0L) != 0) {
            // viewModel.getBaseUnitTips
            if (viewModel != null) {
                live0 = viewModel.getBaseUnitTips();
            }
            // Moves observation to the current LiveData and drops the previous one. A null value
            // only removes the old registration. Changes reach onFieldChange only once a lifecycle
            // owner is set on the binding.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
            // viewModel.getSecondUnit
            if (viewModel != null) {
                live1 = viewModel.getSecondUnit();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
            // viewModel.getSecondAmount
            if (viewModel != null) {
                live2 = viewModel.getSecondAmount();
            }
            updateLiveDataRegistration(2, live2);
            if (live2 != null) {
                value2 = live2.getValue();
            }
            // viewModel.getThirdUnit
            if (viewModel != null) {
                live3 = viewModel.getThirdUnit();
            }
            updateLiveDataRegistration(3, live3);
            if (live3 != null) {
                value3 = live3.getValue();
            }
            // viewModel.getThirdAmount
            if (viewModel != null) {
                live4 = viewModel.getThirdAmount();
            }
            updateLiveDataRegistration(4, live4);
            if (live4 != null) {
                value4 = live4.getValue();
            }
        }
        // Each view mask pairs 0x20 with the view's own LiveData flag. Example: the second unit
        // emits, and onFieldChange(1) sets 0x80. 0x80 & 0x7e0 rereads the values and 0x80 & 0xa0
        // updates secondUnit, but 0x80 & 0x60 is zero, so firstUnit keeps its text.
        if ((dirtyFlags & 0x60L) != 0) {
            this.firstUnit.setText(value0);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.secondUnit.setText(value1);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // The amount fields use the adapter setter, which skips unchanged text. Without that,
            // the watcher writing a value back would trigger a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondAmount, value2);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.thirdUnit.setText(value3);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdAmount, value4);
        }
        // Flag 0x800 is set only on a full invalidation. Listeners and watchers are therefore
        // installed once, not on every value change.
        if ((dirtyFlags & 0x800L) != 0) {
            this.isMultiUnit.setOnClickListener(mCallback1);
            this.firstUnit.setOnClickListener(mCallback2);
            this.secondUnit.setOnClickListener(mCallback3);
            this.thirdUnit.setOnClickListener(mCallback4);
            this.btnSave.setOnClickListener(mCallback5);
            // Only the after-change hook is supplied; it fires the inverse listener. The before
            // and on-change hooks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondAmount, null, null, null, secondAmountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.thirdAmount, null, null, null, thirdAmountandroidTextAttrChanged);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        // Switches on the source id each listener was built with. Each case reads its Tap field at
        // click time and skips a null Tap, so a click before the Tap is set does nothing.
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap multiUnitTap = mMultiUnitTap;
                if ((multiUnitTap) != (null)) {
                    multiUnitTap.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap firstUnitTap = mFirstUnitTap;
                if ((firstUnitTap) != (null)) {
                    firstUnitTap.onTap();
                }
                break;
            }
            case 3: {
                com.alvatec.farmuser.data.Tap secondUnitTap = mSecondUnitTap;
                if ((secondUnitTap) != (null)) {
                    secondUnitTap.onTap();
                }
                break;
            }
            case 4: {
                com.alvatec.farmuser.data.Tap thirdUnitTap = mThirdUnitTap;
                if ((thirdUnitTap) != (null)) {
                    thirdUnitTap.onTap();
                }
                break;
            }
            case 5: {
                com.alvatec.farmuser.data.Tap saveTap = mSaveTap;
                if ((saveTap) != (null)) {
                    // What saving does depends entirely on the Tap given to setSaveTap or
                    // setVariable.
                    saveTap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): multiUnitTap
        flag 1 (0x2L): firstUnitTap
        flag 2 (0x4L): secondUnitTap
        flag 3 (0x8L): thirdUnitTap
        flag 4 (0x10L): saveTap
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): viewModel.getBaseUnitTips
        flag 7 (0x80L): viewModel.getSecondUnit
        flag 8 (0x100L): viewModel.getSecondAmount
        flag 9 (0x200L): viewModel.getThirdUnit
        flag 10 (0x400L): viewModel.getThirdAmount
        flag 11 (0x800L): null
    flag mapping end*/
}

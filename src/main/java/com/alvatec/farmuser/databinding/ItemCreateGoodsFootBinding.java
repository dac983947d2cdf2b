/*
 * Binds the goods form's lower section both ways to a CreateGoodsViewModel and forwards taps on
 * the code and unit rows to two Tap handlers. Setters and LiveData change callbacks only mark bits
 * in mDirtyFlags and request a rebind. executeBindings then clears the bits, re-reads the five
 * LiveData values and updates only the views whose masks were hit. Edits to the shelf-life field
 * go back through an inverse listener into the model's LiveData, which marks that field dirty
 * again. Click listeners and the text watcher are attached only on a full invalidation.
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
 * Binding of item_create_goods_foot, the lower part of the goods form: code and unit rows (taps open their pickers), and the batch switch with the shelf life, bound to CreateGoodsViewModel.
 */
public class ItemCreateGoodsFootBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final android.widget.TextView tvCode;
    @NonNull
    public final android.widget.TextView tvUnit;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat scShow;
    @NonNull
    public final android.widget.EditText shelfLifeInput;

    @Bindable
    protected com.alvatec.farmuser.data.Tap mGoodsCodeTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mGoodsUnitTap;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel mModel;
    @Nullable
    public com.alvatec.farmuser.data.Tap getGoodsCodeTap() {
        return mGoodsCodeTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getGoodsUnitTap() {
        return mGoodsUnitTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemCreateGoodsFootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_create_goods_foot, root, attachToRoot);
    }

    public static ItemCreateGoodsFootBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id-only views are added, so the bindings array holds just the root and the bound
        // views.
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
    private final androidx.databinding.InverseBindingListener shelfLifeInputandroidTextAttrChanged;

    public ItemCreateGoodsFootBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root LinearLayout at 0 and the four bound views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCreateGoodsFootBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five LiveData registration slots, 0 to 4, one per model getter read in executeBindings.
        super(bindingComponent, root, 5);
        this.tvCode = (android.widget.TextView) bindings[1];
        this.tvUnit = (android.widget.TextView) bindings[2];
        this.scShow = (androidx.appcompat.widget.SwitchCompat) bindings[3];
        this.shelfLifeInput = (android.widget.EditText) bindings[4];
        this.tvCode.setTag(null);
        this.tvUnit.setTag(null);
        this.scShow.setTag(null);
        this.shelfLifeInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        shelfLifeInputandroidTextAttrChanged = () -> {
            // model.getGoodsShelfLife.setValue(shelfLifeInput text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(shelfLifeInput);
            com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel model = mModel;
            // An edit made while no model is set, or while getGoodsShelfLife returns null, is
            // dropped. If the getter hands out a LiveData that is not a MutableLiveData, the cast
            // throws ClassCastException.
            if (model != null && model.getGoodsShelfLife() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) model.getGoodsShelfLife()).setValue(text);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1ff sets bits 0 to 8. Bit 8 (0x100) is raised by no setter and no change
                // callback, so the listeners and the watcher are attached only after a full
                // invalidation.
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
        // Ids 36, 38 and 56 go to the three setters. Any other id returns false so the caller
        // knows the value was not applied, and a value of the wrong type throws in the cast.
        if (36 == variableId) {
            setGoodsCodeTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (38 == variableId) {
            setGoodsUnitTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (56 == variableId) {
            setModel((com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGoodsCodeTap(@Nullable com.alvatec.farmuser.data.Tap goodsCodeTap) {
        // Each setter notifies the property id that setVariable accepts and then requests a
        // rebind. The tap bits 0x1 and 0x2 appear in no display mask, because the taps are read
        // only at click time.
        this.mGoodsCodeTap = goodsCodeTap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    public void setGoodsUnitTap(@Nullable com.alvatec.farmuser.data.Tap goodsUnitTap) {
        this.mGoodsUnitTap = goodsUnitTap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    public void setModel(@Nullable com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel model) {
        this.mModel = model;
        synchronized(this) {
            // Bit 0x4 is in every display mask. A new model therefore refreshes all five views and
            // moves each LiveData observer to the new model's objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n maps to bit 0x8 shifted left by n, so slot 4, the shelf life, sets 0x80. Unknown
        // slots return false and request nothing.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 2 :
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 3 :
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 4 :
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
            // Taking and clearing the flags under the lock means a change that arrives mid-pass
            // sets its bit again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap goodsCodeTap = mGoodsCodeTap;
        com.alvatec.farmuser.data.Tap goodsUnitTap = mGoodsUnitTap;
        com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel model = mModel;
        androidx.lifecycle.LiveData<String> live0 = null;
        String value0 = null;
        androidx.lifecycle.LiveData<String> live1 = null;
        String value1 = null;
        androidx.lifecycle.LiveData<Boolean> live2 = null;
        Boolean value2 = null;
        androidx.lifecycle.LiveData<Boolean> live3 = null;
        Boolean value3 = null;
        androidx.lifecycle.LiveData<String> live4 = null;
        String value4 = null;
        // 0xfc covers bits 2 to 7: the model and its five LiveData. Every display mask below lies
        // inside it, so the values those blocks need have been read by then.
        if ((dirtyFlags & 0xfcL) != 0) {
            // model.getQrcodeValue
            if (model != null) {
                live0 = model.getQrcodeValue();
            }
            // Re-registering on every pass keeps one observer per slot on the current LiveData.
            // Passing null unregisters it when there is no model.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
            // model.getUnitValue
            if (model != null) {
                live1 = model.getUnitValue();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
            // model.getShowGoodsBatch
            if (model != null) {
                live2 = model.getShowGoodsBatch();
            }
            updateLiveDataRegistration(2, live2);
            if (live2 != null) {
                value2 = live2.getValue();
            }
            // model.getGoodsBatch
            if (model != null) {
                live3 = model.getGoodsBatch();
            }
            updateLiveDataRegistration(3, live3);
            if (live3 != null) {
                value3 = live3.getValue();
            }
            // model.getGoodsShelfLife
            if (model != null) {
                live4 = model.getGoodsShelfLife();
            }
            updateLiveDataRegistration(4, live4);
            if (live4 != null) {
                value4 = live4.getValue();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.tvCode.setText(value0);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.tvUnit.setText(value1);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // A null getShowGoodsBatch value unboxes to false and hides the switch.
            this.scShow.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value2) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // In the same way, a null getGoodsBatch value leaves the switch unchecked.
            this.scShow.setChecked(androidx.databinding.ViewDataBinding.safeUnbox(value3));
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // The adapter leaves the field alone when the text is unchanged, which ends the loop
            // started by the inverse listener. For example, typing "12" stores "12", the LiveData
            // change sets 0x80, and this call then finds "12" already shown, so the cursor is not
            // disturbed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shelfLifeInput, value4);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            this.tvCode.setOnClickListener(mCallback1);
            this.tvUnit.setOnClickListener(mCallback2);
            // The watcher calls the inverse listener on every text change. The before, on and
            // after hooks are passed as null and not used.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.shelfLifeInput, null, null, null, shelfLifeInputandroidTextAttrChanged);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The field is read at click time, so the latest tap handler runs even before a
                // rebind. A null handler ignores the click.
                com.alvatec.farmuser.data.Tap goodsCodeTap = mGoodsCodeTap;
                if ((goodsCodeTap) != (null)) {
                    goodsCodeTap.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap goodsUnitTap = mGoodsUnitTap;
                if ((goodsUnitTap) != (null)) {
                    goodsUnitTap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): goodsCodeTap
        flag 1 (0x2L): goodsUnitTap
        flag 2 (0x4L): model
        flag 3 (0x8L): model.getQrcodeValue
        flag 4 (0x10L): model.getUnitValue
        flag 5 (0x20L): model.getShowGoodsBatch
        flag 6 (0x40L): model.getGoodsBatch
        flag 7 (0x80L): model.getGoodsShelfLife
        flag 8 (0x100L): null
    flag mapping end*/
}

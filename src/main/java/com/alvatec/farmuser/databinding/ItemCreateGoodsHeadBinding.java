/*
 * Binds the upper part of the goods form to five Tap handlers and a CreateGoodsViewModel, and
 * writes six text fields back to the model as the user types. Setters and LiveData change
 * callbacks only mark bits in mDirtyFlags and request a rebind. executeBindings clears the bits
 * and re-reads all ten model LiveData values whenever the model or any one of them is dirty, then
 * updates only the views whose masks were hit. Inverse listeners push each edit into the model,
 * and the resulting LiveData change returns as a dirty bit that refreshes just that field.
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
 * Binding of item_create_goods_head, the upper part of the goods form: photo with upload and delete, name, type, brand, price, number, dealer, keeper and remark, bound to CreateGoodsViewModel.
 */
public class ItemCreateGoodsHeadBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final android.widget.ImageView goodsAvatar;
    @NonNull
    public final android.widget.ImageView btnDeleteImg;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnUpload;
    @NonNull
    public final android.widget.EditText etGoodsName;
    @NonNull
    public final android.widget.TextView tvGoodsType;
    @NonNull
    public final android.widget.EditText etBrand;
    @NonNull
    public final android.widget.EditText etPrice;
    @NonNull
    public final android.widget.EditText etNumber;
    @NonNull
    public final android.widget.EditText etDealer;
    @NonNull
    public final com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView keeperLayout;
    @NonNull
    public final android.widget.EditText etRemark;

    @Bindable
    protected com.alvatec.farmuser.data.Tap mGoodsTypeTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mAvatarTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mDeleteAvatarTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mUploadTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mKeeperTap;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel mModel;
    @Nullable
    public com.alvatec.farmuser.data.Tap getGoodsTypeTap() {
        return mGoodsTypeTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getAvatarTap() {
        return mAvatarTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getDeleteAvatarTap() {
        return mDeleteAvatarTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getUploadTap() {
        return mUploadTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getKeeperTap() {
        return mKeeperTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemCreateGoodsHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_create_goods_head, root, attachToRoot);
    }

    public static ItemCreateGoodsHeadBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id-only views are added, so the twelve bindings slots hold only the root and the
        // eleven bound views.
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
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    private final androidx.databinding.InverseBindingListener etGoodsNameandroidTextAttrChanged;
    private final androidx.databinding.InverseBindingListener etBrandandroidTextAttrChanged;
    private final androidx.databinding.InverseBindingListener etPriceandroidTextAttrChanged;
    private final androidx.databinding.InverseBindingListener etNumberandroidTextAttrChanged;
    private final androidx.databinding.InverseBindingListener etDealerandroidTextAttrChanged;
    private final androidx.databinding.InverseBindingListener etRemarkandroidTextAttrChanged;

    public ItemCreateGoodsHeadBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root LinearLayout at 0 and the eleven bound views at 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemCreateGoodsHeadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten LiveData registration slots, 0 to 9, one per model getter read in executeBindings.
        super(bindingComponent, root, 10);
        this.goodsAvatar = (android.widget.ImageView) bindings[1];
        this.btnDeleteImg = (android.widget.ImageView) bindings[2];
        this.btnUpload = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[3];
        this.etGoodsName = (android.widget.EditText) bindings[4];
        this.tvGoodsType = (android.widget.TextView) bindings[5];
        this.etBrand = (android.widget.EditText) bindings[6];
        this.etPrice = (android.widget.EditText) bindings[7];
        this.etNumber = (android.widget.EditText) bindings[8];
        this.etDealer = (android.widget.EditText) bindings[9];
        this.keeperLayout = (com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView) bindings[10];
        this.etRemark = (android.widget.EditText) bindings[11];
        this.goodsAvatar.setTag(null);
        this.btnDeleteImg.setTag(null);
        this.btnUpload.setTag(null);
        this.etGoodsName.setTag(null);
        this.tvGoodsType.setTag(null);
        this.etBrand.setTag(null);
        this.etPrice.setTag(null);
        this.etNumber.setTag(null);
        this.etDealer.setTag(null);
        this.keeperLayout.setTag(null);
        this.etRemark.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        mCallback4 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 4);
        mCallback5 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 5);
        // Every inverse listener follows one pattern: read the field's text as a String, then
        // store it in the matching model LiveData. The text is stored raw, so a price of "12.5" or
        // a number of "3" reaches the model as a string for it to parse.
        etGoodsNameandroidTextAttrChanged = () -> {
            // model.getGoodsName.setValue(etGoodsName text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etGoodsName);
            com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel model = mModel;
            // An edit made while no model is set, or while the getter returns null, is dropped. A
            // getter that returns a LiveData other than a MutableLiveData makes the cast throw
            // ClassCastException.
            if (model != null && model.getGoodsName() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) model.getGoodsName()).setValue(text);
            }
        };
        etBrandandroidTextAttrChanged = () -> {
            // model.getBrand.setValue(etBrand text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etBrand);
            com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel model = mModel;
            if (model != null && model.getBrand() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) model.getBrand()).setValue(text);
            }
        };
        // Nothing here checks or formats the price, so whatever the EditText holds reaches the
        // model as it is.
        etPriceandroidTextAttrChanged = () -> {
            // model.getGoodsPrice.setValue(etPrice text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPrice);
            com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel model = mModel;
            if (model != null && model.getGoodsPrice() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) model.getGoodsPrice()).setValue(text);
            }
        };
        etNumberandroidTextAttrChanged = () -> {
            // model.getNumber.setValue(etNumber text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNumber);
            com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel model = mModel;
            if (model != null && model.getNumber() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) model.getNumber()).setValue(text);
            }
        };
        etDealerandroidTextAttrChanged = () -> {
            // model.getDealer.setValue(etDealer text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDealer);
            com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel model = mModel;
            if (model != null && model.getDealer() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) model.getDealer()).setValue(text);
            }
        };
        etRemarkandroidTextAttrChanged = () -> {
            // model.getGoodsRemark.setValue(etRemark text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRemark);
            com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel model = mModel;
            if (model != null && model.getGoodsRemark() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) model.getGoodsRemark()).setValue(text);
            }
        };
        // Sets every flag so the first pass fills each view and attaches the listeners and
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1ffff sets bits 0 to 16. Bit 16 (0x10000) is raised by no setter and no change
                // callback, so the listeners and watchers are attached only after a full
                // invalidation.
                mDirtyFlags = 0x1ffffL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included layouts, so pending work simply means a nonzero flag word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Six ids go to the six setters. An unknown id returns false, and a value of the wrong
        // type throws ClassCastException in the cast.
        if (37 == variableId) {
            setGoodsTypeTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (8 == variableId) {
            setAvatarTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (26 == variableId) {
            setDeleteAvatarTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (111 == variableId) {
            setUploadTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (45 == variableId) {
            setKeeperTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (56 == variableId) {
            setModel((com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGoodsTypeTap(@Nullable com.alvatec.farmuser.data.Tap goodsTypeTap) {
        // The five tap bits, 0x1 to 0x10, appear in no display mask because the taps are read only
        // when a click arrives. Setting a tap only notifies its property id and requests a rebind.
        this.mGoodsTypeTap = goodsTypeTap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public void setAvatarTap(@Nullable com.alvatec.farmuser.data.Tap avatarTap) {
        this.mAvatarTap = avatarTap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setDeleteAvatarTap(@Nullable com.alvatec.farmuser.data.Tap deleteAvatarTap) {
        this.mDeleteAvatarTap = deleteAvatarTap;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setUploadTap(@Nullable com.alvatec.farmuser.data.Tap uploadTap) {
        this.mUploadTap = uploadTap;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    public void setKeeperTap(@Nullable com.alvatec.farmuser.data.Tap keeperTap) {
        this.mKeeperTap = keeperTap;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    public void setModel(@Nullable com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel model) {
        // Bit 0x20 is in every display mask, so swapping the model refreshes all ten fields and
        // moves each LiveData observer to the new model's objects.
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n maps to bit 0x40 shifted left by n, so slot 4 (getBrand) sets 0x400 and slot 9
        // (getGoodsRemark) sets 0x8000. Unknown slots return false and request nothing.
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
            case 5 :
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            case 6 :
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            case 7 :
                synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            case 8 :
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            case 9 :
                synchronized(this) {
                    mDirtyFlags |= 0x8000L;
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
        com.alvatec.farmuser.data.Tap goodsTypeTap = mGoodsTypeTap;
        com.alvatec.farmuser.data.Tap avatarTap = mAvatarTap;
        com.alvatec.farmuser.data.Tap deleteAvatarTap = mDeleteAvatarTap;
        com.alvatec.farmuser.data.Tap uploadTap = mUploadTap;
        com.alvatec.farmuser.data.Tap keeperTap = mKeeperTap;
        // Each field is copied to a local once, so the whole pass works from one set of values
        // even if a setter runs during it.
        com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel model = mModel;
        androidx.lifecycle.LiveData<String> live0 = null;
        String value0 = null;
        androidx.lifecycle.LiveData<Boolean> live1 = null;
        Boolean value1 = null;
        androidx.lifecycle.LiveData<String> live2 = null;
        String value2 = null;
        androidx.lifecycle.LiveData<String> live3 = null;
        String value3 = null;
        androidx.lifecycle.LiveData<String> live4 = null;
        String value4 = null;
        androidx.lifecycle.LiveData<String> live5 = null;
        String value5 = null;
        androidx.lifecycle.LiveData<String> live6 = null;
        String value6 = null;
        androidx.lifecycle.LiveData<String> live7 = null;
        String value7 = null;
        androidx.lifecycle.LiveData<String> live8 = null;
        String value8 = null;
        androidx.lifecycle.LiveData<String> live9 = null;
        String value9 = null;
        // 0xffe0 covers bits 5 to 15: the model and all ten LiveData. If any one of them is dirty,
        // all ten are re-read and re-registered, although only the views whose masks match are
        // then updated.
        if ((dirtyFlags & 0xffe0L) != 0) {
            // model.getPath
            if (model != null) {
                live0 = model.getPath();
            }
            // The slot number given here is the one onFieldChange receives, so slot 0 must stay
            // paired with getPath for bit 0x40 to refresh the photo. Passing null unregisters the
            // slot when there is no model.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
            // model.getShowAvatar
            if (model != null) {
                live1 = model.getShowAvatar();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
            // model.getGoodsName
            if (model != null) {
                live2 = model.getGoodsName();
            }
            updateLiveDataRegistration(2, live2);
            if (live2 != null) {
                value2 = live2.getValue();
            }
            // model.getGoodsTypeName
            if (model != null) {
                live3 = model.getGoodsTypeName();
            }
            updateLiveDataRegistration(3, live3);
            if (live3 != null) {
                value3 = live3.getValue();
            }
            // model.getBrand
            if (model != null) {
                live4 = model.getBrand();
            }
            updateLiveDataRegistration(4, live4);
            if (live4 != null) {
                value4 = live4.getValue();
            }
            // model.getGoodsPrice
            if (model != null) {
                live5 = model.getGoodsPrice();
            }
            updateLiveDataRegistration(5, live5);
            if (live5 != null) {
                value5 = live5.getValue();
            }
            // model.getNumber
            if (model != null) {
                live6 = model.getNumber();
            }
            updateLiveDataRegistration(6, live6);
            if (live6 != null) {
                value6 = live6.getValue();
            }
            // model.getDealer
            if (model != null) {
                live7 = model.getDealer();
            }
            updateLiveDataRegistration(7, live7);
            if (live7 != null) {
                value7 = live7.getValue();
            }
            // model.getKeeperName
            if (model != null) {
                live8 = model.getKeeperName();
            }
            updateLiveDataRegistration(8, live8);
            if (live8 != null) {
                value8 = live8.getValue();
            }
            // model.getGoodsRemark
            if (model != null) {
                live9 = model.getGoodsRemark();
            }
            updateLiveDataRegistration(9, live9);
            if (live9 != null) {
                value9 = live9.getValue();
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The model's path, possibly null, is passed to the app's ImageLoader singleton for
            // the photo view. What a null path shows is decided by that loader.
            com.alvatec.farmuser.toolkit.ImageLoader.getInstance().loadWithDefaults(this.goodsAvatar, value0);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // A null getShowAvatar value unboxes to false and hides the delete icon.
            this.btnDeleteImg.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value1) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // For example, typing "Rice" stores it through the inverse listener, and
            // getGoodsName's change sets 0x100. This pass then matches only the 0x120 block, where
            // the adapter sees the same text and skips the set, so the cursor stays where it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etGoodsName, value2);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            // The type text has no inverse listener, so it is set directly each time its mask
            // matches, and the field flows one way only.
            this.tvGoodsType.setText(value3);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBrand, value4);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPrice, value5);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            // Number and price are shown as the model's strings with no formatting. A null value,
            // such as before a model is set, empties the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNumber, value6);
        }
        if ((dirtyFlags & 0x2020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDealer, value7);
        }
        if ((dirtyFlags & 0x4020L) != 0) {
            // The keeper name goes to the list item's detail text, not to an editable field, so it
            // also flows one way.
            this.keeperLayout.setDetailText(value8);
        }
        if ((dirtyFlags & 0x8020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRemark, value9);
        }
        // This block runs only under bit 0x10000, so a data change never adds the listeners or
        // watchers again.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.goodsAvatar.setOnClickListener(mCallback1);
            this.btnDeleteImg.setOnClickListener(mCallback2);
            this.btnUpload.setOnClickListener(mCallback3);
            this.tvGoodsType.setOnClickListener(mCallback4);
            this.keeperLayout.setOnClickListener(mCallback5);
            // Each watcher fires its inverse listener on every text change. The before, on and
            // after hooks are left null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etGoodsName, null, null, null, etGoodsNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBrand, null, null, null, etBrandandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPrice, null, null, null, etPriceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNumber, null, null, null, etNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDealer, null, null, null, etDealerandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRemark, null, null, null, etRemarkandroidTextAttrChanged);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Fields are read when the click arrives, so the latest handler runs even before a
                // rebind. A null handler ignores the click.
                com.alvatec.farmuser.data.Tap avatarTap = mAvatarTap;
                if ((avatarTap) != (null)) {
                    avatarTap.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap deleteAvatarTap = mDeleteAvatarTap;
                if ((deleteAvatarTap) != (null)) {
                    deleteAvatarTap.onTap();
                }
                break;
            }
            case 3: {
                com.alvatec.farmuser.data.Tap uploadTap = mUploadTap;
                if ((uploadTap) != (null)) {
                    uploadTap.onTap();
                }
                break;
            }
            case 4: {
                com.alvatec.farmuser.data.Tap goodsTypeTap = mGoodsTypeTap;
                if ((goodsTypeTap) != (null)) {
                    // Source 4 is the goods type text, as wired in executeBindings, even though
                    // the type tap is the first setter and uses the first flag.
                    goodsTypeTap.onTap();
                }
                break;
            }
            case 5: {
                com.alvatec.farmuser.data.Tap keeperTap = mKeeperTap;
                if ((keeperTap) != (null)) {
                    keeperTap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): goodsTypeTap
        flag 1 (0x2L): avatarTap
        flag 2 (0x4L): deleteAvatarTap
        flag 3 (0x8L): uploadTap
        flag 4 (0x10L): keeperTap
        flag 5 (0x20L): model
        flag 6 (0x40L): model.getPath
        flag 7 (0x80L): model.getShowAvatar
        flag 8 (0x100L): model.getGoodsName
        flag 9 (0x200L): model.getGoodsTypeName
        flag 10 (0x400L): model.getBrand
        flag 11 (0x800L): model.getGoodsPrice
        flag 12 (0x1000L): model.getNumber
        flag 13 (0x2000L): model.getDealer
        flag 14 (0x4000L): model.getKeeperName
        flag 15 (0x8000L): model.getGoodsRemark
        flag 16 (0x10000L): null
    flag mapping end*/
}

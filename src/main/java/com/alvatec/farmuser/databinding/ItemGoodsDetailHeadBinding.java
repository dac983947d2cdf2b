/*
 * Binds the goods-detail head: a photo, a name and a unit, taken from three LiveData values of a
 * GoodsDetailViewModel, plus a click on the photo that runs a Tap. Setting the model or the tap,
 * or a change in one of the observed LiveData, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits, re-reads and re-registers all three LiveData
 * if any of them is involved, and updates only the views whose mask matches. Photo clicks come
 * back through _internalCallbackOnItemClick, which reads the current tap at click time.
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
 * Binding of item_goods_detail_head, the head of the goods detail: photo (a tap opens it), name and units, from GoodsDetailViewModel.
 */
public class ItemGoodsDetailHeadBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    /**
     * Cast from slots 1 to 3 of the mapBindings array in the private constructor; of these, only
     * goodsAvatar gets a click listener.
     */
    @NonNull
    public final android.widget.ImageView goodsAvatar;
    @NonNull
    public final android.widget.TextView goodsName;
    @NonNull
    public final android.widget.TextView goodsUnit;

    /**
     * Read when the photo is clicked, not when bindings run, so a new tap works without attaching
     * the listener again.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mAvatarTap;
    /**
     * Source of the image, name and unit LiveData; while it is null all three views are bound with
     * null values.
     */
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.repository.GoodsDetailViewModel mModel;
    @Nullable
    public com.alvatec.farmuser.data.Tap getAvatarTap() {
        return mAvatarTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.repository.GoodsDetailViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemGoodsDetailHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_goods_detail_head, root, attachToRoot);
    }

    public static ItemGoodsDetailHeadBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Left empty, so every view this binding uses comes from the four indexed slots that
        // mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemGoodsDetailHeadBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 0 is the root LinearLayout, indexes 1 to 3 are the photo, name and
        // unit views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemGoodsDetailHeadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, matching ids 0 to 2 used by updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3);
        this.goodsAvatar = (android.widget.ImageView) bindings[1];
        this.goodsName = (android.widget.TextView) bindings[2];
        this.goodsUnit = (android.widget.TextView) bindings[3];
        // Clears the tags that were used to find each view once mapping is done.
        this.goodsAvatar.setTag(null);
        this.goodsName.setTag(null);
        this.goodsUnit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        // Sets every flag, so the first pass binds all views and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3f covers bits 0 to 5; bit 0x20 is set only here, so the click listener is
                // attached only on a full pass.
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
        // The ids match the ones the setters pass to notifyPropertyChanged; any other id returns
        // false so the caller knows the variable was not taken.
        if (8 == variableId) {
            setAvatarTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (56 == variableId) {
            setModel((com.alvatec.farmuser.data.viewmodel.repository.GoodsDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAvatarTap(@Nullable com.alvatec.farmuser.data.Tap avatarTap) {
        this.mAvatarTap = avatarTap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setModel(@Nullable com.alvatec.farmuser.data.viewmodel.repository.GoodsDetailViewModel model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case is a LiveData slot registered in executeBindings: 0 image, 1 name, 2 unit.
        // Returning true marks that view for the next pass.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 2 :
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
            // Takes and clears the flags under the lock, so a change that arrives while binding
            // sets new bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap avatarTap = mAvatarTap;
        com.alvatec.farmuser.data.viewmodel.repository.GoodsDetailViewModel model = mModel;
        androidx.lifecycle.LiveData<String> live0 = null;
        String value0 = null;
        androidx.lifecycle.LiveData<String> live1 = null;
        String value1 = null;
        androidx.lifecycle.LiveData<String> live2 = null;
        String value2 = null;
        // 0x1e is the model bit plus the three LiveData bits. For example, setModel sets 0x2,
        // which matches here, so all three LiveData are read again; a name change sets only 0x8,
        // which also matches, and that re-reads all three.
        if ((dirtyFlags & 0x1eL) != 0) {
            // model.getImage
            if (model != null) {
                live0 = model.getImage();
            }
            // Binds slot 0 to the current image LiveData, or drops the observer when it is null,
            // so a change arrives in onFieldChange as case 0.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
            // model.getName
            if (model != null) {
                live1 = model.getName();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
            // model.getUnit
            if (model != null) {
                live2 = model.getUnit();
            }
            updateLiveDataRegistration(2, live2);
            if (live2 != null) {
                value2 = live2.getValue();
            }
        }
        // 0x6 is the model bit or the image bit. For a name change (0x8), 0x8 & 0x6 is 0, so the
        // image is not loaded again.
        if ((dirtyFlags & 0x6L) != 0) {
            com.alvatec.farmuser.toolkit.ImageLoader.getInstance().loadWithDefaults(this.goodsAvatar, value0);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.goodsName.setText(value1);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.goodsUnit.setText(value2);
        }
        // Only true after invalidateAll, because no setter or field change sets 0x20.
        if ((dirtyFlags & 0x20L) != 0) {
            this.goodsAvatar.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap avatarTap = mAvatarTap;
                // A click that comes while no tap is set does nothing.
                if ((avatarTap) != (null)) {
                    avatarTap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): avatarTap
        flag 1 (0x2L): model
        flag 2 (0x4L): model.getImage
        flag 3 (0x8L): model.getName
        flag 4 (0x10L): model.getUnit
        flag 5 (0x20L): null
    flag mapping end*/
}

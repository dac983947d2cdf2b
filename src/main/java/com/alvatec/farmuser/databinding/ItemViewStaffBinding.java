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
 * Binding of item_view_staff, one staff member: avatar, nickname, role, and the selected mark when shown.
 */
public class ItemViewStaffBinding extends ViewDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvRole;
    @NonNull
    public final android.widget.ImageView ivSelected;
    @Bindable
    protected java.lang.String mAvatar;
    @Bindable
    protected java.lang.String mNickname;
    @Bindable
    protected java.lang.String mRoleName;
    @Bindable
    protected java.lang.Boolean mShowSelected;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemViewStaffBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemViewStaffBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.tvName = (android.widget.TextView) bindings[2];
        this.tvRole = (android.widget.TextView) bindings[3];
        this.ivSelected = (android.widget.ImageView) bindings[4];
        this.avatar.setTag(null);
        this.tvName.setTag(null);
        this.tvRole.setTag(null);
        this.ivSelected.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1fL;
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
        if (7 == variableId) {
            setAvatar((java.lang.String) variable);
        }
        else if (59 == variableId) {
            setNickname((java.lang.String) variable);
        }
        else if (70 == variableId) {
            setRoleName((java.lang.String) variable);
        }
        else if (95 == variableId) {
            setShowSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAvatar(@Nullable java.lang.String avatar) {
        this.mAvatar = avatar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.String getAvatar() {
        return mAvatar;
    }

    public void setNickname(@Nullable java.lang.String nickname) {
        this.mNickname = nickname;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.String getNickname() {
        return mNickname;
    }

    public void setRoleName(@Nullable java.lang.String roleName) {
        this.mRoleName = roleName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.String getRoleName() {
        return mRoleName;
    }

    public void setShowSelected(@Nullable java.lang.Boolean showSelected) {
        this.mShowSelected = showSelected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.Boolean getShowSelected() {
        return mShowSelected;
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
        java.lang.String avatar = mAvatar;
        java.lang.String nickname = mNickname;
        java.lang.String roleName = mRoleName;
        java.lang.Boolean showSelected = mShowSelected;
        if ((dirtyFlags & 0x11L) != 0) {
            com.alvatec.farmuser.data.ViewbindingKt.bind(this.avatar, avatar);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, nickname);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRole, roleName);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            com.alvatec.farmuser.data.ViewbindingKt.show(this.ivSelected, showSelected, null);
        }
    }

    @NonNull
    public static ItemViewStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_view_staff, root, attachToRoot);
    }

    public static ItemViewStaffBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): avatar
        flag 1 (0x2L): nickname
        flag 2 (0x4L): roleName
        flag 3 (0x8L): showSelected
        flag 4 (0x10L): null
    flag mapping end*/
}

/*
 * Binds a staff row: avatar image, nickname, role text and a selection mark. Each of the four
 * setters stores its value, sets its own dirty bit under the lock, notifies the id that
 * setVariable maps to it and requests a rebind. executeBindings clears the flags and updates only
 * the views whose bit was set, so changing the selection alone touches only ivSelected.
 * invalidateAll in the constructor forces the first pass over all four views.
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
 * Binding of item_view_staff, one row of the staff list: avatar, nickname, role and the selected mark, set by Staff.convert through their variables.
 */
public class ItemViewStaffBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final android.widget.ImageView ivAvatar;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvRole;
    @NonNull
    public final android.widget.ImageView ivSelected;

    /**
     * The getters return these fields directly, so they can be ahead of the views until the
     * pending pass runs.
     */
    @Bindable
    protected String mAvatar;
    @Bindable
    protected String mNickname;
    @Bindable
    protected String mRoleName;
    @Bindable
    protected Boolean mShowSelected;
    @Nullable
    public String getAvatar() {
        return mAvatar;
    }

    @Nullable
    public String getNickname() {
        return mNickname;
    }

    @Nullable
    public String getRoleName() {
        return mRoleName;
    }

    @Nullable
    public Boolean getShowSelected() {
        return mShowSelected;
    }

    @NonNull
    public static ItemViewStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_view_staff, root, attachToRoot);
    }

    public static ItemViewStaffBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No views are found by id alone; mapBindings fills five slots with the root and the four
        // bound views.
        sViewsWithIds = new android.util.SparseIntArray();
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners

    public ItemViewStaffBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root LinearLayout at 0, then the avatar, name, role and selection views
        // at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemViewStaffBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivAvatar = (android.widget.ImageView) bindings[1];
        this.tvName = (android.widget.TextView) bindings[2];
        this.tvRole = (android.widget.TextView) bindings[3];
        this.ivSelected = (android.widget.ImageView) bindings[4];
        this.ivAvatar.setTag(null);
        this.tvName.setTag(null);
        this.tvRole.setTag(null);
        this.ivSelected.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1f sets bits 0 to 3, one per variable, plus bit 4, which no branch tests.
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
        // Returns false for unknown ids; a value of the wrong type fails at the cast.
        if (7 == variableId) {
            setAvatar((String) variable);
        }
        else if (59 == variableId) {
            setNickname((String) variable);
        }
        else if (70 == variableId) {
            setRoleName((String) variable);
        }
        else if (95 == variableId) {
            setShowSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAvatar(@Nullable String avatar) {
        this.mAvatar = avatar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setNickname(@Nullable String nickname) {
        this.mNickname = nickname;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    public void setRoleName(@Nullable String roleName) {
        this.mRoleName = roleName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    /**
     * Null is accepted; executeBindings unboxes it to false and hides the mark.
     */
    public void setShowSelected(@Nullable Boolean showSelected) {
        this.mShowSelected = showSelected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a setter racing this pass leaves its
        // bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String avatar = mAvatar;
        String nickname = mNickname;
        String roleName = mRoleName;
        Boolean showSelected = mShowSelected;
        if ((dirtyFlags & 0x1L) != 0) {
            // The avatar is handed to loadAvatar even when it is null, so that helper decides what
            // a missing avatar shows.
            com.alvatec.farmuser.toolkit.ImageLoader.getInstance().loadAvatar(this.ivAvatar, avatar);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvName.setText(nickname);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvRole.setText(roleName);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // safeUnbox turns null into false. Only TRUE shows the mark; anything else sets GONE,
            // so the mark takes no space in the row.
            this.ivSelected.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(showSelected) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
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

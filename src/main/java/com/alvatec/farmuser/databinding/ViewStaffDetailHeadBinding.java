/*
 * Binds seven values, three strings and four Booleans, to the head views of
 * view_staff_detail_head. Each setter stores its value, sets its own bit in mDirtyFlags (0x1 to
 * 0x40), notifies property listeners and requests a rebind. executeBindings then copies and clears
 * the flags and updates only the views whose bit, or the full-refresh bit 0x80, is set. The
 * strings go to the avatar image through ImageLoader and to the nickname and role texts. The
 * Booleans switch the four action buttons between VISIBLE and GONE.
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
 * Binding of view_staff_detail_head, the head of a staff member's page: avatar, nickname, role, and the edit, message, call and add-plan buttons as the member and the user's rights allow.
 */
public class ViewStaffDetailHeadBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvRole;
    @NonNull
    public final android.widget.TextView btnEdit;
    @NonNull
    public final android.widget.TextView sendMsg;
    @NonNull
    public final android.widget.TextView makeCall;
    @NonNull
    public final android.widget.TextView addMission;

    /**
     * Bound values start as null. A null string is passed to its view unchanged, and a null
     * Boolean counts as false.
     */
    @Bindable
    protected String mAvatar;
    @Bindable
    protected String mNickname;
    @Bindable
    protected String mRoleName;
    @Bindable
    protected Boolean mShowEdit;
    @Bindable
    protected Boolean mShowMsg;
    @Bindable
    protected Boolean mShowPhone;
    @Bindable
    protected Boolean mShowMission;
    /**
     * Each getter returns the last value given to the matching setter, or null if none has been
     * set.
     */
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
    public Boolean getShowEdit() {
        return mShowEdit;
    }

    @Nullable
    public Boolean getShowMsg() {
        return mShowMsg;
    }

    @Nullable
    public Boolean getShowPhone() {
        return mShowPhone;
    }

    @Nullable
    public Boolean getShowMission() {
        return mShowMission;
    }

    @NonNull
    public static ViewStaffDetailHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_staff_detail_head, root, attachToRoot);
    }

    public static ViewStaffDetailHeadBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners

    public ViewStaffDetailHeadBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eight slots. Slot 0 is the root LinearLayout, and slots 1 to 7 are the
        // avatar, nickname, role and the four buttons, in the order the private constructor reads
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewStaffDetailHeadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields tracked, which is why onFieldChange below has
        // nothing to handle and returns false.
        super(bindingComponent, root, 0);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.tvNickname = (android.widget.TextView) bindings[2];
        this.tvRole = (android.widget.TextView) bindings[3];
        this.btnEdit = (android.widget.TextView) bindings[4];
        this.sendMsg = (android.widget.TextView) bindings[5];
        this.makeCall = (android.widget.TextView) bindings[6];
        this.addMission = (android.widget.TextView) bindings[7];
        this.avatar.setTag(null);
        this.tvNickname.setTag(null);
        this.tvRole.setTag(null);
        this.btnEdit.setTag(null);
        this.sendMsg.setTag(null);
        this.makeCall.setTag(null);
        this.addMission.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit is set. Every check in executeBindings includes 0x80,
                // so this alone rewrites all seven views.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit remains, that is, after a setter or invalidateAll and
            // before executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known id goes to its setter, which casts the value. A value of the wrong type
        // throws ClassCastException, and an unknown id returns false with nothing changed.
        if (7 == variableId) {
            setAvatar((String) variable);
        }
        else if (59 == variableId) {
            setNickname((String) variable);
        }
        else if (70 == variableId) {
            setRoleName((String) variable);
        }
        else if (85 == variableId) {
            setShowEdit((Boolean) variable);
        }
        else if (89 == variableId) {
            setShowMsg((Boolean) variable);
        }
        else if (91 == variableId) {
            setShowPhone((Boolean) variable);
        }
        else if (88 == variableId) {
            setShowMission((Boolean) variable);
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
        // Uses the same id as setVariable, so callbacks added with addOnPropertyChangedCallback
        // learn which value changed. The view itself changes only in the rebind that follows.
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

    public void setShowEdit(@Nullable Boolean showEdit) {
        this.mShowEdit = showEdit;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    public void setShowMsg(@Nullable Boolean showMsg) {
        this.mShowMsg = showMsg;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    public void setShowPhone(@Nullable Boolean showPhone) {
        this.mShowPhone = showPhone;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    public void setShowMission(@Nullable Boolean showMission) {
        this.mShowMission = showMission;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(88);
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
            // Copying and clearing in one locked step means a setter running during binding sets
            // its bit anew and gets another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String avatar = mAvatar;
        String nickname = mNickname;
        String roleName = mRoleName;
        Boolean showEdit = mShowEdit;
        Boolean showMsg = mShowMsg;
        Boolean showPhone = mShowPhone;
        Boolean showMission = mShowMission;
        // Each mask is one value's bit plus 0x80. For example, after only setShowMsg(true) the
        // flags are 0x10, so only the 0x90 test passes and sendMsg becomes VISIBLE, while the
        // other views keep their state.
        if ((dirtyFlags & 0x81L) != 0) {
            // Called on the ImageLoader singleton with the current value, null included, whenever
            // the avatar bit or the full-refresh bit is set.
            com.alvatec.farmuser.toolkit.ImageLoader.getInstance().loadAvatar(this.avatar, avatar);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.tvNickname.setText(nickname);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.tvRole.setText(roleName);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // safeUnbox turns null into false, so a Boolean that was never set hides its button
            // with GONE, which also frees the button's layout space.
            this.btnEdit.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(showEdit) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.sendMsg.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(showMsg) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.makeCall.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(showPhone) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.addMission.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(showMission) ? android.view.View.VISIBLE : android.view.View.GONE);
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
        flag 3 (0x8L): showEdit
        flag 4 (0x10L): showMsg
        flag 5 (0x20L): showPhone
        flag 6 (0x40L): showMission
        flag 7 (0x80L): null
    flag mapping end*/
}

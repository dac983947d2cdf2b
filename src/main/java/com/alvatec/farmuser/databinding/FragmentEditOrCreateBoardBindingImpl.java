/*
 * Wires the board screen's back icon and save text to whichever Tap handlers are bound. The
 * constructor maps the tagged views into an array and hands five to the parent. It then creates
 * two click listeners numbered 1 and 2, and marks the binding dirty so the first pass attaches
 * them. Setters record the changed value as a bit in mDirtyFlags and request a rebind, and
 * executeBindings consumes those bits. A click is routed through _internalCallbackOnItemClick,
 * which reads the handler at click time, so replacing a handler needs no re-attachment.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.donglee.R;

/**
 * Binds fragment_edit_or_create_board for FragmentEditOrCreateBoardBinding (created by the app's DataBinderMapperImpl).
 */
public class FragmentEditOrCreateBoardBindingImpl extends FragmentEditOrCreateBoardBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each id to its index in the bindings array that mapBindings fills. Index 0 is the
        // root, so these five ids take indices 1 to 5.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvToolbarTitle, 3);
        sViewsWithIds.put(R.id.tvSave, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentEditOrCreateBoardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentEditOrCreateBoardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed, so onFieldChange never fires.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that identified the root during mapping, before setRootTag stores this
        // binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with only flag 3, the listener flag. The
                // first pass therefore attaches listeners and nothing else.
                mDirtyFlags = 0x8L;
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
        // Only back and save can be set by id. Any other id, including one for isAdd, returns
        // false, so isAdd must be set through setIsAdd directly.
        if (9 == variableId) {
            setBack((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (71 == variableId) {
            setSave((com.alvatec.farmuser.data.Tap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBack(@Nullable com.alvatec.farmuser.data.Tap back) {
        this.mBack = back;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers under id 9, the same id setVariable maps to back.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setSave(@Nullable com.alvatec.farmuser.data.Tap save) {
        this.mSave = save;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public void setIsAdd(@Nullable java.lang.Boolean isAdd) {
        this.mIsAdd = isAdd;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Unlike setBack and setSave, this setter notifies no property observers.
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
            // Reading and clearing under the lock means a setter that runs meanwhile sets its bit
            // for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap back = mBack;
        com.alvatec.farmuser.data.Tap save = mSave;
        java.lang.Boolean isAdd = mIsAdd;
        // Only flag 3 is tested. For example, setBack later leaves 0x1, and 0x1 & 0x8 is 0, so the
        // listeners are not re-attached. They read mBack and mSave at click time instead.
        if ((dirtyFlags & 0x8L) != 0) {
            this.ivBack.setOnClickListener(mCallback1);
            this.tvSave.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap back = mBack;
                // The handler is read at click time, and a null handler makes the click a no-op.
                if ((back) != (null)) {
                    back.onTap();
                }
                break;
            }
            case 2: {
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
        flag 0 (0x1L): back
        flag 1 (0x2L): save
        flag 2 (0x4L): isAdd
        flag 3 (0x8L): null
    flag mapping end*/
}

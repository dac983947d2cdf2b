/*
 * Connects the home board views to the values set through FragmentHomeBoardBinding. Each setter
 * stores its value, sets one bit in mDirtyFlags, notifies the property and schedules a rebind.
 * executeBindings takes and clears the bits and updates only what they select: the visibility of
 * the progress bar and of the empty text, and, on a full invalidation, the click listeners on four
 * views. Clicks go through listeners numbered 1 to 4 to _internalCallbackOnItemClick. It reads the
 * current Tap when the click happens, so replacing a Tap needs no work on the views.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.donglee.R;

/**
 * Binds fragment_home_board for FragmentHomeBoardBinding (created by the app's DataBinderMapperImpl).
 */
public class FragmentHomeBoardBindingImpl extends FragmentHomeBoardBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Every child view is found by its id, into slots 1 to 7. Only the root at slot 0 is found
        // by its binding tag.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivScan, 2);
        sViewsWithIds.put(R.id.ivBoard, 3);
        sViewsWithIds.put(R.id.quickList, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
        sViewsWithIds.put(R.id.loadingView, 6);
        sViewsWithIds.put(R.id.emptyView, 7);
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

    public FragmentHomeBoardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBoardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are cast in the order the parent constructor expects. A layout whose views at
        // these ids have other types throws a ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared first. setRootTag then stores this binding on the root, so
        // DataBindingUtil can find it again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        mCallback4 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x80 is set, but 0x80 is part of the 0x90 and 0xa0 masks. A full
                // invalidation therefore redoes both visibilities as well as the listeners.
                mDirtyFlags = 0x80L;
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
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
        // returns false and changes nothing. A value of the wrong type throws a
        // ClassCastException.
        if (74 == variableId) {
            setScanTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (118 == variableId) {
            setRefreshTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (47 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else if (114 == variableId) {
            setBoardTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (115 == variableId) {
            setFarmTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (116 == variableId) {
            setShowContent((java.lang.Boolean) variable);
        }
        else if (117 == variableId) {
            setShowEmpty((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is never tested by executeBindings, because the click handler reads mScanTap
     * directly. The bit only keeps hasPendingBindings true until the next pass; the same holds for
     * the other three Tap setters.
     */
    @Override
    public void setScanTap(@Nullable com.alvatec.farmuser.data.Tap scanTap) {
        this.mScanTap = scanTap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public void setFarmTap(@Nullable com.alvatec.farmuser.data.Tap farmTap) {
        this.mFarmTap = farmTap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    public void setBoardTap(@Nullable com.alvatec.farmuser.data.Tap boardTap) {
        this.mBoardTap = boardTap;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    public void setRefreshTap(@Nullable com.alvatec.farmuser.data.Tap refreshTap) {
        this.mRefreshTap = refreshTap;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    /**
     * Bit 0x10, together with the invalidation bit 0x80, forms the 0x90 mask that updates
     * loadingView.
     */
    @Override
    public void setLoading(@Nullable java.lang.Boolean loading) {
        this.mLoading = loading;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    /**
     * Bit 0x20, together with 0x80, forms the 0xa0 mask that updates emptyView.
     */
    @Override
    public void setShowEmpty(@Nullable java.lang.Boolean showEmpty) {
        this.mShowEmpty = showEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }

    @Override
    public void setShowContent(@Nullable java.lang.Boolean showContent) {
        this.mShowContent = showContent;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(116);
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
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared inside the lock and the pass works on the copy. A
            // setter called during the pass then leaves its bit for the next one.
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one snapshot.
        com.alvatec.farmuser.data.Tap scanTap = mScanTap;
        com.alvatec.farmuser.data.Tap farmTap = mFarmTap;
        com.alvatec.farmuser.data.Tap boardTap = mBoardTap;
        com.alvatec.farmuser.data.Tap refreshTap = mRefreshTap;
        java.lang.Boolean loading = mLoading;
        java.lang.Boolean showEmpty = mShowEmpty;
        java.lang.Boolean showContent = mShowContent;
        // Example: setLoading(true) sets 0x10, and 0x10 & 0x90 is non-zero, so loadingView becomes
        // VISIBLE. setLoading(null) unboxes to false and gives GONE, which also removes the view
        // from layout.
        if ((dirtyFlags & 0x90L) != 0) {
            { java.lang.Boolean v = loading; this.loadingView.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(v) ? android.view.View.VISIBLE : android.view.View.GONE); }
        }
        // Same rule for emptyView, driven by bit 0x20 or by a full invalidation.
        if ((dirtyFlags & 0xa0L) != 0) {
            { java.lang.Boolean v = showEmpty; this.emptyView.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(v) ? android.view.View.VISIBLE : android.view.View.GONE); }
        }
        // The listeners are set only on a full invalidation. The title text runs farmTap and the
        // empty text runs refreshTap.
        if ((dirtyFlags & 0x80L) != 0) {
            this.ivScan.setOnClickListener(mCallback1);
            this.tvTitle.setOnClickListener(mCallback2);
            this.ivBoard.setOnClickListener(mCallback3);
            this.emptyView.setOnClickListener(mCallback4);
        }
    }
    /**
     * Runs the Tap chosen by sourceId, read at the moment of the click. A null Tap or an id
     * outside 1 to 4 does nothing.
     */
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap scanTap = mScanTap;
                if ((scanTap) != (null)) {
                    scanTap.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap farmTap = mFarmTap;
                if ((farmTap) != (null)) {
                    farmTap.onTap();
                }
                break;
            }
            case 3: {
                com.alvatec.farmuser.data.Tap boardTap = mBoardTap;
                if ((boardTap) != (null)) {
                    boardTap.onTap();
                }
                break;
            }
            case 4: {
                com.alvatec.farmuser.data.Tap refreshTap = mRefreshTap;
                if ((refreshTap) != (null)) {
                    refreshTap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scanTap
        flag 1 (0x2L): farmTap
        flag 2 (0x4L): boardTap
        flag 3 (0x8L): refreshTap
        flag 4 (0x10L): loading
        flag 5 (0x20L): showEmpty
        flag 6 (0x40L): showContent
        flag 7 (0x80L): null
    flag mapping end*/
}

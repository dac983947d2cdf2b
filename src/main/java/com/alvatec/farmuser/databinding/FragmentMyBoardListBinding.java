/*
 * Binds the board list screen, whose tool bar has a back icon and an add icon, to two Tap
 * variables. ivBack calls the left Tap and ivAdd calls the right Tap, through ItemClickListener
 * ids 1 and 2. Either Tap can be set by id (46 for left, 69 for right) through setVariable or with
 * the typed setters. Each setter records a dirty bit, notifies property observers and requests a
 * rebind. The other views are only exposed as fields for the fragment's own code.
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
 * Binding of fragment_my_board_list: the tool bar (back, title, add) and the board list.
 */
public class FragmentMyBoardListBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final android.widget.LinearLayout toolbar;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.TextView tvToolbarTitle;
    @NonNull
    public final android.widget.ImageView ivAdd;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Read by the click callback when a click happens, not during executeBindings.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mLeftTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mRightTap;

    @NonNull
    public static FragmentMyBoardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_my_board_list, root, attachToRoot);
    }

    public static FragmentMyBoardListBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }


    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // All six named views are found by id; only the root in slot 0 is found by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvToolbarTitle, 3);
        sViewsWithIds.put(R.id.ivAdd, 4);
        sViewsWithIds.put(R.id.swipeRefresh, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentMyBoardListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMyBoardListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, because the Taps are plain values and not observables.
        super(bindingComponent, root, 0);
        this.toolbar = (android.widget.LinearLayout) bindings[1];
        this.ivBack = (android.widget.ImageView) bindings[2];
        this.tvToolbarTitle = (android.widget.TextView) bindings[3];
        this.ivAdd = (android.widget.ImageView) bindings[4];
        this.swipeRefresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
                // Only flag 2 is needed, because no view reads the Tap flags; this installs the
                // two click listeners.
                mDirtyFlags = 0x4L;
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
        // For example, setVariable(46, tap) calls setLeftTap and returns true, while an id other
        // than 46 or 69 returns false. A non-null value that is not a Tap fails the cast with
        // ClassCastException.
        if (46 == variableId) {
            setLeftTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (69 == variableId) {
            setRightTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLeftTap(@Nullable com.alvatec.farmuser.data.Tap leftTap) {
        this.mLeftTap = leftTap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Sends the same id that setVariable accepts, so code listening on this binding learns
        // which Tap changed.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setRightTap(@Nullable com.alvatec.farmuser.data.Tap rightTap) {
        this.mRightTap = rightTap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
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
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap leftTap = mLeftTap;
        com.alvatec.farmuser.data.Tap rightTap = mRightTap;
        // 0x4 is set only by invalidateAll, so changing a Tap never reinstalls the listeners; the
        // callback reads the new Tap directly.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivBack.setOnClickListener(mCallback1);
            this.ivAdd.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap leftTap = mLeftTap;
                if ((leftTap) != (null)) {
                    leftTap.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap rightTap = mRightTap;
                if ((rightTap) != (null)) {
                    rightTap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leftTap
        flag 1 (0x2L): rightTap
        flag 2 (0x4L): null
    flag mapping end*/

    @Nullable
    public com.alvatec.farmuser.data.Tap getLeftTap() {
        return mLeftTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getRightTap() {
        return mRightTap;
    }
}

/*
 * Binds the mission detail layout to two Tap handlers and a MissionDetailViewModel. Each setter
 * sets a bit in mDirtyFlags and requests a rebind, and executeBindings later applies only the
 * parts whose bits are set. The content text flows both ways: the view model's content LiveData
 * fills editContent, and edits typed into editContent are written back to that LiveData by an
 * inverse listener. Clicks on tvSend and ivImage go through ItemClickListener instances with ids 1
 * and 2 into _internalCallbackOnItemClick, which calls whichever Tap is stored at click time.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.donglee.R;

/**
 * Binds fragment_mission_detail for FragmentMissionDetailBinding (created by the app's DataBinderMapperImpl).
 */
public class FragmentMissionDetailBindingImpl extends FragmentMissionDetailBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    /**
     * No included sub-layouts, so mapBindings resolves views of this layout only.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 6 are found by view id; slots 0 to 3 are the tagged views that carry binding
        // expressions, which is why their tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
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

    public FragmentMissionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, covering slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMissionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the content LiveData, registered as
        // field 0 in executeBindings, is watched.
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views, so the tags are free for
        // other code once binding is set up.
        this.tvSend.setTag(null);
        this.ivImage.setTag(null);
        this.editContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        // Marks everything dirty so the first executeBindings fills the text and installs the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1f sets flags 0 to 4. Flag 4 is set only here, so the click listeners and the
                // text watcher are installed on the first pass and again after each invalidateAll.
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
        // Recognizes no variable id. Every call returns false and stores nothing, so the Taps and
        // the view model can only be set through the typed setters below.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setSendTap(@Nullable com.alvatec.farmuser.data.Tap sendTap) {
        // No view binding reads flag 0. A click reads mSendTap when it happens, so a new Tap takes
        // effect without waiting for a rebind.
        this.mSendTap = sendTap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setImageTap(@Nullable com.alvatec.farmuser.data.Tap imageTap) {
        this.mImageTap = imageTap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Flag 2 falls inside the 0x1c mask, so the next pass looks up the new model's content
            // LiveData and moves the observation to it.
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. A setter that runs during the pass sets
            // fresh bits for the next pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap sendTap = mSendTap;
        com.alvatec.farmuser.data.Tap imageTap = mImageTap;
        com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> live0 = null;
        java.lang.String value0 = null;
        // 0x1c covers flags 2, 3 and 4. For example, setViewModel sets 0x4, and 0x4 & 0x1c is
        // nonzero, so the text is refreshed.
        if ((dirtyFlags & 0x1cL) != 0) {
            // viewModel.getContent
            if (viewModel != null) {
                live0 = viewModel.getContent();
            }
            // Runs even when live0 is null, which stops observing the previous model's LiveData
            // after the view model is cleared.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
        }
        // value0 stays null when there is no view model, no LiveData or no value yet, and that
        // null is passed on to the adapter.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editContent, value0);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.tvSend.setOnClickListener(mCallback1);
            this.ivImage.setOnClickListener(mCallback2);
            // Only the after-change callback is set; it writes the text back through the inverse
            // listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editContentandroidTextAttrChanged);
        }
    }
    // inverse binding event handlers
    private androidx.databinding.InverseBindingListener editContentandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called on each text change. The write to the LiveData triggers onFieldChange and a
        // rebind that sets the same text back into editContent.
        @Override
        public void onChange() {
            // Inverse of viewModel.getContent().getValue(): viewModel.getContent().setValue(text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editContent);
            // Reads the current view model at event time, so an edit made before any view model is
            // set is dropped.
            com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> live = viewModel.getContent();
                if (live != null) {
                    live.setValue(text);
                }
            }
        }
    };
    /**
     * sourceId comes from the listener that was clicked: 1 means tvSend and 2 means ivImage. An
     * unknown id or a null Tap does nothing.
     */
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap sendTap = mSendTap;
                if ((sendTap) != (null)) {
                    sendTap.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap imageTap = mImageTap;
                if ((imageTap) != (null)) {
                    imageTap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sendTap
        flag 1 (0x2L): imageTap
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.getContent
        flag 4 (0x10L): null
    flag mapping end*/
}

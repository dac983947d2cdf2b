/*
 * Runs the mission page: edit shows the view model's content LiveData and writes typed text back
 * to it, tvFinish follows the showFinish LiveData, and three views pass clicks to Tap handlers.
 * Setters and LiveData changes each set a bit in mDirtyFlags and request a rebind. executeBindings
 * clears the bits, re-subscribes to whichever LiveData the current view model returns, and updates
 * only the views tied to the bits that were set. Typing runs the inverse listener, which pushes
 * the text into the same content LiveData.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.donglee.R;

/**
 * Binds fragment_mission for FragmentMissionBinding (created by the app's DataBinderMapperImpl).
 */
public class FragmentMissionBindingImpl extends FragmentMissionBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 7 hold the views that have only an id, slots 1 to 4 the bound views and slot
        // 0 the root, which gives the 8 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.list, 7);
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

    public FragmentMissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed-field slots: slot 0 for content and slot 1 for showFinish,
        // the same numbers used by onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.tvFinish.setTag(null);
        this.ivPicture.setTag(null);
        this.ivRecord.setTag(null);
        this.edit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        // Numbers 1 to 3 belong to tvFinish, ivPicture and ivRecord, both in executeBindings and
        // in the cases of _internalCallbackOnItemClick.
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7f sets all seven bits. The next pass therefore reads both LiveData values,
                // sets the text and the finish state, and attaches the listeners and the text
                // watcher.
                mDirtyFlags = 0x7fL;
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
        // Every id is refused here; values go in through setFinishTap, setPictureTap, setRecordTap
        // and setVm.
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setFinishTap(@Nullable com.alvatec.farmuser.data.Tap finishTap) {
        this.mFinishTap = finishTap;
        synchronized(this) {
            // The Tap bits 0x1 to 0x4 are not tested in executeBindings, because each handler
            // field is read when the click happens.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setPictureTap(@Nullable com.alvatec.farmuser.data.Tap pictureTap) {
        this.mPictureTap = pictureTap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setRecordTap(@Nullable com.alvatec.farmuser.data.Tap recordTap) {
        this.mRecordTap = recordTap;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel vm) {
        this.mVm = vm;
        synchronized(this) {
            // 0x8 is part of both the 0x58 and 0x68 masks, so a new view model re-subscribes both
            // LiveData slots.
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Runs when an observed LiveData changes: slot 0 marks content with 0x10 and slot 1 marks
        // showFinish with 0x20. Returning true asks for a rebind; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap finishTap = mFinishTap;
        com.alvatec.farmuser.data.Tap pictureTap = mPictureTap;
        com.alvatec.farmuser.data.Tap recordTap = mRecordTap;
        com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel vm = mVm;
        androidx.lifecycle.LiveData<java.lang.String> live0 = null;
        java.lang.String value0 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> live1 = null;
        java.lang.Boolean value1 = null;
        // 0x58 covers vm, content and the catch-all bit 0x40. With vm null, live0 stays null, the
        // slot 0 registration is dropped and the text is set to null.
        if ((dirtyFlags & 0x58L) != 0) {
            // vm.getContent
            if (vm != null) {
                live0 = vm.getContent();
            }
            // Registering on each pass moves the observer to the LiveData the current view model
            // returns. LiveData is observed only once a lifecycle owner has been set on the
            // binding.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
        }
        // 0x68 covers vm, showFinish and 0x40. value1 stays null when there is no view model, no
        // LiveData or no value yet.
        if ((dirtyFlags & 0x68L) != 0) {
            // vm.getShowFinish
            if (vm != null) {
                live1 = vm.getShowFinish();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // When the inverse listener writes text back, the same text is set here again. The
            // adapter compares it with the text already shown and skips it, so typing does not
            // loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edit, value0);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            com.alvatec.farmuser.data.ViewbindingKt.show(this.tvFinish, value1, null);
        }
        // Runs only on the first pass or after invalidateAll. The text watcher has no before, on
        // or after callbacks of its own and only reports each change to
        // editandroidTextAttrChanged.
        if ((dirtyFlags & 0x40L) != 0) {
            this.tvFinish.setOnClickListener(mCallback1);
            this.ivPicture.setOnClickListener(mCallback2);
            this.ivRecord.setOnClickListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editandroidTextAttrChanged);
        }
    }
    // inverse binding event handlers
    private androidx.databinding.InverseBindingListener editandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getContent().getValue(): vm.getContent().setValue(text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edit);
            // mVm is read at the moment of the change. With no view model, or one that returns no
            // content LiveData, the typed text is not stored.
            com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel vm = mVm;
            if (vm != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> live = vm.getContent();
                if (live != null) {
                    // setValue must run on the main thread. It notifies the slot 0 observer, which
                    // sets 0x10 and rebinds edit with the text it already shows.
                    live.setValue(text);
                }
            }
        }
    };
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is 1 for tvFinish, 2 for ivPicture and 3 for ivRecord, as given to the
        // listeners. The clicked view is not read.
        switch(sourceId) {
            case 1: {
                // Copied to a local, so the null check and the call use one reference.
                com.alvatec.farmuser.data.Tap finishTap = mFinishTap;
                if ((finishTap) != (null)) {
                    finishTap.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap pictureTap = mPictureTap;
                if ((pictureTap) != (null)) {
                    pictureTap.onTap();
                }
                break;
            }
            case 3: {
                com.alvatec.farmuser.data.Tap recordTap = mRecordTap;
                if ((recordTap) != (null)) {
                    recordTap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): finishTap
        flag 1 (0x2L): pictureTap
        flag 2 (0x4L): recordTap
        flag 3 (0x8L): vm
        flag 4 (0x10L): vm.getContent
        flag 5 (0x20L): vm.getShowFinish
        flag 6 (0x40L): null
    flag mapping end*/
}

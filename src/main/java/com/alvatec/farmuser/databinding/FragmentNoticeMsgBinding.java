/*
 * Binds the notice screen to a send Tap and a SystemMsgViewModel. The view model's content
 * LiveData fills editText, and edits in editText are written back to it by an inverse listener.
 * btSend calls the Tap through ItemClickListener id 1. The variables are set only through setTap
 * and setViewModel, which mark dirty bits and request a rebind. executeBindings applies the text
 * and, on a full invalidate, installs the click listener and the text watcher.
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
 * Binding of fragment_notice_msg, the farm notices: top bar, the refreshable list, and the new notice's text (written back to the view model) with its send button that calls tap.
 */
public class FragmentNoticeMsgBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.EditText editText;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btSend;

    @Bindable
    protected com.alvatec.farmuser.data.Tap mTap;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.message.SystemMsgViewModel mViewModel;
    @Nullable
    public com.alvatec.farmuser.data.Tap getTap() {
        return mTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.message.SystemMsgViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentNoticeMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_notice_msg, root, attachToRoot);
    }

    public static FragmentNoticeMsgBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The top bar, refresh layout and list are found by id; editText (slot 4) and btSend (slot
        // 5) are found by their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    private final androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged;

    public FragmentNoticeMsgBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, the three views with ids and the two tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentNoticeMsgBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field, the content LiveData registered as id 0.
        super(bindingComponent, root, 1);
        this.topBar = (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1];
        this.refreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.editText = (android.widget.EditText) bindings[4];
        this.btSend = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[5];
        // Clears the mapping tags so other code can use the tags.
        this.editText.setTag(null);
        this.btSend.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        // Built before invalidateAll so it exists when executeBindings installs it. It casts the
        // content LiveData to MutableLiveData so it can be written.
        editTextandroidTextAttrChanged = () -> {
            // viewModel.getContent.setValue(editText text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            com.alvatec.farmuser.data.viewmodel.message.SystemMsgViewModel viewModel = mViewModel;
            // Skips the write when there is no view model or no content LiveData, so text typed
            // before setup is dropped.
            if (viewModel != null && viewModel.getContent() != null) {
                ((androidx.lifecycle.MutableLiveData<String>) viewModel.getContent()).setValue(text);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0xf sets flags 0 to 3. Flag 3 is set only here, so the listener and watcher are
                // installed on the first pass.
                mDirtyFlags = 0xfL;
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
        // No variable ids are recognized; calls always return false and store nothing.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    public void setTap(@Nullable com.alvatec.farmuser.data.Tap tap) {
        this.mTap = tap;
        synchronized(this) {
            // No view reads flag 0. A click reads mTap at click time, so a new Tap works without a
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.message.SystemMsgViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Flag 1 is inside the 0x6 mask, so the next pass observes the new model's content and
            // refreshes the text. Unlike the setters with ids, this setter does not notify
            // property observers.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the content LiveData. A change sets flag 2 and returns true so the base class
        // schedules a rebind.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so bits set during the pass are kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap tap = mTap;
        com.alvatec.farmuser.data.viewmodel.message.SystemMsgViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<String> live0 = null;
        String value0 = null;
        // 0x6 covers flags 1 and 2. For example, typing triggers onChange, then setValue, then
        // onFieldChange sets 0x4, and this block copies the value back into editText.
        if ((dirtyFlags & 0x6L) != 0) {
            // viewModel.getContent
            if (viewModel != null) {
                live0 = viewModel.getContent();
            }
            // Called even with a null LiveData, which drops the observation of a previous view
            // model's content.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, value0);
        }
        // 0x8 is set only by invalidateAll, so a new Tap or view model does not reinstall the
        // listeners.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btSend.setOnClickListener(mCallback1);
            // Only the after-change callback is set, so the view model is written once per edit.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, editTextandroidTextAttrChanged);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap tap = mTap;
                if ((tap) != (null)) {
                    tap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tap
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.getContent
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Holds the message tab views and runs a Tap when one of its three rows is clicked: the mission
 * row runs missionTap, the alarm row alarmTap and the notice row systemTap. Each Tap setter stores
 * the value, sets a dirty bit, notifies the property and schedules a rebind. executeBindings acts
 * only on the full-invalidation bit, which attaches the three listeners once. Each click then
 * reads the current Tap, so a new Tap takes effect without touching the views.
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
 * Binding of fragment_home_message, the Message tab: farming-task, alarm and farm-notice rows (with their unread badges), each running its tap.
 */
public class FragmentHomeMessageBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    /**
     * The top bar is found by its id at slot 4. The three rows come from their binding tags at
     * slots 1 to 3.
     */
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIMoreItemView itemMission;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIMoreItemView itemAlarm;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIMoreItemView itemNotice;

    /**
     * Each Tap is read only when its row is clicked; a null Tap makes that click do nothing.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mMissionTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mAlarmTap;
    /**
     * Run by the notice row, itemNotice.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSystemTap;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.message.MessageViewModel mViewModel;

    @Nullable
    public com.alvatec.farmuser.data.Tap getMissionTap() {
        return mMissionTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getAlarmTap() {
        return mAlarmTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getSystemTap() {
        return mSystemTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.message.MessageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * DataBindingUtil inflates fragment_home_message and returns this binding for it.
     */
    @NonNull
    public static FragmentHomeMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_message, root, attachToRoot);
    }

    /**
     * Returns the binding already attached to the view if one exists; otherwise it binds the view,
     * which must be this layout's root.
     */
    public static FragmentHomeMessageBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }


    /**
     * No included layouts, so mapping never looks into a nested binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 4);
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

    public FragmentHomeMessageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the three rows and the top bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentHomeMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0);
        this.topBar = (com.qmuiteam.qmui.widget.QMUITopBar) bindings[4];
        this.itemMission = (com.alvatec.farmuser.widget.NBIMoreItemView) bindings[1];
        this.itemAlarm = (com.alvatec.farmuser.widget.NBIMoreItemView) bindings[2];
        this.itemNotice = (com.alvatec.farmuser.widget.NBIMoreItemView) bindings[3];
        // Drops the tags that located these rows during mapping.
        this.itemMission.setTag(null);
        this.itemAlarm.setTag(null);
        this.itemNotice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the only bit executeBindings tests, and it attaches the three listeners.
                mDirtyFlags = 0x10L;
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
        // Each id matches the one its setter passes to notifyPropertyChanged. The view model has
        // no id here, so it is set only by calling setViewModel directly. An unmatched id returns
        // false.
        if (55 == variableId) {
            setMissionTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (4 == variableId) {
            setAlarmTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (104 == variableId) {
            setSystemTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is not tested by executeBindings, because the click handler reads mMissionTap
     * directly. The bit only keeps hasPendingBindings true until the next pass; the alarm and
     * system setters behave the same way.
     */
    public void setMissionTap(@Nullable com.alvatec.farmuser.data.Tap missionTap) {
        this.mMissionTap = missionTap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    public void setAlarmTap(@Nullable com.alvatec.farmuser.data.Tap alarmTap) {
        this.mAlarmTap = alarmTap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setSystemTap(@Nullable com.alvatec.farmuser.data.Tap systemTap) {
        this.mSystemTap = systemTap;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.message.MessageViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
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
            // The bits are taken and cleared inside the lock. A setter called during the pass then
            // leaves its bit for the next one.
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap missionTap = mMissionTap;
        com.alvatec.farmuser.data.Tap alarmTap = mAlarmTap;
        com.alvatec.farmuser.data.Tap systemTap = mSystemTap;
        com.alvatec.farmuser.data.viewmodel.message.MessageViewModel viewModel = mViewModel;
        // The listeners are attached only on a full invalidation. Later Tap changes take effect
        // through the click handler, not here.
        if ((dirtyFlags & 0x10L) != 0) {
            this.itemMission.setOnClickListener(mCallback1);
            this.itemAlarm.setOnClickListener(mCallback2);
            this.itemNotice.setOnClickListener(mCallback3);
        }
    }
    /**
     * Runs the Tap chosen by sourceId; a null Tap or an id outside 1 to 3 ignores the click.
     */
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap missionTap = mMissionTap;
                if ((missionTap) != (null)) {
                    missionTap.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap alarmTap = mAlarmTap;
                if ((alarmTap) != (null)) {
                    alarmTap.onTap();
                }
                break;
            }
            case 3: {
                com.alvatec.farmuser.data.Tap systemTap = mSystemTap;
                if ((systemTap) != (null)) {
                    systemTap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): missionTap
        flag 1 (0x2L): alarmTap
        flag 2 (0x4L): systemTap
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}

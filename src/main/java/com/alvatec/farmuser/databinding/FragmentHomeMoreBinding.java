/*
 * Shows the nickname and farm name of a MoreViewModel's User and a label followed by its plan
 * total. It runs one of eight Tap actions when a row is clicked. The view model's two LiveData
 * values are watched through local field slots 0 and 1. A change calls onFieldChange, which sets
 * bit 0x200 or 0x400, and the next executeBindings reads the values again and updates the matching
 * TextViews. Tap setters only mark bits; each click reads the current Tap through listeners
 * numbered 1 to 8, which are attached once on a full invalidation. LiveData changes reach this
 * binding only while a lifecycle owner has been set on it.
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
 * Binding of fragment_home_more, the More tab: the user and farm, the count of the tasks of today, and one row per screen it leads to (warehouse, harvest, staff, machines, cameras, devices, quick add, settings), each running its tap.
 */
public class FragmentHomeMoreBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    /**
     * The top bar is found by its id at slot 12. Slots 1 to 11 come from binding tags: rows 1 to
     * 8, then the nickname, the farm name and the plan count.
     */
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.TextView nickname;
    @NonNull
    public final android.widget.TextView farmName;
    @NonNull
    public final android.widget.TextView planCount;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIMoreItemView itemRepository;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIMoreItemView itemHarvest;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIMoreItemView itemStaff;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIMoreItemView itemMachine;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIMoreItemView itemVideo;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIMoreItemView itemDevice;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIMoreItemView itemAddBtns;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIMoreItemView itemSetting;

    /**
     * Each Tap is read only when its row is clicked, and a null Tap makes that click do nothing.
     * The rows run, in order: repository, harvest, member, machine, video, device, add and info.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mRepositoryTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mHarvestTap;
    /**
     * Run by the staff row, itemStaff.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mMemberTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mMachineTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mVideoTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mDeviceTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mAddTap;
    /**
     * Run by the setting row, itemSetting.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mInfoTap;
    /**
     * Supplies the user and plan-total LiveData. While it is null, the nickname and farm name are
     * set to null text and the plan count is left unchanged.
     */
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.home.MoreViewModel mViewModel;

    @Nullable
    public com.alvatec.farmuser.data.Tap getRepositoryTap() {
        return mRepositoryTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getHarvestTap() {
        return mHarvestTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getMemberTap() {
        return mMemberTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getMachineTap() {
        return mMachineTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getVideoTap() {
        return mVideoTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getDeviceTap() {
        return mDeviceTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getAddTap() {
        return mAddTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getInfoTap() {
        return mInfoTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.home.MoreViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * DataBindingUtil inflates fragment_home_more and returns this binding for it.
     */
    @NonNull
    public static FragmentHomeMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_more, root, attachToRoot);
    }

    /**
     * Returns the binding already attached to the view if one exists; otherwise it binds the view,
     * which must be this layout's root.
     */
    public static FragmentHomeMoreBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }


    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the top bar is found by id; every other view comes from its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 12);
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
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public FragmentHomeMoreBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root, the eight rows, the three text views and the top bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentHomeMoreBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, one per LiveData: 0 holds the user and 1 the plan total. These
        // are the numbers used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        this.topBar = (com.qmuiteam.qmui.widget.QMUITopBar) bindings[12];
        this.nickname = (android.widget.TextView) bindings[9];
        this.farmName = (android.widget.TextView) bindings[10];
        this.planCount = (android.widget.TextView) bindings[11];
        this.itemRepository = (com.alvatec.farmuser.widget.NBIMoreItemView) bindings[1];
        this.itemHarvest = (com.alvatec.farmuser.widget.NBIMoreItemView) bindings[2];
        this.itemStaff = (com.alvatec.farmuser.widget.NBIMoreItemView) bindings[3];
        this.itemMachine = (com.alvatec.farmuser.widget.NBIMoreItemView) bindings[4];
        this.itemVideo = (com.alvatec.farmuser.widget.NBIMoreItemView) bindings[5];
        this.itemDevice = (com.alvatec.farmuser.widget.NBIMoreItemView) bindings[6];
        this.itemAddBtns = (com.alvatec.farmuser.widget.NBIMoreItemView) bindings[7];
        this.itemSetting = (com.alvatec.farmuser.widget.NBIMoreItemView) bindings[8];
        // Drops the tags that located these views during mapping.
        this.itemRepository.setTag(null);
        this.itemHarvest.setTag(null);
        this.itemStaff.setTag(null);
        this.itemMachine.setTag(null);
        this.itemVideo.setTag(null);
        this.itemDevice.setTag(null);
        this.itemAddBtns.setTag(null);
        this.itemSetting.setTag(null);
        this.nickname.setTag(null);
        this.farmName.setTag(null);
        this.planCount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        mCallback4 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 4);
        mCallback5 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 5);
        mCallback6 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 6);
        mCallback7 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 7);
        mCallback8 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 8);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0xfff sets all twelve bits of the flag map. The first pass therefore reads both
                // LiveData values, fills the three text views and attaches the listeners.
                mDirtyFlags = 0xfffL;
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
        // Each id matches the one its setter passes to notifyPropertyChanged. An unmatched id
        // returns false and changes nothing. A value of the wrong type throws a
        // ClassCastException.
        if (67 == variableId) {
            setRepositoryTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (39 == variableId) {
            setHarvestTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (51 == variableId) {
            setMemberTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (49 == variableId) {
            setMachineTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (112 == variableId) {
            setVideoTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (3 == variableId) {
            setAddTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (43 == variableId) {
            setInfoTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Tap bits 0x1 to 0x80 are not tested by executeBindings. They keep hasPendingBindings true
     * until the next pass, and the click handler reads each Tap field itself.
     */
    public void setRepositoryTap(@Nullable com.alvatec.farmuser.data.Tap repositoryTap) {
        this.mRepositoryTap = repositoryTap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    public void setHarvestTap(@Nullable com.alvatec.farmuser.data.Tap harvestTap) {
        this.mHarvestTap = harvestTap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    public void setMemberTap(@Nullable com.alvatec.farmuser.data.Tap memberTap) {
        this.mMemberTap = memberTap;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    public void setMachineTap(@Nullable com.alvatec.farmuser.data.Tap machineTap) {
        this.mMachineTap = machineTap;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    public void setVideoTap(@Nullable com.alvatec.farmuser.data.Tap videoTap) {
        this.mVideoTap = videoTap;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }

    public void setDeviceTap(@Nullable com.alvatec.farmuser.data.Tap deviceTap) {
        this.mDeviceTap = deviceTap;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        super.requestRebind();
    }

    public void setAddTap(@Nullable com.alvatec.farmuser.data.Tap addTap) {
        this.mAddTap = addTap;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setInfoTap(@Nullable com.alvatec.farmuser.data.Tap infoTap) {
        this.mInfoTap = infoTap;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    /**
     * Bit 0x100 is part of the 0x700, 0x300 and 0x500 masks. A new view model therefore
     * re-registers both LiveData observers and refreshes all three text views on the next pass.
     */
    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.home.MoreViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a watched LiveData changes: slot 0 (user) sets 0x200 and slot 1 (plan total)
        // sets 0x400. Returning true makes the base class request a rebind; any other slot returns
        // false and nothing is scheduled.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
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
            // The bits are taken and cleared inside the lock, and the pass works on the copy. A
            // change arriving during the pass leaves its bit for the next one.
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap repositoryTap = mRepositoryTap;
        com.alvatec.farmuser.data.Tap harvestTap = mHarvestTap;
        com.alvatec.farmuser.data.Tap memberTap = mMemberTap;
        com.alvatec.farmuser.data.Tap machineTap = mMachineTap;
        com.alvatec.farmuser.data.Tap videoTap = mVideoTap;
        com.alvatec.farmuser.data.Tap deviceTap = mDeviceTap;
        com.alvatec.farmuser.data.Tap addTap = mAddTap;
        com.alvatec.farmuser.data.Tap infoTap = mInfoTap;
        com.alvatec.farmuser.data.viewmodel.home.MoreViewModel viewModel = mViewModel;
        // These stay null when the view model is absent, and the updates below treat null as no
        // data.
        androidx.lifecycle.LiveData<com.alvatec.farmuser.data.User> live0 = null;
        com.alvatec.farmuser.data.User value0 = null;
        androidx.lifecycle.LiveData<Integer> live1 = null;
        Integer value1 = null;
        // A change to the view model, the user or the plan total reads both LiveData values again,
        // since both locals feed the branches below. Example: only the plan total changes, so
        // dirty is 0x400. 0x400 & 0x700 is non-zero, so both values are read, and then only the
        // 0x500 branch writes a view.
        if ((dirtyFlags & 0x700L) != 0) {
            // viewModel.getUser
            if (viewModel != null) {
                live0 = viewModel.getUser();
            }
            // Passing a different LiveData, or null, replaces whatever slot 0 watched before, so
            // the old LiveData no longer reaches this binding. Slot 1 below works the same way.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                // getValue returns null while the LiveData holds no value, and the branch below
                // then clears both texts.
                value0 = live0.getValue();
            }
            // viewModel.getPlanTotal
            if (viewModel != null) {
                live1 = viewModel.getPlanTotal();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
        }
        // Runs on bit 0x100 or 0x200. With a null user, both the nickname and the farm name are
        // set to null text.
        if ((dirtyFlags & 0x300L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, value0 != null ? value0.getNickname() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.farmName, value0 != null ? value0.getFarm_name() : null);
        }
        // Runs on bit 0x100 or 0x400. Example: a total of 3 shows the board_title_mission_today
        // string, a colon, a space and 3. A null total, including one caused by a missing view
        // model, skips the call, so the text from the previous pass stays.
        if ((dirtyFlags & 0x500L) != 0) {
            if (value1 != null) this.planCount.setText(this.planCount.getResources().getString(com.alvatec.farmuser.donglee.R.string.board_title_mission_today) + ": " + value1);
        }
        // The listeners are attached only on a full invalidation. Later Tap changes take effect
        // through the click handler.
        if ((dirtyFlags & 0x800L) != 0) {
            this.itemRepository.setOnClickListener(mCallback1);
            this.itemHarvest.setOnClickListener(mCallback2);
            this.itemStaff.setOnClickListener(mCallback3);
            this.itemMachine.setOnClickListener(mCallback4);
            this.itemVideo.setOnClickListener(mCallback5);
            this.itemDevice.setOnClickListener(mCallback6);
            this.itemAddBtns.setOnClickListener(mCallback7);
            this.itemSetting.setOnClickListener(mCallback8);
        }
    }
    /**
     * Picks the Tap by listener number at the moment of the click. A null Tap or an unknown number
     * ignores the click. Number 7 (the quick-add row) runs addTap and number 8 (the setting row)
     * runs infoTap.
     */
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap repositoryTap = mRepositoryTap;
                if ((repositoryTap) != (null)) {
                    repositoryTap.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap harvestTap = mHarvestTap;
                if ((harvestTap) != (null)) {
                    harvestTap.onTap();
                }
                break;
            }
            case 3: {
                com.alvatec.farmuser.data.Tap memberTap = mMemberTap;
                if ((memberTap) != (null)) {
                    memberTap.onTap();
                }
                break;
            }
            case 4: {
                com.alvatec.farmuser.data.Tap machineTap = mMachineTap;
                if ((machineTap) != (null)) {
                    machineTap.onTap();
                }
                break;
            }
            case 5: {
                com.alvatec.farmuser.data.Tap videoTap = mVideoTap;
                if ((videoTap) != (null)) {
                    videoTap.onTap();
                }
                break;
            }
            case 6: {
                com.alvatec.farmuser.data.Tap deviceTap = mDeviceTap;
                if ((deviceTap) != (null)) {
                    deviceTap.onTap();
                }
                break;
            }
            case 7: {
                com.alvatec.farmuser.data.Tap addTap = mAddTap;
                if ((addTap) != (null)) {
                    addTap.onTap();
                }
                break;
            }
            case 8: {
                com.alvatec.farmuser.data.Tap infoTap = mInfoTap;
                if ((infoTap) != (null)) {
                    infoTap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): repositoryTap
        flag 1 (0x2L): harvestTap
        flag 2 (0x4L): memberTap
        flag 3 (0x8L): machineTap
        flag 4 (0x10L): videoTap
        flag 5 (0x20L): deviceTap
        flag 6 (0x40L): addTap
        flag 7 (0x80L): infoTap
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): viewModel.getUser
        flag 10 (0x400L): viewModel.getPlanTotal
        flag 11 (0x800L): null
    flag mapping end*/
}

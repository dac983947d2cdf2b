/*
 * Binds the machine-selection screen to a SelectMachineViewModel and two Tap callbacks. The view
 * model provides read-only LiveData for a tips string and a hide flag, and both feed tipsText.
 * Setters and LiveData observers set bits in mDirtyFlags and request a rebind, and executeBindings
 * re-reads only what those bits cover. Two image buttons route clicks through one callback: source
 * id 1 runs tap and 2 runs selectTap.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.ui.listener.ItemClickListener;
import com.alvatec.farmuser.donglee.R;

public class SelectMachineBinding extends FragmentSelectMachineBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Indices 4 to 7 of the 8-entry bindings array are found by resource id. Indices 1 to 3
        // are the three views whose tags are cleared below, and index 0 is the root layout.
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.toolbar_line, 5);
        sViewsWithIds.put(R.id.constraintLayout, 6);
        sViewsWithIds.put(R.id.list, 7);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener1;
    @Nullable
    private final android.view.View.OnClickListener clickListener2;

    public SelectMachineBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SelectMachineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData observer slots: 0 for tips and 1 for hide, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.imageButton1.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageButton2.setTag(null);
        this.tipsText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener1 = new ItemClickListener(this, 1);
        clickListener2 = new ItemClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone drives a full pass because it is in every mask executeBindings tests
                // (0x27, 0x25, 0x26 and 0x20).
                mDirtyFlags = 0x20L;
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
        // Accepts ids 56, 9 and 100; any other id returns false and changes nothing.
        if (56 == variableId) {
            setViewModel((com.alvatec.farmuser.data.viewmodel.mission.SelectMachineViewModel) variable);
        }
        else if (9 == variableId) {
            setTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (100 == variableId) {
            setSelectTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTap(@Nullable com.alvatec.farmuser.data.Tap Tap) {
        this.tap = Tap;
        synchronized(this) {
            // No mask in executeBindings includes 0x8 or 0x10, so tap and selectTap changes update
            // no view; the click handler reads them when clicked.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.mission.SelectMachineViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0x25 and 0x26, so a new view model re-reads tips and hide and moves
            // both observers onto its LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setSelectTap(@Nullable com.alvatec.farmuser.data.Tap SelectTap) {
        this.selectTap = SelectTap;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts are to LiveData rather than MutableLiveData, matching the view model getters,
        // and there is no inverse listener in this binding.
        switch (localFieldId) {
            case 0 :
                return onChangeTips((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHide((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTips(androidx.lifecycle.LiveData<java.lang.String> Tips, int fieldId) {
        // fieldId 0 marks a value change. Returning true schedules a rebind limited to mask 0x25,
        // the tips text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHide(androidx.lifecycle.LiveData<java.lang.Boolean> Hide, int fieldId) {
        // Same pattern for hide, under bit 0x2 and mask 0x26.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are snapshotted and cleared under the lock, so updates during the pass set new
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTipsGetValue = null;
        java.lang.Boolean viewModelHideGetValue = null;
        com.alvatec.farmuser.data.viewmodel.mission.SelectMachineViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTips = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHide = null;

        // 0x27 = 0x20 | 0x4 | 0x2 | 0x1: a full pass, a new view model, or a change to tips or
        // hide.
        if ((dirtyFlags & 0x27L) != 0) {


            if ((dirtyFlags & 0x25L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tips
                        viewModelTips = viewModel.getTips();
                    }
                    // Registering a null LiveData drops slot 0's previous observer, so with a null
                    // view model the old tips stops reaching this binding.
                    updateLiveDataRegistration(0, viewModelTips);


                    if (viewModelTips != null) {
                        // read viewModel.tips.getValue()
                        viewModelTipsGetValue = viewModelTips.getValue();
                    }
            }
            if ((dirtyFlags & 0x26L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hide
                        viewModelHide = viewModel.getHide();
                    }
                    // Slot 1 is hide, and onFieldChange case 1 receives its changes.
                    updateLiveDataRegistration(1, viewModelHide);


                    if (viewModelHide != null) {
                        // read viewModel.hide.getValue()
                        viewModelHideGetValue = viewModelHide.getValue();
                    }
            }
        }

        // Click listeners are attached only on a full pass; they are final and read the Taps at
        // click time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.imageButton1.setOnClickListener(clickListener1);
            this.imageButton2.setOnClickListener(clickListener2);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // tipsText takes its text from tips under mask 0x25.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipsText, viewModelTipsGetValue);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            // Under mask 0x26, the hide Boolean, possibly null, is passed to ViewbindingKt.hide
            // for tipsText.
            com.alvatec.farmuser.data.ViewbindingKt.hide(this.tipsText, viewModelHideGetValue, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View view) {
        // selectTap != null
        boolean selectTapJavaLangObjectNull = false;
        // tap != null
        boolean tapJavaLangObjectNull = false;
        // selectTap
        com.alvatec.farmuser.data.Tap selectTap = null;
        // tap
        com.alvatec.farmuser.data.Tap tap = null;
        // Source id 1 runs tap and 2 runs selectTap; a null target or any other id makes the click
        // do nothing.
        switch(sourceId) {
            case 1: {
                tap = this.tap;
                tapJavaLangObjectNull = (tap) != (null);
                if (tapJavaLangObjectNull) {
                    tap.onTap();
                }
                break;
            }
            case 2: {
                selectTap = this.selectTap;
                selectTapJavaLangObjectNull = (selectTap) != (null);
                if (selectTapJavaLangObjectNull) {
                    selectTap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tips
        flag 1 (0x2L): viewModel.hide
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): tap
        flag 4 (0x10L): selectTap
        flag 5 (0x20L): null
    flag mapping end*/
}

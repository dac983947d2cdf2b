/*
 * Binds the farming-type screen's views to a FarmingTypeViewModel and three Tap callbacks, keeping
 * one bit per input in mDirtyFlags. Setters and LiveData change callbacks set bits and request a
 * rebind. executeBindings then takes and clears those bits under a lock, re-reads only the
 * LiveData its bits cover, and pushes the values into the views. The name field is two-way: edits
 * flow back through inverseListener into viewModel.name. All four buttons share one click
 * callback, which dispatches on the source id each ItemClickListener was built with.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.ui.listener.ItemClickListener;
import com.alvatec.farmuser.donglee.R;

/**
 * Implements ItemClickCallback so that every ItemClickListener created in the constructor calls
 * back into _internalCallbackOnItemClick with its own source id.
 */
public class FarmingTypeBinding extends FragmentFarmingTypeBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by resource id; the value is their index in the
     * bindings array, here index 8 for the toolbar line.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar_line, 8);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener3;
    @Nullable
    private final android.view.View.OnClickListener clickListener1;
    @Nullable
    private final android.view.View.OnClickListener clickListener4;
    @Nullable
    private final android.view.View.OnClickListener clickListener2;

    public FarmingTypeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-entry array, indices 0 to 8. Index 0 is the root layout, indices 1
        // to 7 are the views whose tags are cleared below, and index 8 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FarmingTypeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 given to the base class is the number of LiveData observer slots, matching local
        // field ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag on each bound view once mapBindings has located it.
        this.nameEdit.setTag(null);
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.recyclerView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.button4.setTag(null);
        this.button3.setTag(null);
        this.titleText.setTag(null);
        // Tags root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        clickListener3 = new ItemClickListener(this, 3);
        clickListener1 = new ItemClickListener(this, 1);
        clickListener4 = new ItemClickListener(this, 4);
        clickListener2 = new ItemClickListener(this, 2);
        // Runs after the listeners exist, because the first full pass attaches them to the
        // buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x100 forces a full pass, since every mask tested in
                // executeBindings (0x111, 0x112, 0x114, 0x118 and 0x100) includes that bit.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings zeroes the field, including the
            // Tap bits that executeBindings never tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the variable ids this layout declares. Any other id changes nothing and
        // returns false, so the caller knows the variable is not handled here.
        if (56 == variableId) {
            setViewModel((com.alvatec.farmuser.data.viewmodel.mission.FarmingTypeViewModel) variable);
        }
        else if (101 == variableId) {
            setConfirmTap((com.alvatec.farmuser.data.Tap) variable);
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
        // The Tap is read only when a click arrives, so a new value applies from the next click
        // on. Bit 0x40 is outside every mask executeBindings tests.
        this.tap = Tap;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.mission.FarmingTypeViewModel ViewModel) {
        // Bit 0x10 is in all four LiveData masks, so swapping the view model re-reads every
        // LiveData from the new model and moves the observers onto it.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setSelectTap(@Nullable com.alvatec.farmuser.data.Tap SelectTap) {
        this.selectTap = SelectTap;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setConfirmTap(@Nullable com.alvatec.farmuser.data.Tap ConfirmTap) {
        this.confirmTap = ConfirmTap;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // showMulSubmit, 1 name, 2 showAdd, 3 select. The casts rely on that pairing, and unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeShowMulSubmit((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeShowAdd((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSelect((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowMulSubmit(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowMulSubmit, int fieldId) {
        // For a LiveData observer, fieldId 0 signals a value change. Setting the bit and returning
        // true schedules a rebind that touches only the views under mask 0x111.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(androidx.lifecycle.MutableLiveData<java.lang.String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowAdd(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowAdd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelect(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Select, int fieldId) {
        if (fieldId == 0) {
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
            // Taking and zeroing the flags under the setters' lock means a change arriving during
            // this pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowMulSubmit = null;
        java.lang.Boolean viewModelShowMulSubmitGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        java.lang.String viewModelNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowAdd = null;
        java.lang.Boolean viewModelShowAddGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSelect = null;
        java.lang.Boolean viewModelSelectValue = null;
        // The whole pass works from one local read of the view model field.
        com.alvatec.farmuser.data.viewmodel.mission.FarmingTypeViewModel viewModel = this.viewModel;
        java.lang.String titleTextJavaLangStringRstring = null;

        // 0x11f = 0x100 | 0x10 | 0x8 | 0x4 | 0x2 | 0x1: a full pass, a new view model, or a change
        // to any of the four LiveData.
        if ((dirtyFlags & 0x11fL) != 0) {


            // Example: 0x111 = 0x100 | 0x10 | 0x1, so showMulSubmit is re-read on a full pass, a
            // view model swap or its own change, but not when only name (0x2) changed.
            if ((dirtyFlags & 0x111L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showMulSubmit
                        viewModelShowMulSubmit = viewModel.getShowMulSubmit();
                    }
                    // Registration runs even with a null LiveData, which drops the observer on a
                    // previous model's LiveData; onFieldChange case 0 then receives later changes.
                    updateLiveDataRegistration(0, viewModelShowMulSubmit);


                    if (viewModelShowMulSubmit != null) {
                        // read viewModel.showMulSubmit.getValue()
                        viewModelShowMulSubmitGetValue = viewModelShowMulSubmit.getValue();
                    }
            }
            if ((dirtyFlags & 0x112L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                    updateLiveDataRegistration(1, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.getValue()
                        viewModelNameGetValue = viewModelName.getValue();
                    }
            }
            if ((dirtyFlags & 0x114L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showAdd
                        viewModelShowAdd = viewModel.getShowAdd();
                    }
                    updateLiveDataRegistration(2, viewModelShowAdd);


                    if (viewModelShowAdd != null) {
                        // read viewModel.showAdd.getValue()
                        viewModelShowAddGetValue = viewModelShowAdd.getValue();
                    }
            }
            if ((dirtyFlags & 0x118L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.select
                        viewModelSelect = viewModel.getSelect();
                    }
                    updateLiveDataRegistration(3, viewModelSelect);


                    if (viewModelSelect != null) {
                        // read viewModel.select.getValue()
                        viewModelSelectValue = viewModelSelect.getValue();
                    }
                // read safeUnbox(viewModel.select.getValue())
                boolean viewModelSelectValueBoolean = false;
                // safeUnbox turns a null select value into false, so a missing view model or unset
                // LiveData takes the false branches.
                viewModelSelectValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectValue);
                if((dirtyFlags & 0x118L) != 0) {
                    if(viewModelSelectValueBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read safeUnbox(viewModel.select.getValue()) ? @string/mission_page_title_select_farming_type : @string/mission_page_title_create_farming_type
                    titleTextJavaLangStringRstring = null;
                    // Example: select true gives mission_page_title_select_farming_type; false or
                    // null gives mission_page_title_create_farming_type.
                    titleTextJavaLangStringRstring = titleText.getResources().getString(((viewModelSelectValueBoolean) ? (R.string.mission_page_title_select_farming_type) : (R.string.mission_page_title_create_farming_type)));
            }
        }

        if ((dirtyFlags & 0x112L) != 0) {

            // Runs on a name change, a view model swap or a full pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Only a full pass (bit 0x100) attaches the inverse listener and the four click
            // listeners. They are final fields that read the current view model and Taps when an
            // event fires, so they never need reattaching.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
            , inverseListener);
            this.button1.setOnClickListener(clickListener1);
            this.button2.setOnClickListener(clickListener2);
            this.button4.setOnClickListener(clickListener4);
            this.button3.setOnClickListener(clickListener3);
        }
        if ((dirtyFlags & 0x118L) != 0) {

            // These three calls and the title all use the raw select Boolean, which may be null,
            // so nameEdit, recyclerView, button4 and titleText change together under mask 0x118.
            // recyclerView goes through show, while the other two go through hide.
            com.alvatec.farmuser.data.ViewbindingKt.hide(this.nameEdit, viewModelSelectValue, null);
            com.alvatec.farmuser.data.ViewbindingKt.show(this.recyclerView, viewModelSelectValue, null);
            com.alvatec.farmuser.data.ViewbindingKt.hide(this.button4, viewModelSelectValue, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextJavaLangStringRstring);
        }
        if ((dirtyFlags & 0x114L) != 0) {

            // button2 follows showAdd, and button3 below follows showMulSubmit, each only under
            // its own mask.
            com.alvatec.farmuser.data.ViewbindingKt.show(this.button2, viewModelShowAddGetValue, null);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            com.alvatec.farmuser.data.ViewbindingKt.show(this.button3, viewModelShowMulSubmitGetValue, null);
        }
    }
    // inverse binding event handlers
    private androidx.databinding.InverseBindingListener inverseListener = new androidx.databinding.InverseBindingListener(){
        // Runs when nameEdit's text changes and copies the text into viewModel.name. The write is
        // skipped when the view model or its name LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.name.getValue()
                //         is viewModel.name.setValue((java.lang.String) text)
                java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEdit);
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.name
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
                // viewModel.name != null
                boolean viewModelNameJavaLangObjectNull = false;
                // viewModel
                com.alvatec.farmuser.data.viewmodel.mission.FarmingTypeViewModel viewModel = FarmingTypeBinding.this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelName = viewModel.getName();
                    viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                    if (viewModelNameJavaLangObjectNull) {
                        // setValue triggers onChangeName (bit 0x2), which schedules a rebind of
                        // nameEdit.
                        viewModelName.setValue(((java.lang.String) (text)));
                    }
                }
        }
    };
    /**
     * Entry point for all four ItemClickListeners. sourceId picks the callback, and a null target
     * makes the click do nothing.
     */
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View view) {
        // tap != null
        boolean tapJavaLangObjectNull = false;
        // tap
        com.alvatec.farmuser.data.Tap tap = null;
        switch(sourceId) {
            // Source 1 is button1 and runs tap.
            case 1: {
                tap = this.tap;
                tapJavaLangObjectNull = (tap) != (null);
                if (tapJavaLangObjectNull) {
                    tap.onTap();
                }
                break;
            }
            // Source 2 is button2 and calls switchToAdd on the view model.
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                com.alvatec.farmuser.data.viewmodel.mission.FarmingTypeViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.switchToAdd();
                }
                break;
            }
            // Source 3 is button3 and runs confirmTap.
            case 3: {
                tap = this.confirmTap;
                tapJavaLangObjectNull = (tap) != (null);
                if (tapJavaLangObjectNull) {
                    tap.onTap();
                }
                break;
            }
            // Source 4 is button4 and runs selectTap.
            case 4: {
                tap = this.selectTap;
                tapJavaLangObjectNull = (tap) != (null);
                if (tapJavaLangObjectNull) {
                    tap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showMulSubmit
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.showAdd
        flag 3 (0x8L): viewModel.select
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): confirmTap
        flag 6 (0x40L): tap
        flag 7 (0x80L): selectTap
        flag 8 (0x100L): null
        flag 9 (0x200L): !safeUnbox(viewModel.select.getValue())
        flag 10 (0x400L): safeUnbox(viewModel.select.getValue())
    flag mapping end*/
}

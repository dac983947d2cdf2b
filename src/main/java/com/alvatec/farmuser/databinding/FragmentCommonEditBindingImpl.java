/*
 * Drives the one-field editor from a CommonEditViewModel, whose eight LiveData supply the title,
 * tips text, hint, length limit, content text and code text, and decide whether the code field and
 * the submit button are visible. Each setter or LiveData change sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings takes the bits, re-reads all eight values when any view-model
 * bit is set, and writes only the views whose bits are set. Edits to the two EditTexts flow back
 * through inverse listeners. A submit click goes through ItemClickListener to
 * _internalCallbackOnItemClick, which calls the current Tap.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.donglee.R;

/**
 * Binds fragment_common_edit for FragmentCommonEditBinding (created by the app's DataBinderMapperImpl).
 */
public class FragmentCommonEditBindingImpl extends FragmentCommonEditBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The map stays empty because every view, the top bar included, carries a binding tag, so
        // all of them are found by tag into slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    private final androidx.databinding.InverseBindingListener editContentandroidTextAttrChanged;
    private final androidx.databinding.InverseBindingListener editCodeandroidTextAttrChanged;

    public FragmentCommonEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: 0 root layout, 1 submit button, 2 top bar, 3 tips text, 4 content field, 5 code
        // field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCommonEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 local field slots, one for each LiveData registration in executeBindings; the casts
        // follow the slot order of the bindings array, not the order of the parameters.
        super(bindingComponent, root, 8
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1]
            );
        this.btnSubmit.setTag(null);
        this.topBar.setTag(null);
        this.tipsText.setTag(null);
        this.editContent.setTag(null);
        this.editCode.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        editContentandroidTextAttrChanged = () -> {
            // viewModel.getContent.setValue(editContent text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editContent);
            // Pushes typed text into getContent, and drops it when there is no view model or the
            // LiveData is null; the write sets bit 0x40, and the adapter skips the rebind's
            // setText because the text is unchanged.
            com.alvatec.farmuser.data.viewmodel.common.CommonEditViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getContent() != null) {
                viewModel.getContent().setValue(text);
            }
        };
        editCodeandroidTextAttrChanged = () -> {
            // viewModel.getCode.setValue(editCode text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editCode);
            // The same round trip for the code field, through getCode and bit 0x80.
            com.alvatec.farmuser.data.viewmodel.common.CommonEditViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getCode() != null) {
                viewModel.getCode().setValue(text);
            }
        };
        // Runs after the listeners exist, because the first pass attaches them through bit 0x400.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7ff sets bits 0 to 10, every bit in the flag mapping.
                mDirtyFlags = 0x7ffL;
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
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setTap(@Nullable com.alvatec.farmuser.data.Tap tap) {
        this.mTap = tap;
        synchronized(this) {
            // Bit 0x1 feeds no mask in executeBindings because the Tap is read at click time, so
            // this only records the change and schedules a pass that writes nothing.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.common.CommonEditViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x2 is in every view mask from 0x6 to 0x202 and in 0x3fe, so a new view model
            // re-reads all eight LiveData and rewrites every bound view property.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 7 follow the updateLiveDataRegistration order in executeBindings and map to
        // bits 0x4 to 0x200, one shift per slot; for example slot 3, the length filter, sets 0x20.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 2 :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 3 :
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 4 :
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 5 :
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            case 6 :
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            case 7 :
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits together under the lock means a change flagged during the
        // pass starts another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvatec.farmuser.data.Tap tap = mTap;
        com.alvatec.farmuser.data.viewmodel.common.CommonEditViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<Integer> live0 = null;
        Integer value0 = null;
        androidx.lifecycle.LiveData<Integer> live1 = null;
        Integer value1 = null;
        androidx.lifecycle.LiveData<Integer> live2 = null;
        Integer value2 = null;
        androidx.lifecycle.LiveData<Integer> live3 = null;
        Integer value3 = null;
        androidx.lifecycle.LiveData<String> live4 = null;
        String value4 = null;
        androidx.lifecycle.LiveData<String> live5 = null;
        String value5 = null;
        androidx.lifecycle.LiveData<Boolean> live6 = null;
        Boolean value6 = null;
        androidx.lifecycle.LiveData<Boolean> live7 = null;
        Boolean value7 = null;
        // 0x3fe is bits 1 to 9: a new view model or any LiveData change re-reads and re-registers
        // all eight values, not only the one that changed.
        if ((dirtyFlags & 0x3feL) != 0) {
            // viewModel.getTitle
            if (viewModel != null) {
                live0 = viewModel.getTitle();
            }
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
            // viewModel.getTips
            if (viewModel != null) {
                live1 = viewModel.getTips();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
            // viewModel.getHint
            if (viewModel != null) {
                live2 = viewModel.getHint();
            }
            updateLiveDataRegistration(2, live2);
            if (live2 != null) {
                value2 = live2.getValue();
            }
            // viewModel.getFilter
            if (viewModel != null) {
                live3 = viewModel.getFilter();
            }
            updateLiveDataRegistration(3, live3);
            if (live3 != null) {
                value3 = live3.getValue();
            }
            // viewModel.getContent
            if (viewModel != null) {
                live4 = viewModel.getContent();
            }
            updateLiveDataRegistration(4, live4);
            if (live4 != null) {
                value4 = live4.getValue();
            }
            // viewModel.getCode
            if (viewModel != null) {
                live5 = viewModel.getCode();
            }
            updateLiveDataRegistration(5, live5);
            if (live5 != null) {
                value5 = live5.getValue();
            }
            // viewModel.getShowCode
            if (viewModel != null) {
                live6 = viewModel.getShowCode();
            }
            updateLiveDataRegistration(6, live6);
            if (live6 != null) {
                value6 = live6.getValue();
            }
            // viewModel.getShowBottomSubmit
            if (viewModel != null) {
                live7 = viewModel.getShowBottomSubmit();
            }
            updateLiveDataRegistration(7, live7);
            if (live7 != null) {
                value7 = live7.getValue();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Null values are skipped, so an unset title, tips text or hint leaves whatever the
            // view already shows; the Integer is unboxed to an int for setTitle.
            if (value0 != null) this.topBar.setTitle(value0);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if (value1 != null) this.tipsText.setText(value1);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            if (value2 != null) this.editContent.setHint(value2);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // Replaces every input filter on the content field with one LengthFilter, so a value
            // of 20 caps the text at 20 characters; a null value keeps the previous filters.
            if (value3 != null) this.editContent.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(value3)});
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // Unlike the title and hint, null content is not skipped and goes to setText as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editContent, value4);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editCode, value5);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            // safeUnbox maps a null Boolean to false, so the code field, and below it the submit
            // button, stay GONE until their LiveData holds true.
            this.editCode.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value6) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.btnSubmit.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(value7) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // Bit 0x400 is set only by invalidateAll, so the click listener and the text watchers
            // are attached once for each full invalidation.
            this.btnSubmit.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editContent, null, null, null, editContentandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editCode, null, null, null, editCodeandroidTextAttrChanged);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Read at click time, so the Tap set most recently is the one used; with no Tap
                // set the click does nothing.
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
        flag 2 (0x4L): viewModel.getTitle
        flag 3 (0x8L): viewModel.getTips
        flag 4 (0x10L): viewModel.getHint
        flag 5 (0x20L): viewModel.getFilter
        flag 6 (0x40L): viewModel.getContent
        flag 7 (0x80L): viewModel.getCode
        flag 8 (0x100L): viewModel.getShowCode
        flag 9 (0x200L): viewModel.getShowBottomSubmit
        flag 10 (0x400L): null
    flag mapping end*/
}

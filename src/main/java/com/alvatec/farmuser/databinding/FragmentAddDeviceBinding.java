/*
 * Binds the add-device form to an AddDeviceViewModel in both directions. Six of the model's
 * LiveData values drive the visibility of the serial row and the plot row, the device type and
 * plot text, and the two edit fields. Two text watchers write typed serial and name text back into
 * the model's sn and name. Each change sets a bit in mDirtyFlags and requests a rebind, and
 * executeBindings takes and clears the bits and refreshes only the parts whose mask matches.
 * Clicks on scan, the plot row and submit route through _internalCallbackOnItemClick to the tap
 * set at that moment.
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
 * Binding of fragment_add_device: serial number (typed or scanned), the device type found for it, the name, the plot and submit.
 */
public class FragmentAddDeviceBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    /**
     * Each view field is non-null after construction and is taken from the layout by its id.
     */
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.LinearLayout snRow;
    @NonNull
    public final android.widget.EditText editSn;
    @NonNull
    public final android.widget.ImageView ivScan;
    @NonNull
    public final android.widget.TextView tvDeviceType;
    @NonNull
    public final android.widget.EditText editName;
    @NonNull
    public final android.widget.LinearLayout plotRow;
    @NonNull
    public final android.widget.TextView tvPlot;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSubmit;

    /**
     * The taps may stay null, in which case their clicks do nothing.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mScanTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSelectPlotTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSubmitTap;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.device.AddDeviceViewModel mModel;

    /**
     * With attachToRoot true the form is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_device, root, attachToRoot);
    }

    public static FragmentAddDeviceBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }


    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the nine view ids to slots 1 to 9; slot 0 is the root, which is found by its tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.snRow, 2);
        sViewsWithIds.put(R.id.editSn, 3);
        sViewsWithIds.put(R.id.ivScan, 4);
        sViewsWithIds.put(R.id.tvDeviceType, 5);
        sViewsWithIds.put(R.id.editName, 6);
        sViewsWithIds.put(R.id.plotRow, 7);
        sViewsWithIds.put(R.id.tvPlot, 8);
        sViewsWithIds.put(R.id.btnSubmit, 9);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Source ids 1, 2 and 3 stand for scan, the plot row and submit, matching the cases of
     * _internalCallbackOnItemClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Inverse listeners: they run on every edit of editSn or editName and copy the text into the
     * model.
     */
    private final androidx.databinding.InverseBindingListener editSnandroidTextAttrChanged;
    private final androidx.databinding.InverseBindingListener editNameandroidTextAttrChanged;

    public FragmentAddDeviceBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root and the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAddDeviceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one per watched LiveData, numbered 0 to 5 in the order showInputSn,
        // showGreenHouse, deviceName, greenHouseName, sn, name.
        super(bindingComponent, root, 6);
        this.topBar = (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1];
        this.snRow = (android.widget.LinearLayout) bindings[2];
        this.editSn = (android.widget.EditText) bindings[3];
        this.ivScan = (android.widget.ImageView) bindings[4];
        this.tvDeviceType = (android.widget.TextView) bindings[5];
        this.editName = (android.widget.EditText) bindings[6];
        this.plotRow = (android.widget.LinearLayout) bindings[7];
        this.tvPlot = (android.widget.TextView) bindings[8];
        this.btnSubmit = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so that bind on the same view finds it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        // With no model, or a null sn LiveData, the typed text is not stored anywhere.
        editSnandroidTextAttrChanged = () -> {
            // model.getSn.setValue(editSn text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editSn);
            com.alvatec.farmuser.data.viewmodel.device.AddDeviceViewModel model = mModel;
            if (model != null && model.getSn() != null) {
                model.getSn().setValue(text);
            }
        };
        // Same as for editSn, but writes into the model's name LiveData.
        editNameandroidTextAttrChanged = () -> {
            // model.getName.setValue(editName text)
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editName);
            com.alvatec.farmuser.data.viewmodel.device.AddDeviceViewModel model = mModel;
            if (model != null && model.getName() != null) {
                model.getName().setValue(text);
            }
        };
        // Sets every flag, so the first pass binds all values and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7ff sets flags 0 to 10, all eleven entries of the flag mapping.
                mDirtyFlags = 0x7ffL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any flag still set means a rebind is owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 74 and 56 are recognised here, setting the scan tap and the model; any other id
        // returns false.
        if (74 == variableId) {
            setScanTap((com.alvatec.farmuser.data.Tap) variable);
        }
        else if (56 == variableId) {
            setModel((com.alvatec.farmuser.data.viewmodel.device.AddDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * notifyPropertyChanged(74) tells property listeners that the scan tap changed; flag 0x1 is in
     * no mask, because the tap is read at click time.
     */
    public void setScanTap(@Nullable com.alvatec.farmuser.data.Tap scanTap) {
        this.mScanTap = scanTap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    /**
     * Stores the tap that is read when plotRow is clicked.
     */
    public void setSelectPlotTap(@Nullable com.alvatec.farmuser.data.Tap selectPlotTap) {
        this.mSelectPlotTap = selectPlotTap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(0);
        super.requestRebind();
    }

    public void setSubmitTap(@Nullable com.alvatec.farmuser.data.Tap submitTap) {
        this.mSubmitTap = submitTap;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(0);
        super.requestRebind();
    }

    /**
     * 0x8 is in all six value masks (0x18 through 0x208), so a new model rereads every value and
     * moves all six LiveData registrations to it.
     */
    public void setModel(@Nullable com.alvatec.farmuser.data.viewmodel.device.AddDeviceViewModel model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field n sets flag 0x10 shifted left by n, e.g. field 3 (greenHouseName) sets 0x80;
        // returning true requests a rebind.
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
            case 2 :
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 3 :
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            case 4 :
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            case 5 :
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
        // Taken and cleared under the lock, so a change during binding sets bits for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so one pass works with a single set of taps and
        // model.
        com.alvatec.farmuser.data.Tap scanTap = mScanTap;
        com.alvatec.farmuser.data.Tap selectPlotTap = mSelectPlotTap;
        com.alvatec.farmuser.data.Tap submitTap = mSubmitTap;
        com.alvatec.farmuser.data.viewmodel.device.AddDeviceViewModel model = mModel;
        androidx.lifecycle.LiveData<Boolean> live0 = null;
        Boolean value0 = null;
        androidx.lifecycle.LiveData<Boolean> live1 = null;
        Boolean value1 = null;
        androidx.lifecycle.LiveData<String> live2 = null;
        String value2 = null;
        androidx.lifecycle.LiveData<String> live3 = null;
        String value3 = null;
        androidx.lifecycle.LiveData<String> live4 = null;
        String value4 = null;
        androidx.lifecycle.LiveData<String> live5 = null;
        String value5 = null;
        // 0x18 is the model flag plus showInputSn, so only those two changes touch the serial row.
        if ((dirtyFlags & 0x18L) != 0) {
            // model.getShowInputSn
            if (model != null) {
                live0 = model.getShowInputSn();
            }
            // Registering null when there is no model drops the previous observer; a null value
            // then unboxes to false and hides the row with GONE.
            updateLiveDataRegistration(0, live0);
            if (live0 != null) {
                value0 = live0.getValue();
            }
            { Boolean v = value0; this.snRow.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(v) ? android.view.View.VISIBLE : android.view.View.GONE); }
        }
        // The plot row is also the click target for choosing a plot, so hiding it removes that
        // choice from the form.
        if ((dirtyFlags & 0x28L) != 0) {
            // model.getShowGreenHouse
            if (model != null) {
                live1 = model.getShowGreenHouse();
            }
            updateLiveDataRegistration(1, live1);
            if (live1 != null) {
                value1 = live1.getValue();
            }
            { Boolean v = value1; this.plotRow.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(v) ? android.view.View.VISIBLE : android.view.View.GONE); }
        }
        // deviceName fills tvDeviceType, the device type shown for the entered serial.
        if ((dirtyFlags & 0x48L) != 0) {
            // model.getDeviceName
            if (model != null) {
                live2 = model.getDeviceName();
            }
            updateLiveDataRegistration(2, live2);
            if (live2 != null) {
                value2 = live2.getValue();
            }
            { String v = value2; androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceType, v); }
        }
        // greenHouseName fills tvPlot with the chosen plot's name.
        if ((dirtyFlags & 0x88L) != 0) {
            // model.getGreenHouseName
            if (model != null) {
                live3 = model.getGreenHouseName();
            }
            updateLiveDataRegistration(3, live3);
            if (live3 != null) {
                value3 = live3.getValue();
            }
            { String v = value3; androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlot, v); }
        }
        // Writing the model's serial into editSn fires the text watcher, which stores the same
        // text back; TextViewBindingAdapter.setText skips an unchanged text, so this does not
        // loop.
        if ((dirtyFlags & 0x108L) != 0) {
            // model.getSn
            if (model != null) {
                live4 = model.getSn();
            }
            updateLiveDataRegistration(4, live4);
            if (live4 != null) {
                value4 = live4.getValue();
            }
            { String v = value4; androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editSn, v); }
        }
        // name fills editName in the same way, with the same echo through its watcher.
        if ((dirtyFlags & 0x208L) != 0) {
            // model.getName
            if (model != null) {
                live5 = model.getName();
            }
            updateLiveDataRegistration(5, live5);
            if (live5 != null) {
                value5 = live5.getValue();
            }
            { String v = value5; androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editName, v); }
        }
        // Only invalidateAll sets 0x400, so this runs on the first pass; the watchers are added
        // after editSn and editName got their initial text, so those values are not echoed into
        // the model.
        if ((dirtyFlags & 0x400L) != 0) {
            this.ivScan.setOnClickListener(mCallback1);
            this.plotRow.setOnClickListener(mCallback2);
            this.btnSubmit.setOnClickListener(mCallback3);
            // Only the inverse listener is given, and the adapter calls it on each text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editSn, null, null, null, editSnandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editName, null, null, null, editNameandroidTextAttrChanged);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads its tap at click time and does nothing if the tap is null.
        switch(sourceId) {
            case 1: {
                com.alvatec.farmuser.data.Tap scanTap = mScanTap;
                if ((scanTap) != (null)) {
                    scanTap.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap selectPlotTap = mSelectPlotTap;
                if ((selectPlotTap) != (null)) {
                    selectPlotTap.onTap();
                }
                break;
            }
            case 3: {
                com.alvatec.farmuser.data.Tap submitTap = mSubmitTap;
                if ((submitTap) != (null)) {
                    submitTap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scanTap
        flag 1 (0x2L): selectPlotTap
        flag 2 (0x4L): submitTap
        flag 3 (0x8L): model
        flag 4 (0x10L): model.getShowInputSn
        flag 5 (0x20L): model.getShowGreenHouse
        flag 6 (0x40L): model.getDeviceName
        flag 7 (0x80L): model.getGreenHouseName
        flag 8 (0x100L): model.getSn
        flag 9 (0x200L): model.getName
        flag 10 (0x400L): null
    flag mapping end*/

    @Nullable
    public com.alvatec.farmuser.data.Tap getScanTap() {
        return mScanTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getSelectPlotTap() {
        return mSelectPlotTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getSubmitTap() {
        return mSubmitTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.device.AddDeviceViewModel getModel() {
        return mModel;
    }
}

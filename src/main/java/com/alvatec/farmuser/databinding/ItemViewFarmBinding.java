/*
 * Fills one farm row with a name, a formatted area, a formatted plot count, and a bottom margin
 * chosen by clearBottomMargin. Each setter stores its value, sets its dirty bit under the lock,
 * fires notifyPropertyChanged with the same id setVariable uses for it, then requests a rebind.
 * executeBindings clears the flags and updates only the views whose bit was set. It reads the
 * format strings and the screen density from the root's context. invalidateAll at the end of
 * construction makes the first pass fill every view.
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
 * Binding of item_view_farm, one farm of the farm list: its name, area and plot count.
 */
public class ItemViewFarmBinding extends ViewDataBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {
    @NonNull
    public final android.widget.TextView farmName;
    @NonNull
    public final android.widget.TextView farmArea;
    @NonNull
    public final android.widget.TextView farmCount;

    /**
     * The area and count are not shown as raw text: executeBindings passes them as arguments to
     * format strings.
     */
    @Bindable
    protected java.lang.String mName;
    @Bindable
    protected java.lang.String mArea;
    @Bindable
    protected java.lang.Integer mCount;
    @Bindable
    protected java.lang.Boolean mClearBottomMargin;

    @NonNull
    public static ItemViewFarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_view_farm, root, attachToRoot);
    }

    public static ItemViewFarmBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }


    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.farmName, 1);
        sViewsWithIds.put(R.id.farmArea, 2);
        sViewsWithIds.put(R.id.farmCount, 3);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners

    public ItemViewFarmBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three id-mapped text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemViewFarmBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.farmName = (android.widget.TextView) bindings[1];
        this.farmArea = (android.widget.TextView) bindings[2];
        this.farmCount = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1f sets bits 0 to 4. Bits 0 to 3 each open one branch of executeBindings, and
                // no branch tests bit 4.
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
        // Returns false for unknown ids. The accepted ids match the ones each setter sends through
        // notifyPropertyChanged.
        boolean variableSet = true;
        if (57 == variableId) {
            setName((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setArea((java.lang.String) variable);
        }
        else if (23 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else if (17 == variableId) {
            setClearBottomMargin((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setName(@Nullable java.lang.String name) {
        this.mName = name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding hear about the change before the rebind is even
        // scheduled.
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    public void setArea(@Nullable java.lang.String area) {
        this.mArea = area;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setCount(@Nullable java.lang.Integer count) {
        this.mCount = count;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setClearBottomMargin(@Nullable java.lang.Boolean clearBottomMargin) {
        this.mClearBottomMargin = clearBottomMargin;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter running during the pass
        // marks its bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = mName;
        java.lang.String area = mArea;
        java.lang.Integer count = mCount;
        java.lang.Boolean clearBottomMargin = mClearBottomMargin;
        if ((dirtyFlags & 0x1L) != 0) {
            { java.lang.String v = name; androidx.databinding.adapters.TextViewBindingAdapter.setText(this.farmName, v); }
        }
        // A null area clears the text. Otherwise the area string becomes the format argument of
        // farm_title_size, so the resource sets the wording around it.
        if ((dirtyFlags & 0x2L) != 0) {
            { java.lang.String v = area; this.farmArea.setText(v == null ? "" : getRoot().getContext().getString(R.string.farm_title_size, v)); }
        }
        // A null count gives an empty string. A value such as 3 is passed as an Integer argument
        // to farm_title_plot_count.
        if ((dirtyFlags & 0x4L) != 0) {
            { java.lang.Integer v = count; this.farmCount.setText(v == null ? "" : getRoot().getContext().getString(R.string.farm_title_plot_count, v)); }
        }
        // Only MarginLayoutParams are changed. True sets bottomMargin to 0; false or null gives
        // one dp truncated to whole pixels, for example density 2.75 gives 2 px. Without margin
        // params nothing changes, yet the bit is already cleared, so the margin waits for the next
        // setClearBottomMargin or invalidateAll. setLayoutParams is called again so the layout
        // picks up the new margin.
        if ((dirtyFlags & 0x8L) != 0) {
            { java.lang.Boolean v = clearBottomMargin; android.view.ViewGroup.LayoutParams lp = getRoot().getLayoutParams(); if (lp instanceof android.view.ViewGroup.MarginLayoutParams) { ((android.view.ViewGroup.MarginLayoutParams) lp).bottomMargin = androidx.databinding.ViewDataBinding.safeUnbox(v) ? 0 : (int) getRoot().getResources().getDisplayMetrics().density; getRoot().setLayoutParams(lp); } }
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): area
        flag 2 (0x4L): count
        flag 3 (0x8L): clearBottomMargin
        flag 4 (0x10L): null
    flag mapping end*/

    @Nullable
    public java.lang.String getName() {
        // The getters return the last value set, which can be ahead of what the view shows until
        // the pending pass runs.
        return mName;
    }

    @Nullable
    public java.lang.String getArea() {
        return mArea;
    }

    @Nullable
    public java.lang.Integer getCount() {
        return mCount;
    }

    @Nullable
    public java.lang.Boolean getClearBottomMargin() {
        return mClearBottomMargin;
    }
}

/*
 * Exposes the stock in/out page's four views as fields and holds one Tap variable, submitTap. A
 * subclass passes in the views it has found and implements setSubmitTap, while getSubmitTap reads
 * the stored field. The static inflate and bind methods return the binding for this layout.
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
 * Binding of fragment_in_out_repository, the stock-in/stock-out page: top bar, in/out tabs, the list of header and goods rows, and the submit button that calls submitTap.
 */
public abstract class FragmentInOutRepositoryBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSubmit;

    /**
     * Holds the Tap last given to setSubmitTap; it is null until set, and getSubmitTap returns it
     * unchanged.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSubmitTap;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks.
     */
    protected FragmentInOutRepositoryBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qmuiteam.qmui.widget.QMUITopBar topBar, com.google.android.material.tabs.TabLayout tabLayout, androidx.recyclerview.widget.RecyclerView recyclerView, com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.btnSubmit = btnSubmit;
    }

    /**
     * The concrete binding stores the Tap and schedules a rebind.
     */
    public abstract void setSubmitTap(@Nullable com.alvatec.farmuser.data.Tap submitTap);

    @Nullable
    public com.alvatec.farmuser.data.Tap getSubmitTap() {
        return mSubmitTap;
    }

    @NonNull
    public static FragmentInOutRepositoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_in_out_repository, root, attachToRoot);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentInOutRepositoryBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}

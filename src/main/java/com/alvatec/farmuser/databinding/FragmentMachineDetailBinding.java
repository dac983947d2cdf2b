/*
 * Holds the machine detail page's three views and has no bindable variables. It creates the
 * binding for fragment_machine_detail either by inflating the layout or by wrapping a view already
 * inflated from it.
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
 * Binding of fragment_machine_detail, one machine: top bar and the refreshable list of its details and use history.
 */
public abstract class FragmentMachineDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;


    /**
     * Stores the views found by the subclass; this class keeps no other state.
     */
    protected FragmentMachineDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qmuiteam.qmui.widget.QMUITopBar topBar, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentMachineDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_machine_detail, root, attachToRoot);
    }

    /**
     * Use this only on a view inflated from fragment_machine_detail.
     */
    public static FragmentMachineDetailBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}

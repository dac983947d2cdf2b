/*
 * Base binding for the staff detail layout. It holds the top bar and list that its subclass
 * constructor passes in, and offers inflate and bind through DataBindingUtil, which supplies the
 * concrete binding for the layout. It declares no variables, so callers use only the two views.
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
 * Binding of fragment_staff_detail, one staff member: top bar and the list of the head and the member's plans.
 */
public abstract class FragmentStaffDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;


    /**
     * _localFieldCount is the number of observables the subclass watches, and it goes straight to
     * ViewDataBinding.
     */
    protected FragmentStaffDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qmuiteam.qmui.widget.QMUITopBar topBar, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentStaffDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_staff_detail, root, attachToRoot);
    }

    /**
     * Returns the binding for a view already inflated from this layout.
     */
    public static FragmentStaffDetailBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}

/*
 * Gives fragment code typed access to the create-mission layout's top bar and form list, and
 * inflates or binds that layout through DataBindingUtil; FragmentCreateMissionBindingImpl supplies
 * the views to the constructor.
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
 * Binding of fragment_create_mission, the new plan/record form: the top bar (title and publish) and the form list.
 */
public abstract class FragmentCreateMissionBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;


    /**
     * Views arrive already found, and the final fields keep them for the binding's whole life.
     */
    protected FragmentCreateMissionBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qmuiteam.qmui.widget.QMUITopBar topBar, androidx.recyclerview.widget.RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.list = list;
    }

    @NonNull
    public static FragmentCreateMissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_create_mission, root, attachToRoot);
    }

    public static FragmentCreateMissionBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return DataBindingUtil.bind(view);
    }
}

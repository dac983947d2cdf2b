/*
 * Declares the view fields and four layout variables of the attribute value picker sheet as an
 * abstract base. Its constructor receives views that were already found instead of mapping them
 * itself. The four setters are abstract, so a concrete subclass decides how a new value is stored
 * and rebound, and the getters read the protected fields that this subclass writes. inflate and
 * bind obtain an instance through DataBindingUtil, which supplies the concrete class.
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
 * Binding of fragment_select_type_value, the attribute value picker sheet: cancel and confirm, the attribute name, the chosen values and the value list.
 */
public abstract class FragmentSelectTypeValueBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivCancel;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvConfirm;
    @NonNull
    public final android.widget.TextView tvTips;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;

    @Bindable
    protected java.lang.String mTitle;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnCancel;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnConfirm;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.mission.SelectTypeValueViewModel mViewModel;

    protected FragmentSelectTypeValueBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCancel, android.widget.TextView tvTitle, android.widget.TextView tvConfirm, android.widget.TextView tvTips, androidx.recyclerview.widget.RecyclerView list) {
        // _localFieldCount is passed to ViewDataBinding, which sizes its table of observed local
        // fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCancel = ivCancel;
        this.tvTitle = tvTitle;
        this.tvConfirm = tvConfirm;
        this.tvTips = tvTips;
        this.list = list;
    }

    /**
     * getTitle reads mTitle, so an implementation must store the new value there for the getter to
     * return it.
     */
    public abstract void setTitle(@Nullable java.lang.String title);

    public abstract void setOnCancel(@Nullable com.alvatec.farmuser.data.Tap onCancel);

    public abstract void setOnConfirm(@Nullable com.alvatec.farmuser.data.Tap onConfirm);

    /**
     * The same holds for the view model: getViewModel returns whatever the implementation last
     * wrote to mViewModel.
     */
    public abstract void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.mission.SelectTypeValueViewModel viewModel);

    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnCancel() {
        return mOnCancel;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnConfirm() {
        return mOnConfirm;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.mission.SelectTypeValueViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSelectTypeValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The declared type is the abstract class, and the object returned by DataBindingUtil is a
        // concrete subclass of it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_select_type_value, root, attachToRoot);
    }

    public static FragmentSelectTypeValueBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}

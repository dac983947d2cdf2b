/*
 * Declares the farming-type sheet's eight views as final fields, plus four bindable values: three
 * Tap handlers and a FarmingTypeViewModel. The setters are abstract, so how each value reaches the
 * views is decided by the implementing binding. The getters only return the stored fields. inflate
 * and bind go through DataBindingUtil, which returns the binding registered for
 * fragment_farming_type.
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
 * Binding of fragment_farming_type, the farming-type sheet: back (tap), add, multi-select submit
 * (confirmTap) and create (selectTap) buttons, the title, the type grid and the new type's name.
 * FarmingTypeBinding binds it.
 */
public abstract class FragmentFarmingTypeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText nameEdit;
    @NonNull
    public final android.widget.ImageView button1;
    @NonNull
    public final android.widget.ImageView button2;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.view.View toolbarLine;
    @NonNull
    public final android.widget.TextView button4;
    @NonNull
    public final android.widget.TextView button3;
    @NonNull
    public final android.widget.TextView titleText;

    /**
     * These fields have no m prefix, unlike the other bindings in this package. Subclass code must
     * use tap, viewModel, selectTap and confirmTap as named.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap tap;
    /**
     * Its getter is getModel, not getViewModel, so callers reading it from this type must use that
     * name.
     */
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.mission.FarmingTypeViewModel viewModel;
    @Bindable
    protected com.alvatec.farmuser.data.Tap selectTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap confirmTap;

    /**
     * Views must be passed in exactly this order, with button4 before button3. Three are TextViews
     * and two are ImageViews, so a swapped argument would still compile but bind the wrong view.
     */
    protected FragmentFarmingTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText nameEdit, android.widget.ImageView button1, android.widget.ImageView button2, androidx.recyclerview.widget.RecyclerView recyclerView, android.view.View toolbarLine, android.widget.TextView button4, android.widget.TextView button3, android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameEdit = nameEdit;
        this.button1 = button1;
        this.button2 = button2;
        this.recyclerView = recyclerView;
        this.toolbarLine = toolbarLine;
        this.button4 = button4;
        this.button3 = button3;
        this.titleText = titleText;
    }

    /**
     * The getters below return whatever these setters store in the protected fields.
     */
    public abstract void setTap(@Nullable com.alvatec.farmuser.data.Tap tap);

    public abstract void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.mission.FarmingTypeViewModel viewModel);

    public abstract void setSelectTap(@Nullable com.alvatec.farmuser.data.Tap selectTap);

    public abstract void setConfirmTap(@Nullable com.alvatec.farmuser.data.Tap confirmTap);

    @Nullable
    public com.alvatec.farmuser.data.Tap getTap() {
        return tap;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.mission.FarmingTypeViewModel getModel() {
        return viewModel;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getSelectTap() {
        return selectTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getConfirmTap() {
        return confirmTap;
    }

    /**
     * When attachToRoot is true, the inflated sheet is added to root.
     */
    @NonNull
    public static FragmentFarmingTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_farming_type, root, attachToRoot);
    }

    public static FragmentFarmingTypeBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}

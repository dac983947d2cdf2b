/*
 * Holds the looked-up views and the three bindable values of the machine picker sheet. Change
 * tracking is left to a subclass through the abstract setters, while the getters hand back the
 * stored fields. inflate and bind defer to DataBindingUtil to produce the concrete binding.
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
 * Binding of fragment_select_machine, the machine picker sheet: close (tap) and confirm (selectTap)
 * buttons, the title, the selection tips and the machine grid. SelectMachineBinding binds it.
 */
public abstract class FragmentSelectMachineBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final android.widget.ImageView imageButton1;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.view.View toolbarLine;
    @NonNull
    public final android.widget.TextView imageButton2;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tipsText;

    /**
     * These three fields have no m prefix, so setters and getters refer to them as tap, viewModel
     * and selectTap.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap tap;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.mission.SelectMachineViewModel viewModel;
    @Bindable
    protected com.alvatec.farmuser.data.Tap selectTap;

    /**
     * Views arrive already found, in this parameter order. tvTitle, tipsText and imageButton2 are
     * all TextViews, so passing them in a different order would still compile but bind the wrong
     * view.
     */
    protected FragmentSelectMachineBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout constraintLayout, android.widget.ImageView imageButton1, androidx.recyclerview.widget.RecyclerView list, android.view.View toolbarLine, android.widget.TextView imageButton2, android.widget.TextView tvTitle, android.widget.TextView tipsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.imageButton1 = imageButton1;
        this.list = list;
        this.toolbarLine = toolbarLine;
        this.imageButton2 = imageButton2;
        this.tvTitle = tvTitle;
        this.tipsText = tipsText;
    }

    /**
     * All three setters are abstract, so any view update that a new value triggers happens in the
     * subclass.
     */
    public abstract void setTap(@Nullable com.alvatec.farmuser.data.Tap tap);

    public abstract void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.mission.SelectMachineViewModel viewModel);

    public abstract void setSelectTap(@Nullable com.alvatec.farmuser.data.Tap selectTap);

    @Nullable
    public com.alvatec.farmuser.data.Tap getTap() {
        return tap;
    }

    /**
     * This is the getter for the viewModel field that setViewModel fills; no getViewModel exists.
     */
    @Nullable
    public com.alvatec.farmuser.data.viewmodel.mission.SelectMachineViewModel getModel() {
        return viewModel;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getSelectTap() {
        return selectTap;
    }

    @NonNull
    public static FragmentSelectMachineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_select_machine, root, attachToRoot);
    }

    public static FragmentSelectMachineBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}

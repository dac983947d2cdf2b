/*
 * Declares the create-farm form's views and its one bound Tap, mSubmit. The concrete binding
 * supplies setSubmit and the click wiring, and the static helpers inflate or bind the layout.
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
 * Binding of fragment_create_farm: the new farm's fields and the submit button.
 */
public abstract class FragmentCreateFarmBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.EditText editName;
    @NonNull
    public final android.widget.EditText editArea;
    @NonNull
    public final android.widget.EditText editProvince;
    @NonNull
    public final android.widget.EditText editCity;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSubmit;

    @Bindable
    protected com.alvatec.farmuser.data.Tap mSubmit;

    /**
     * _localFieldCount comes from the concrete binding and sizes the observed-field slots. The
     * views arrive already cast from the mapped bindings array.
     */
    protected FragmentCreateFarmBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qmuiteam.qmui.widget.QMUITopBar topBar, android.widget.EditText editName, android.widget.EditText editArea, android.widget.EditText editProvince, android.widget.EditText editCity, com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.editName = editName;
        this.editArea = editArea;
        this.editProvince = editProvince;
        this.editCity = editCity;
        this.btnSubmit = btnSubmit;
    }

    /**
     * FragmentCreateFarmBindingImpl stores the Tap, notifies property 100 and requests a rebind.
     * Null is allowed and makes a submit click do nothing.
     */
    public abstract void setSubmit(@Nullable com.alvatec.farmuser.data.Tap submit);

    @Nullable
    public com.alvatec.farmuser.data.Tap getSubmit() {
        return mSubmit;
    }

    @NonNull
    public static FragmentCreateFarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the binding registered for R.layout.fragment_create_farm. With
        // attachToRoot false and a non-null root, the root only supplies layout params.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_create_farm, root, attachToRoot);
    }

    public static FragmentCreateFarmBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}

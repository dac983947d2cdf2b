/*
 * Gives Kotlin and Java code the staff form's views and its bound variables. inflate and bind go
 * through DataBindingUtil, which returns the concrete binding for fragment_edit_staff. The three
 * Tap variables and the view model live in protected fields, and the getters read those fields
 * back, so a getter returns null until something fills its field.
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
 * Binding of fragment_edit_staff, the staff form: role (tap to choose), nickname, the phone prefix (tap to choose) and the account, written back to the view model, and submit.
 */
public abstract class FragmentEditStaffBinding extends ViewDataBinding {
    /**
     * Each view is passed in once when the binding is created; the fields are final and marked
     * non-null.
     */
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.TextView tvRole;
    @NonNull
    public final android.widget.EditText etNickname;
    @NonNull
    public final android.widget.TextView tvCountry;
    @NonNull
    public final android.widget.EditText etAccount;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSubmit;

    /**
     * These fields start out null, and the getters below return them as they stand.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSelectCountry;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSelectRole;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSubmit;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.staff.EditStaffViewModel mViewModel;

    /**
     * The concrete subclass passes in the views it found in the layout. _localFieldCount is the
     * number of observable fields the binding tracks.
     */
    protected FragmentEditStaffBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qmuiteam.qmui.widget.QMUITopBar topBar, android.widget.TextView tvRole, android.widget.EditText etNickname, android.widget.TextView tvCountry, android.widget.EditText etAccount, com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.tvRole = tvRole;
        this.etNickname = etNickname;
        this.tvCountry = tvCountry;
        this.etAccount = etAccount;
        this.btnSubmit = btnSubmit;
    }

    /**
     * Abstract: the concrete subclass implements each of these setters.
     */
    public abstract void setSelectCountry(@Nullable com.alvatec.farmuser.data.Tap selectCountry);

    public abstract void setSelectRole(@Nullable com.alvatec.farmuser.data.Tap selectRole);

    public abstract void setSubmit(@Nullable com.alvatec.farmuser.data.Tap submit);

    public abstract void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.staff.EditStaffViewModel viewModel);

    @Nullable
    public com.alvatec.farmuser.data.Tap getSelectCountry() {
        return mSelectCountry;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getSelectRole() {
        return mSelectRole;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getSubmit() {
        return mSubmit;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.staff.EditStaffViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout params and the view is not added to it,
     * which is what a fragment's onCreateView needs.
     */
    @NonNull
    public static FragmentEditStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_staff, root, attachToRoot);
    }

    /**
     * Returns the binding already attached to view when there is one, otherwise creates it.
     */
    public static FragmentEditStaffBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}

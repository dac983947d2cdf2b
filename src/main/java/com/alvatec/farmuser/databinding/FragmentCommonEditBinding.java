/*
 * Declares the view fields and bindable variables of the one-field editor and leaves the
 * dirty-flag logic to FragmentCommonEditBindingImpl. The constructor only stores the views it is
 * handed. The two abstract setters are where the subclass records a change and requests a rebind,
 * and the getters return the last values set.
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
 * Binding of fragment_common_edit, the one-field editor: its title, label, hint and length limit come from the view model, the text and the goods code are two-way, the bottom submit shows for the code mode.
 */
public abstract class FragmentCommonEditBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.TextView tipsText;
    @NonNull
    public final android.widget.EditText editContent;
    @NonNull
    public final android.widget.EditText editCode;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSubmit;

    /**
     * Read when the bottom submit button is clicked, not during binding, so a new Tap takes effect
     * on the next click.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mTap;
    /**
     * Supplies the eight LiveData that the implementation observes: title, tips, hint, length
     * filter, content, code, and the two visibility switches.
     */
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.common.CommonEditViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass needs;
     * FragmentCommonEditBindingImpl passes 8.
     */
    protected FragmentCommonEditBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qmuiteam.qmui.widget.QMUITopBar topBar, android.widget.TextView tipsText, android.widget.EditText editContent, android.widget.EditText editCode, com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.tipsText = tipsText;
        this.editContent = editContent;
        this.editCode = editCode;
        this.btnSubmit = btnSubmit;
    }

    public abstract void setTap(@Nullable com.alvatec.farmuser.data.Tap tap);

    public abstract void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.common.CommonEditViewModel viewModel);

    @Nullable
    public com.alvatec.farmuser.data.Tap getTap() {
        return mTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.common.CommonEditViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentCommonEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the concrete binding for fragment_common_edit, typed as this
        // abstract class.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_common_edit, root, attachToRoot);
    }

    public static FragmentCommonEditBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}

/*
 * Base binding for the account-binding layout. It holds the eight views that its subclass passes
 * in, together with three tap handlers and a view model. The getters return the protected fields,
 * while the abstract setters leave storing and rebinding to the concrete binding. inflate and bind
 * go through DataBindingUtil to obtain that concrete binding as this type.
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
 * Binding of fragment_wechat_login, binding a WeChat sign-in to a phone or e-mail: tips, country (phone only), account and code inputs, the code countdown, the phone/e-mail switch and submit.
 */
public abstract class FragmentWechatLoginBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar titleBar;
    @NonNull
    public final android.widget.TextView tipsText;
    @NonNull
    public final android.widget.TextView countryText;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIInputView inputMobile;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIInputView inputCode;
    @NonNull
    public final android.widget.TextView btnRequestCode;
    @NonNull
    public final android.widget.TextView switchText;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSubmit;

    @Bindable
    protected com.alvatec.farmuser.data.Tap mCountrySelect;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mRequestCode;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSubmit;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.login.LoginByWeChatViewModel mViewModel;

    /**
     * The views arrive already cast from the subclass's bindings array, and _localFieldCount is
     * the number of observables that subclass watches.
     */
    protected FragmentWechatLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qmuiteam.qmui.widget.QMUITopBar titleBar, android.widget.TextView tipsText, android.widget.TextView countryText, com.alvatec.farmuser.widget.NBIInputView inputMobile, com.alvatec.farmuser.widget.NBIInputView inputCode, android.widget.TextView btnRequestCode, android.widget.TextView switchText, com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.tipsText = tipsText;
        this.countryText = countryText;
        this.inputMobile = inputMobile;
        this.inputCode = inputCode;
        this.btnRequestCode = btnRequestCode;
        this.switchText = switchText;
        this.btnSubmit = btnSubmit;
    }

    public abstract void setCountrySelect(@Nullable com.alvatec.farmuser.data.Tap countrySelect);

    public abstract void setRequestCode(@Nullable com.alvatec.farmuser.data.Tap requestCode);

    public abstract void setSubmit(@Nullable com.alvatec.farmuser.data.Tap submit);

    public abstract void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.login.LoginByWeChatViewModel viewModel);

    @Nullable
    public com.alvatec.farmuser.data.Tap getCountrySelect() {
        return mCountrySelect;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getRequestCode() {
        return mRequestCode;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getSubmit() {
        return mSubmit;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.login.LoginByWeChatViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentWechatLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_wechat_login through DataBindingUtil, which returns the concrete
        // binding for that layout as this type.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_wechat_login, root, attachToRoot);
    }

    /**
     * Returns the binding for a view already inflated from this layout.
     */
    public static FragmentWechatLoginBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}

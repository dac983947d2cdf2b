/*
 * Declares the views and bindable variables of the screen shared by registration and password
 * recovery: phone and e-mail tabs, country name and number, an NBIInputView for the account, a
 * send-code button and a tips line. Four Tap variables hold the click actions for the two tabs,
 * the country picker and send code, and a FindPasswordOrRegisterViewModel holds the state. The
 * constructor only stores the views it is given. The abstract setters leave storing values and
 * rebinding to the concrete binding, and the getters return the last values set.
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
 * Binding of fragment_common_register_or_find_psw: phone/e-mail tabs, the country picker (phone only), the account input, the send-code button and the terms line (registration only).
 */
public abstract class FragmentCommonRegisterOrFindPswBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.TextView tabPhone;
    @NonNull
    public final android.widget.TextView tabEmail;
    @NonNull
    public final android.widget.TextView countryName;
    @NonNull
    public final android.widget.TextView countryNumber;
    @NonNull
    public final com.alvatec.farmuser.widget.NBIInputView inputView;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSendCode;
    /**
     * A QMUI text view that handles touches on clickable spans, so parts of the tips line can
     * react to taps.
     */
    @NonNull
    public final com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView registerTips;

    /**
     * Each of the four Tap fields holds one click action and may be null.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnPhoneTab;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnEmailTab;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnCountryPicker;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnSendCode;
    /**
     * Holds the screen's state; how its values reach the views is up to the concrete binding's
     * setViewModel.
     */
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.login.FindPasswordOrRegisterViewModel mViewModel;

    /**
     * _localFieldCount comes from the concrete subclass and sets how many observable slots
     * ViewDataBinding keeps for it.
     */
    protected FragmentCommonRegisterOrFindPswBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qmuiteam.qmui.widget.QMUITopBar topBar, android.widget.TextView tabPhone, android.widget.TextView tabEmail, android.widget.TextView countryName, android.widget.TextView countryNumber, com.alvatec.farmuser.widget.NBIInputView inputView, com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnSendCode, com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView registerTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.tabPhone = tabPhone;
        this.tabEmail = tabEmail;
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.inputView = inputView;
        this.btnSendCode = btnSendCode;
        this.registerTips = registerTips;
    }

    /**
     * The getters below read the protected fields, so an implementation of these setters has to
     * store into them for the getters to return the new value.
     */
    public abstract void setOnPhoneTab(@Nullable com.alvatec.farmuser.data.Tap onPhoneTab);

    public abstract void setOnEmailTab(@Nullable com.alvatec.farmuser.data.Tap onEmailTab);

    public abstract void setOnCountryPicker(@Nullable com.alvatec.farmuser.data.Tap onCountryPicker);

    public abstract void setOnSendCode(@Nullable com.alvatec.farmuser.data.Tap onSendCode);

    public abstract void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.login.FindPasswordOrRegisterViewModel viewModel);

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnPhoneTab() {
        return mOnPhoneTab;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnEmailTab() {
        return mOnEmailTab;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnCountryPicker() {
        return mOnCountryPicker;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnSendCode() {
        return mOnSendCode;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.login.FindPasswordOrRegisterViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentCommonRegisterOrFindPswBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Goes through DataBindingUtil, so the object returned is the concrete subclass that
        // DataBindingUtil picks for fragment_common_register_or_find_psw.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_common_register_or_find_psw, root, attachToRoot);
    }

    public static FragmentCommonRegisterOrFindPswBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}

/*
 * Declares the login screen's view references and its nine bindable variables, and leaves the
 * setters to a subclass that schedules a rebind. The views come in through the constructor in a
 * fixed order and are stored once in final fields. The variables live in protected fields that the
 * subclass writes and the getters read back. A binding is created either by inflating
 * fragment_main_login through DataBindingUtil or by binding a view that is already inflated.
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
 * Binding of fragment_main_login, the login screen: account and password fields with their underlines, the agreement box, the language switch, the login, register and WeChat buttons and the version line.
 */
public abstract class FragmentMainLoginBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView lanCn;
    @NonNull
    public final android.widget.TextView lanEn;
    @NonNull
    public final android.widget.EditText etAccount;
    @NonNull
    public final android.view.View viewAccount;
    @NonNull
    public final android.widget.EditText etPassword;
    @NonNull
    public final android.view.View viewPassword;
    @NonNull
    public final android.widget.CheckBox cbCheck;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnLogin;
    @NonNull
    public final android.widget.TextView btnRegister;
    @NonNull
    public final android.widget.TextView btnWechat;
    @NonNull
    public final android.widget.TextView versionText;

    /**
     * The subclass joins version name, mode type and version code into one string for versionText,
     * so all three feed a single line.
     */
    @Bindable
    protected String mVersionName;
    @Bindable
    protected String mAppModeType;
    @Bindable
    protected Integer mVersionCode;
    /**
     * Click handlers for the two language labels and for login, register and WeChat. Any of them
     * may be null, and a click on that view then does nothing.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnLanCnTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnLanEnTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnLoginTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnRegisterTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnWechatTap;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.login.LoginViewModel mViewModel;

    /**
     * Argument order must match the way the subclass casts its bindings array, for example
     * btnLogin from slot 3. _localFieldCount is the number of observable fields the subclass
     * tracks, which is 0 for this layout.
     */
    protected FragmentMainLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView lanCn, android.widget.TextView lanEn, android.widget.EditText etAccount, android.view.View viewAccount, android.widget.EditText etPassword, android.view.View viewPassword, android.widget.CheckBox cbCheck, com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnLogin, android.widget.TextView btnRegister, android.widget.TextView btnWechat, android.widget.TextView versionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lanCn = lanCn;
        this.lanEn = lanEn;
        this.etAccount = etAccount;
        this.viewAccount = viewAccount;
        this.etPassword = etPassword;
        this.viewPassword = viewPassword;
        this.cbCheck = cbCheck;
        this.btnLogin = btnLogin;
        this.btnRegister = btnRegister;
        this.btnWechat = btnWechat;
        this.versionText = versionText;
    }

    /**
     * Each setter stores its value and then requests a rebind in the subclass; null is accepted
     * for every variable.
     */
    public abstract void setVersionName(@Nullable String versionName);

    public abstract void setAppModeType(@Nullable String appModeType);

    public abstract void setVersionCode(@Nullable Integer versionCode);

    public abstract void setOnLanCnTap(@Nullable com.alvatec.farmuser.data.Tap onLanCnTap);

    public abstract void setOnLanEnTap(@Nullable com.alvatec.farmuser.data.Tap onLanEnTap);

    public abstract void setOnLoginTap(@Nullable com.alvatec.farmuser.data.Tap onLoginTap);

    public abstract void setOnRegisterTap(@Nullable com.alvatec.farmuser.data.Tap onRegisterTap);

    public abstract void setOnWechatTap(@Nullable com.alvatec.farmuser.data.Tap onWechatTap);

    public abstract void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.login.LoginViewModel viewModel);

    /**
     * Getters only return the last stored value; they never trigger a bind and never read from a
     * view.
     */
    @Nullable
    public String getVersionName() {
        return mVersionName;
    }

    @Nullable
    public String getAppModeType() {
        return mAppModeType;
    }

    @Nullable
    public Integer getVersionCode() {
        return mVersionCode;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnLanCnTap() {
        return mOnLanCnTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnLanEnTap() {
        return mOnLanEnTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnLoginTap() {
        return mOnLoginTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnRegisterTap() {
        return mOnRegisterTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnWechatTap() {
        return mOnWechatTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.login.LoginViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates R.layout.fragment_main_login and returns its binding. With attachToRoot true the
     * new view is added to root; with false, root only supplies layout parameters.
     */
    @NonNull
    public static FragmentMainLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_main_login, root, attachToRoot);
    }

    /**
     * Returns the binding for a view already inflated from fragment_main_login. The result is cast
     * to this type, so the view must come from that layout.
     */
    public static FragmentMainLoginBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}

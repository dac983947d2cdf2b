/*
 * Declares the code-entry page's six views and three variables: two Taps, for resending the code
 * and for next, and an InputCodeViewModel. Subclasses pass in the views they have found and
 * implement the three setters. The Taps can be read back through getters, but only subclasses can
 * reach the view model, through mViewModel.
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
 * Binding of fragment_input_code: where the code went (recipient), the code boxes, the resend text (its countdown and enabled state come from the view model) and next.
 */
public abstract class FragmentInputCodeBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.TextView targetNumber;
    @NonNull
    public final android.widget.TextView codeTips;
    @NonNull
    public final com.alvatec.farmuser.widget.NBICodeTextView codeTextView;
    @NonNull
    public final android.widget.TextView btnGetCode;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnNext;

    /**
     * Tap for the next button; it stays null until setNext is called.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mNext;
    /**
     * Tap for the resend text btnGetCode, read when that text is clicked.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mGetCode;
    /**
     * Source of the recipient, tips and enabled LiveData that the subclass observes; there is no
     * public getter for it.
     */
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.login.InputCodeViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks, which
     * is three in the implementation shown.
     */
    protected FragmentInputCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qmuiteam.qmui.widget.QMUITopBar topBar, android.widget.TextView targetNumber, android.widget.TextView codeTips, com.alvatec.farmuser.widget.NBICodeTextView codeTextView, android.widget.TextView btnGetCode, com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.targetNumber = targetNumber;
        this.codeTips = codeTips;
        this.codeTextView = codeTextView;
        this.btnGetCode = btnGetCode;
        this.btnNext = btnNext;
    }

    public abstract void setNext(@Nullable com.alvatec.farmuser.data.Tap next);

    public abstract void setGetCode(@Nullable com.alvatec.farmuser.data.Tap getCode);

    /**
     * A new view model makes the subclass re-read all three LiveData values.
     */
    public abstract void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.login.InputCodeViewModel viewModel);

    @Nullable
    public com.alvatec.farmuser.data.Tap getNext() {
        return mNext;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getGetCode() {
        return mGetCode;
    }

    @NonNull
    public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.fragment_input_code; bind below wraps a view already inflated from it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_input_code, root, attachToRoot);
    }

    public static FragmentInputCodeBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}

/*
 * Exposes the three views of the farming tab layout (a top bar, a tab segment and a frame
 * container) with no bindable values, so the host fills the tabs and the container itself.
 * FragmentHomeFarmingBindingImpl passes these views in from its mapped array.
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
 * Binding of fragment_home_farming, the farming tab: its top bar (plan/record segment), the today/later/overdue tabs and the list container.
 */
public abstract class FragmentHomeFarmingBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final com.alvatec.farmuser.widget.NBITabSegment tabSegment;
    @NonNull
    public final android.widget.FrameLayout content;


    /**
     * The views come from slots 1 to 3 of the subclass's mapped array, in that order.
     */
    protected FragmentHomeFarmingBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qmuiteam.qmui.widget.QMUITopBar topBar, com.alvatec.farmuser.widget.NBITabSegment tabSegment, android.widget.FrameLayout content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.tabSegment = tabSegment;
        this.content = content;
    }

    /**
     * This class is abstract, so the object returned is a concrete subclass that DataBindingUtil
     * builds for fragment_home_farming.
     */
    @NonNull
    public static FragmentHomeFarmingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_farming, root, attachToRoot);
    }

    public static FragmentHomeFarmingBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
